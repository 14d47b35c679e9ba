/*
 * Plain string checks sit beside helpers that read Android system services. isConnected and
 * isOnline are aliases of isNetworkAvailable, and checkNetwork builds on it to tell the user.
 * checkSession reads the same "AGENT" key that DeviceStateUtils.endSession removes, so once a
 * session ends, the next screen that checks goes to SplashScreenActivity.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.example.mobiotics.nxtcollection.services.SimChangeReceiver;
import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

/**
 * Text checks, network state, the session check and small view helpers shared by the screens and
 * fetchers.
 */
public class NetworkUtils {

    public static boolean isNotEmpty(String text) {
        // Spaces count as text here, so " " is not empty.
        return text != null && text.length() != 0;
    }

    /**
     * Unlike isNotEmpty, text of spaces only counts as empty.
     */
    public static boolean hasText(String text) {
        // trim strips spaces and control characters at both ends, so "  \t" counts as empty.
        return text != null && text.trim().length() != 0;
    }

    /**
     * Same rule as SimChangeReceiver.isValid: the literals "null" and "__NULL__" count as absent.
     */
    public static boolean isValid(String text) {
        return SimChangeReceiver.isValid(text);
    }

    /**
     * False without a context, as for a fragment not yet attached.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, such as in airplane mode, networkInfo is null; isConnected also
        // requires that connections can actually be made.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Tells the user when there is no network, on the given view or, without one, in a Toast.
     */
    public static boolean checkNetwork(Context context, View view) {
        // With no context nothing can be shown, so the check passes and the caller goes on;
        // isNetworkAvailable, by contrast, returns false for null.
        if (context == null || isNetworkAvailable(context)) {
            return true;
        }
        if (view != null) {
            Snackbar.make(view, R.string.no_network, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * True while an agent id is stored in the "AGENT" preferences. Without one, an activity goes
     * back to the sign-in screen and finishes.
     */
    public static boolean checkSession(Context context) {
        // This is the "agentid" key that DeviceStateUtils.endSession removes.
        String agentId = context.getSharedPreferences("AGENT", Context.MODE_PRIVATE).getString("agentid", "");
        if (isValid(agentId)) {
            return true;
        }
        if (context instanceof Activity) {
            Intent intent = new Intent(context, SplashScreenActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from SplashScreenActivity
            // cannot return to a screen of the ended session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
        // A context that is not an Activity only gets false; its caller must leave the screen
        // itself.
        return false;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            hideKeyboard(view.getContext(), view);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags of 0 hide the keyboard even if the user opened it explicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
