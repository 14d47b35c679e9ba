/*
 * Reads and writes string settings in one preferences file.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the "SERVER_CONFIG" preferences, such as base_url and config_url.
 */
public class PrefsHelper {

    public SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("SERVER_CONFIG", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but the in-memory value updates at once, so a
        // get straight after a put sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never stored.
     */
    public String get(String key) {
        return prefs.getString(key, null);
    }
}
