/*
 * Tests the sign-in screen and what follows it: the config and version check, credentials, forgot
 * password, logout, leaving with back, the device id, connectivity listening and what reaches the
 * log. splash() waits until the screen has requested a permission, taken here as the sign that the
 * config step finished, before filling the fields, while focusedSplash() holds stub's lock during
 * start-up so the version dialog comes only after window focus. Several tests stop stub or clear
 * static fields such as Agent.userId and MainApplication.currentAgent to reach a branch, and
 * assert on those statics as well as on views.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;


import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.activation.model.Agent;
import app.activation.model.MainApplication;
import app.activation.net.ApiClient;
import app.model.PrefsHelper;
import app.model.ProgressUtils;

/** Start, sign in, forgot password, logout and exit. */
public class SignInTest extends AppTestBase {

    private SplashScreenActivity splash(String id, String password) {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity activity = controller.get();
        // setup() alone does not give the window focus, so it is given here.
        controller.windowFocusChanged(true);
        waitFor("the config", () -> shadowOf(activity).getLastRequestedPermission() != null);
        activity.editTextLogin.setText(id);
        activity.editTextPassword.setText(password);
        return activity;
    }

    @Test
    public void goodPairOpensHomeWithAgentStored() {
        DummyActivity home = signIn();
        // activityType 1 is the home screen.
        assertEquals(1, home.activityType);
        // The agent id is stored under "agentid" in the AGENT preferences and is also held in
        // memory, with both branches.
        assertEquals("AG1001", app.getSharedPreferences("AGENT", Context.MODE_PRIVATE).getString("agentid", null));
        assertEquals("AG1001", MainApplication.currentAgent.getAgentId());
        assertEquals(2, MainApplication.currentAgent.getBranches().size());
    }

    @Test
    public void emptyIdIsRefusedBeforeAnyRequest() {
        SplashScreenActivity activity = splash("", AGENT_PASSWORD);
        stub.stop();  // a request would now fail with another message
        activity.buttonSignIn.performClick();
        // An empty id is refused on the device with a local message.
        waitFor("the message", () -> snackbarText(activity) != null);
        assertEquals("Please enter mobile number", snackbarText(activity));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        SplashScreenActivity activity = splash(AGENT_PHONE, "wrong");
        activity.buttonSignIn.performClick();
        waitFor("the reason", () -> snackbarText(activity) != null);
        // This reason comes from the server, so the request was made and refused.
        assertEquals("Invalid mobile number or password", snackbarText(activity));
    }

    /** Starts the sign-in screen with window focus before the config answers (the stand-in waits while it is held). */
    private ActivityController<SplashScreenActivity> focusedSplash() {
        // Clears recorded dialogs so updateDialog cannot match one left from an earlier pass of
        // the loop.
        ShadowAlertDialog.reset();
        synchronized (stub) {
            ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
            return controller.windowFocusChanged(true);
        }
    }

    private AlertDialog updateDialog(int message) {
        // Matches on the message string, which tells the mandatory dialog (update_version) from
        // the optional one (newer_version).
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(message).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void mandatoryUpdateLeavesOnEitherButtonAndOptionalGoesOn() {
        // Version 2 with a mandatory update: both the positive and the negative button must finish
        // the screen.
        stub.setVersion("2", "yes");
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            ActivityController<SplashScreenActivity> controller = focusedSplash();
            updateDialog(R.string.update_version).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }

        // Optional update: declining keeps the screen open and start-up goes on to request
        // READ_PHONE_STATE.
        stub.setVersion("2", "no");
        ActivityController<SplashScreenActivity> controller = focusedSplash();
        updateDialog(R.string.newer_version).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!controller.get().isFinishing());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void forgotPasswordSendsTheLoginIdToTheServer() {
        SplashScreenActivity activity = splash(AGENT_PHONE, "");
        activity.textViewForgotPassword.performClick();
        // The confirmation dialog is shown on the click; its positive button sends the reset
        // request for the typed login id.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the answer", () -> snackbarText(activity) != null);
        assertEquals("Password reset, new password sent by SMS-Successful", snackbarText(activity));
    }

