/*
 * Forwards messages to Android's error-level log only while the static debugEnabled flag is true,
 * and that flag starts out false.
 */
package app.model;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled; // Debug Status Check

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }
}
