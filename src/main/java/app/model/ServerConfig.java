/*
 * Stores the server base URL and APK URL in preferences through PrefsHelper. It hands out each
 * stored value, or a built-in default when none is stored.
 */
package app.model;

import android.content.Context;

public class ServerConfig {

    private static String DEFAULT_BASE_URL="https://203.0.113.10/hits_coll";

    private static String DEFAULT_CONFIG_URL="https://conf.example/cmsandroidcfg.json";

    public static void saveServerConfig(Context context, UpdateInfo updateInfo) {

        PrefsHelper prefsHelper = new PrefsHelper(context);

        // Empty or missing values in updateInfo leave the previously stored setting untouched
        // rather than clearing it.
        if (StringUtils.isNotEmpty(updateInfo.getBaseUrl()))
            prefsHelper.put("base_url", updateInfo.getBaseUrl());

        if (StringUtils.isNotEmpty(updateInfo.getApkUrl()))
            prefsHelper.put("apk_url", updateInfo.getApkUrl());
    }

    public static String getBaseUrl(Context context) {

        PrefsHelper prefsHelper = new PrefsHelper(context);

        // An empty stored value counts as unset and yields the default.
        if (StringUtils.isNotEmpty(prefsHelper.get("base_url")))
            return prefsHelper.get("base_url");

        return DEFAULT_BASE_URL;

    }

    /**
     * Address of the config file; the config_url setting points it elsewhere.
     */
    public static String getConfigUrl(Context context) {

        PrefsHelper prefsHelper = new PrefsHelper(context);

        // Nothing in this class writes config_url, so without that key the default address is
        // returned.
        if (StringUtils.isNotEmpty(prefsHelper.get("config_url")))
            return prefsHelper.get("config_url");

        return DEFAULT_CONFIG_URL;
    }
}
