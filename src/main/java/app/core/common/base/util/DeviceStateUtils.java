/*
 * The two checks only read TelephonyManager and change nothing. The three handlers all do the same
 * thing: they call endSession, which removes the stored agent id and empties the shared
 * MainApplication state. A handler does not check the state it is named after, so it ends the
 * session whenever it is called.
 */
package app.core.common.base.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.activation.model.MainApplication;

/**
 * Reads the device states the app reports (mobile data off, SIM missing) and ends the agent's
 * session when one of them, or a SIM change, is reported.
 */
public class DeviceStateUtils {

    public static boolean isDataDisabled(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // isDataEnabled exists only from Android O (API 26), so older devices are never reported
        // as data-disabled; a missing telephony service is treated the same way.
        if (telephonyManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        try {
            return !telephonyManager.isDataEnabled();
        } catch (SecurityException e) {
            // Without the phone permission the state is unknown, which is not reported.
            return false;
        }
    }

    public static boolean isSimRemoved(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_ABSENT counts; other states, such as locked or not ready, return false.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * The three handlers differ only in name; each ends the session the same way.
     */
    public static void handleDataDisabled(Context context) {
        endSession(context);
    }

    public static void handleSimRemoved(Context context) {
        endSession(context);
    }

    public static void handleSimChanged(Context context) {
        endSession(context);
    }

    /**
     * Forgets the stored agent id, so NetworkUtils.checkSession sends every screen back to sign-in,
     * and clears the in-memory agent state.
     */
    public static void endSession(Context context) {
        // commit writes synchronously, so the id is already gone when any screen next runs
        // NetworkUtils.checkSession.
        context.getSharedPreferences("AGENT", Context.MODE_PRIVATE).edit().remove("agentid").commit();
        // The in-memory lists are emptied too, so a later sign-in does not start with the previous
        // agent's data.
        MainApplication.subscribers.clear();
        MainApplication.agents.clear();
        MainApplication.collections.clear();
        MainApplication.resendFlags.clear();
        // Code that reads currentAgent or currentSubscriber after a session ends must cope with
        // null.
        MainApplication.currentAgent = null;
        MainApplication.currentSubscriber = null;
    }
}