    @Test
    public void forgotPasswordWithoutUserIdShowsTheErrorDialog() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Agent.userId is static and is cleared after the screen is set up, so the tap finds no
        // user id and shows the error dialog instead of the confirmation.
        Agent.userId = null;
        controller.get().textViewForgotPassword.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sorry_we_are_unable_reset_pswd),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void logoutEndsTheServerSessionAndClearsState() throws Exception {
        DummyActivity home = signIn();
        // The session cookie is copied before logout so it can be replayed by hand afterwards.
        HttpCookie session = ((java.net.CookieManager) ApiClient.cookieHandler).getCookieStore().getCookies().get(0);
        shadowOf(home).clickMenuItem(R.id.action_logout);
        waitFor("logout", home::isFinishing);
        assertNull(MainApplication.currentAgent);
        // Logout also empties the agents list.
        assertTrue(MainApplication.agents.isEmpty());
        // A plain HttpURLConnection sends the old cookie outside the app's client; 401 shows the
        // server ended the session rather than the app only forgetting it.
        HttpURLConnection connection = (HttpURLConnection) new URL(stub.baseUrl() + "/agent/v1/agent").openConnection();
        connection.setRequestProperty("Cookie", session.getName() + "=" + session.getValue());
        assertEquals(401, connection.getResponseCode());
    }

    @Test
    public void backOnHomeAsksToExitAndYesClearsState() {
        DummyActivity home = signIn();
        // Back on home asks first; only the positive answer finishes the screen and clears the
        // agent.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertNull(MainApplication.currentAgent);
    }

    @Test
    public void backOnAnotherScreenRelaunchesHome() {
        signIn();
        // Screen 7 is retrack; back there starts home with activity_type 1 and finishes itself
        // instead of asking to exit.
        DummyActivity retrack = openScreen(7);
        retrack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(retrack).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("activity_type", 0));
        assertTrue(retrack.isFinishing());
    }

    @Test
    public void forgotPasswordTappedTwiceWithoutUserIdShowsOneErrorDialog() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Agent.userId = null;
        controller.get().textViewForgotPassword.performClick();
        // Counts shown dialogs after the first tap; the second tap must not add one.
        int shown = ShadowDialog.getShownDialogs().size();
        controller.get().textViewForgotPassword.performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newerVersionIsOfferedEvenBeforeTheWindowHasFocus() {
        stub.setVersion("2", "no");
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // No window focus is given here, yet the newer-version dialog must still appear.
        updateDialog(R.string.newer_version);
    }

    @Test
    public void devicesWithoutThePhonePermissionGetTheirOwnId() {
        String first = SplashScreenActivity.getOrCreateDeviceId(app);
        // Clearing PREF_UNIQUE_ID acts as a fresh device, which must get a new id rather than the
        // first one again.
        app.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).edit().clear().commit();  // another device
        assertNotEquals(first, SplashScreenActivity.getOrCreateDeviceId(app));
    }

    @Test
    public void backOnHomeWaitsForTheAnswerAndYesClearsTheStoredPreferences() {
        DummyActivity home = signIn();
        // Seeds the home screen's own preferences so the test can show they are emptied on exit.
        SharedPreferences prefs = app.getSharedPreferences(home.prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString("agentid", "AG1001").commit();
        // A full down and up pair goes through dispatchKeyEvent; the screen must wait for the
        // dialog's answer rather than finish on the key.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void homeListensForConnectivityAgainAfterComingBack() {
        signIn();
        // Runs a full pause, stop, restart, start and resume cycle; the receiver must be
        // registered again afterwards.
        DummyActivity home = Robolectric.buildActivity(DummyActivity.class).setup().pause().stop().restart().start().resume().get();
        // Compared by identity against the activity's own connectivityReceiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver != null && w.broadcastReceiver == home.connectivityReceiver));
    }

    @Test
    public void signInWritesNoPasswordToTheLog() {
        StringBuilder log = new StringBuilder();
        // Collects every message logged through java.util.logging while the handler is attached.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // The logger named after OkHttp's client, whose output during sign-in is checked for the
        // password.
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(handler);
        try {
            signIn();
        } finally {
            // Removed in finally so a failing sign-in does not leave the handler attached for
            // later tests.
            okhttp.removeHandler(handler);
        }
        assertFalse(log.toString().contains(AGENT_PASSWORD));
    }

    @Test
    public void failedConfigAnswerHidesTheProgress() {
        // Pointing config_url at a path stub does not serve makes the config request fail; the
        // progress must still be dismissed, leaving the static progressDialog null.
        new PrefsHelper(app).put("config_url", stub.baseUrl() + "/missing.json");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor("the progress to hide", () -> ProgressUtils.progressDialog == null);
    }
}
