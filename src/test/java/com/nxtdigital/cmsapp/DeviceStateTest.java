/*
 * Checks how the app reacts to the device's state: SIM broadcasts handled by SimChangeReceiver,
 * and the mobile-data and SIM checks made by the sync service. Each test signs in, takes the sync
 * intent the home screen started, changes the phone or network state, then runs the service on the
 * test thread or sends a broadcast. The outcome is read from the agentid in the AGENT preferences,
 * from MainApplication.currentAgent, and from stub.events(), which lists each report as
 * "tamper:reason:agent id".
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.example.mobiotics.nxtcollection.services.ProcessPedningSyncTransaction;
import com.example.mobiotics.nxtcollection.services.SimChangeReceiver;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.activation.model.MainApplication;

/** SIM change, data disabled and SIM removed: reports to the server and the end of the session. */
public class DeviceStateTest extends AppTestBase {

    /**
     * The shadow lets a test set mobile data, SIM state, line number and the phone-state
     * permission.
     */
    private ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    private String storedAgent() {
        // The stored agent id marks a session; null means it has ended.
        return app.getSharedPreferences("AGENT", Context.MODE_PRIVATE).getString("agentid", null);
    }

    /** Signs in and returns the sync service intent the home screen started. */
    private Intent signInAndTakeSyncIntent() {
        signIn();
        // Taking this intent also removes it from the queue, so later checks see only newly
        // started services.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(ProcessPedningSyncTransaction.class.getName(), sync.getComponent().getClassName());
        return sync;
    }

    /** Runs the sync service on the intent, as Android does for a started IntentService. */
    private void runSync(Intent intent) {
        // After the service returns, the idle runs the callbacks its calls posted to the main
        // thread.
        Robolectric.buildService(ProcessPedningSyncTransaction.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void simStateChangeStartsTheSyncServiceAndEndsTheSession() {
        signInAndTakeSyncIntent();
        // A SIM state change ends the session whatever the phone number is, and starts the sync
        // service.
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProcessPedningSyncTransaction.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(storedAgent());
        assertNull(MainApplication.currentAgent);
    }

    @Test
    public void otherBroadcastEndsTheSessionOnlyWhenThePhoneNumberDiffers() {
        signInAndTakeSyncIntent();
        // Without this permission the receiver cannot read the line number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent explicit = new Intent(app, SimChangeReceiver.class);
        phone().setLine1Number("09000000001");  // the signed-in number behind a leading digit
        // An explicit intent with no action; a matching number starts the sync service and keeps
        // the session.
        app.sendBroadcast(explicit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProcessPedningSyncTransaction.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("AG1001", storedAgent());

        // One differing digit is enough to end the session.
        phone().setLine1Number("09000000002");
        app.sendBroadcast(explicit);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(storedAgent());
    }

    @Test
    public void dataDisabledIsReportedAndTheAnswerEndsTheSession() {
        Intent sync = signInAndTakeSyncIntent();
        phone().setDataEnabled(false);
        runSync(sync);
        waitFor("the session to end", () -> storedAgent() == null);
        // Exactly one report, with the data-disabled reason and the agent's id.
        assertEquals(List.of("tamper:DATADISABLE:AG1001"), stub.events());
        assertNull(MainApplication.currentAgent);
    }

    @Test
    public void dataDisabledAnswerWithAMessageStillEndsTheSession() {
        Intent sync = signInAndTakeSyncIntent();
        // The server's reply now carries a message body, and the session still ends.
        stub.answer("POST tamper", 200, "{\"message\":\"Event recorded\",\"reference\":\"DATADISABLE\"}");
        phone().setDataEnabled(false);
        runSync(sync);
        waitFor("the session to end", () -> storedAgent() == null);
    }

    @Test
    public void onlyAKnownStateWithASessionIsReported() {
        Intent sync = signInAndTakeSyncIntent();
        phone().setDataEnabled(false);
        // Without the permission the data state is unknown, so nothing is reported.
        phone().setReadPhoneStatePermission(false);
        runSync(sync);  // without the phone permission the data state is unknown

        phone().setReadPhoneStatePermission(true);
        phone().setDataEnabled(true);
        // Data on and SIM ready: nothing to report.
        phone().setSimState(TelephonyManager.SIM_STATE_READY);
        runSync(sync);  // nothing wrong

        phone().setDataEnabled(false);
        phone().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // The stored id is removed, so there is no session. With SIM absent and data off the
        // service still reports nothing, and currentAgent stays set after all three runs.
        app.getSharedPreferences("AGENT", Context.MODE_PRIVATE).edit().remove("agentid").commit();
        runSync(sync);  // no session
        assertEquals("AG1001", MainApplication.currentAgent.getAgentId());

        // With the session back, the missing SIM is reported; a single event shows that the
        // earlier runs sent none.
        app.getSharedPreferences("AGENT", Context.MODE_PRIVATE).edit().putString("agentid", "AG1001").commit();
        phone().setDataEnabled(true);
        runSync(sync);
        waitFor("the session to end", () -> storedAgent() == null);
        assertEquals(List.of("tamper:SIMREMOVAL:AG1001"), stub.events());
    }

    @Test
    public void offlineNothingIsReportedAndTheSessionStays() {
        Intent sync = signInAndTakeSyncIntent();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the service reports nothing and the session stays.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runSync(sync);
        assertEquals(Collections.emptyList(), stub.events());
        assertEquals("AG1001", storedAgent());
    }
}
