/*
 * Prepares every Robolectric test to run against a StubServer. Before each test it starts a new
 * server, resets the static state of the app classes and writes the server's addresses into the
 * app's preferences; after each test it hides any progress dialog and stops the server. The
 * helpers drive screens the way a user does. waitFor pumps the main looper until a condition
 * holds, startedActivity drains the activities a screen started, and signIn, menu and openScreen
 * all end in open, which builds DummyActivity from an intent.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.example.mobiotics.nxtcollection.ui.fragments.CollectionFragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.activation.model.Agent;
import app.activation.model.MainApplication;
import app.activation.net.ApiClient;
import app.cms.data.CmsDatabaseHelper;
import app.model.DialogUtils;
import app.model.PrefsHelper;
import app.model.ProgressUtils;
import stub.StubServer;

/**
 * Starts the stand-in server on a free port, points the app's base_url and config_url settings at
 * it and resets the process-wide state the app keeps in statics between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** An agent of stubs/seed.json. */
    public static final String AGENT_PHONE = "9000000001";
    /**
     * Used with AGENT_PHONE by signIn(); a sign-in with other values is not expected to reach the
     * home screen.
     */
    public static final String AGENT_PASSWORD = "agent1pass";

    /**
     * A new server per test, so the events it recorded and the answers it was told to give never
     * carry over; subclasses read and steer it through this field.
     */
    protected StubServer stub;
    protected Application app;

    static {
        // On Android, Retrofit hands its callbacks to the main thread; it decides so from the VM name
        // when its Platform class starts, so that class starts here under the name Android has.
        String vmName = System.getProperty("java.vm.name");
        // The property is changed only for the moment the class is loaded with initialize=true,
        // which runs its static setup now; a class initializes once, so the choice made here stays
        // for its later uses.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // A missing Retrofit class aborts the static block, so no test in the class runs at
            // all.
            throw new IllegalStateException(e);
        } finally {
            // Restored in finally, so code that reads the VM name later sees the real one even
            // when loading failed.
            System.setProperty("java.vm.name", vmName);
        }
    }

    @Before
    public void startStub() {
        // Port 0 lets the system pick a free port; baseUrl() and configUrl() are read only after
        // start() so they hold that port.
        stub = new StubServer(0);
        stub.start();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so each list and singleton the app keeps is emptied
        // or nulled here; otherwise a subscriber, collection or session from an earlier test would
        // show in the next.
        MainApplication.subscribers.clear();
        MainApplication.collections.clear();
        MainApplication.agents.clear();
        MainApplication.pendingIds.clear();
        MainApplication.resendFlags.clear();
        // currentAgent starts as an empty Agent, not null; DeviceStateTest checks that ending a
        // session turns it to null.
        MainApplication.currentAgent = new Agent();
        MainApplication.currentSubscriber = null;
        Agent.userId = null;
        Agent.encryptedToken = null;
        Agent.storedUniqueId = null;
        SplashScreenActivity.deviceId = null;
        ApiClient.cookieHandler = null;
        CmsDatabaseHelper.instance = null;
        ProgressUtils.progressDialog = null;
        DialogUtils.currentDialog = null;
        CollectionFragment.tabNumber = 3;
        // Written before any screen is built, so every network call the app makes goes to this
        // test's server.
        new PrefsHelper(app).put("base_url", stub.baseUrl());
        new PrefsHelper(app).put("config_url", stub.configUrl());
    }

    @After
    public void stopStub() {
        ProgressUtils.hide();
        stub.stop();
    }

    /** Runs the main looper (where Retrofit and AsyncTask post their results) until done. */
    public static void waitFor(String what, BooleanSupplier done) {
        // A 15-second wall-clock limit. Each pass idles the main looper first and then checks, so
        // a result that was posted counts only once its callback has run; the 20 ms sleep gives
        // background threads time to answer.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and polling goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Throws an AssertionError naming what was awaited, so the caller never sees a false
        // condition.
        fail("timed out waiting for " + what);
    }

    protected DummyActivity signIn() {
        return signIn(AGENT_PHONE, AGENT_PASSWORD);
    }

    /** Signs in on the launcher screen as a user does and returns the home screen it opens. */
    protected DummyActivity signIn(String phone, String password) {
        // setup() takes the splash screen through create, start and resume, so its views exist
        // before the fields are typed into.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity activity = splash.get();
        activity.editTextLogin.setText(phone);
        activity.editTextPassword.setText(password);
        // The sign-in answer arrives on the main looper, which startedActivity pumps while it
        // waits for the home screen.
        activity.buttonSignIn.performClick();
        // The home screen is built from the intent the splash screen actually started, so it
        // carries the app's own extras.
        return open(startedActivity(activity, DummyActivity.class));
    }

    /** Waits until the activity starts the given one and returns the intent it used. */
    public static Intent startedActivity(android.app.Activity activity, Class<?> started) {
        // A one-slot array, because the lambda can only capture an effectively final local.
        Intent[] found = new Intent[1];
        waitFor(started.getSimpleName(), () -> {
            // Each call removes an intent from the shadow's queue, so non-matching intents are
            // dropped for good and a later call sees only newer starts.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit ones, are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(started.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Never null here, because waitFor fails the test when nothing matched.
        return found[0];
    }

    /** Clicks the menu item on the screen and opens the screen it starts. */
    protected DummyActivity menu(DummyActivity from, int item) {
        // Robolectric passes the item id to the activity's menu handler, as a tap on the menu
        // would.
        shadowOf(from).clickMenuItem(item);
        return open(startedActivity(from, DummyActivity.class));
    }

    /** Opens DummyActivity on the screen of the given activity_type, as the menu does. */
    protected DummyActivity openScreen(int type) {
        // The tests use 2 for the search screen, 4 for the report screen and 5 for the subscriber
        // list.
        return open(new Intent(app, DummyActivity.class).putExtra("activity_type", type));
    }

    protected DummyActivity open(Intent intent) {
        // The intent is passed to the controller, so getIntent() returns it. Idling afterwards
        // runs whatever the fragments posted while they were being created.
        DummyActivity activity = Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Text of the Snackbar currently shown in the activity's window, or null. */
    public static String snackbarText(android.app.Activity activity) {
        // snackbar_text is the message TextView inside a Material Snackbar. It is looked up under
        // this window's decor view only, and is missing when no Snackbar is shown.
        View view = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

}
