/*
 * Forwards to NetworkUtils.isValid, so both packages share one rule for absent text.
 */
package app.activation.util;

import app.model.NetworkUtils;

public class StringUtils {

    public static boolean isValid(String text) {
        return NetworkUtils.isValid(text);
    }
}
