/*
 * Forwards to NetworkUtils.isNotEmpty, so null and zero-length text both count as empty.
 */
package app.model;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return NetworkUtils.isNotEmpty(text);
    }
}
