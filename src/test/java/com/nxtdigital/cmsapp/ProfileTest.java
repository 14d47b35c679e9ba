/*
 * Drives the profile, change-password, agent-details and retrack screens, each opened from the
 * home menu after a sign-in, and checks both the texts shown and the requests stub records in
 * events(). Helpers find Snackbar texts by walking the window's view tree, lay a RecyclerView out
 * at a fixed size so its rows get view holders, and fill the three password fields before pressing
 * the button. waitForSnackbar has to follow every action that shows a message, because it also
 * runs the main looper past that Snackbar's display time so the next message is shown rather than
 * queued.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.example.mobiotics.nxtcollection.ui.fragments.PasswordFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.RetrackFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.activation.model.Agent;
import app.activation.model.MainApplication;


/** Profile, change password, agent details and retrack, each opened from the home screen's menu. */
public class ProfileTest extends AppTestBase {

    /**
     * Signs in with the default agent, then opens the menu item on the home screen that sign-in
     * returned.
     */
    private DummyActivity menu(int item) {
        return menu(signIn(), item);
    }

    /** Texts of all Snackbars shown in the activity's window. */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starts from the decor view, the root of the whole window, so a Snackbar is found
        // wherever it was attached; an empty list means none is showing.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Matches by the Material snackbar_text id rather than by class, then recurses depth first
        // into every child of a ViewGroup, so texts come out in view order.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Waits for the text, then lets its Snackbar leave, so that the next one is not queued behind it. */
    private static void waitForSnackbar(Activity activity, String text) {
        waitFor("'" + text + "'", () -> snackbars(activity).contains(text));
        // Four seconds of looper time is longer than Snackbar's standard long duration, so the
        // shown one is dismissed before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static String row(RecyclerView rows, int position, int id) {
        // RecyclerView makes view holders only for rows it has laid out, so it is measured and
        // laid out at 480 by 800 first; without this the holder lookup returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private PasswordFragment passwordScreen() {
        DummyActivity profile = menu(R.id.action_profile);
        profile.findViewById(R.id.btChangePasswd).performClick();
        // The click's fragment transaction runs on the main looper, so the looper is idled before
        // the fragment is looked up under the tag "tag".
        shadowOf(Looper.getMainLooper()).idle();
        return (PasswordFragment) profile.getSupportFragmentManager().findFragmentByTag("tag");
    }

    private static void change(PasswordFragment screen, String old, String fresh, String confirm) {
        screen.editTextOldPassword.setText(old);
        screen.editNewPassword.setText(fresh);
        screen.editNewPasswordConfirm.setText(confirm);
        screen.changePassword.performClick();
    }

    @Test
    public void profileShowsAgentAndBranchesAndOpensPasswordScreen() {
        DummyActivity profile = menu(R.id.action_profile);
        // activityType 6 is the profile screen, the same number later passed to openScreen to open
        // it without the menu.
        assertEquals(6, profile.activityType);
        assertEquals("AG1001", ((TextView) profile.findViewById(R.id.tvAgentId)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.textView_agentname)).getText().toString());
        assertEquals(AGENT_PHONE, ((TextView) profile.findViewById(R.id.tvContactNo)).getText().toString());
        RecyclerView rows = profile.findViewById(R.id.recyclerview_profile);
        // Two branch rows, the same two branches the signed-in agent carries in the serialization
        // test.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Andheri East", row(rows, 0, R.id.tvBranchNames));
        assertEquals("HE101", row(rows, 0, R.id.tvHeadendIds));
        assertEquals("Borivali West", row(rows, 1, R.id.tvBranchNames));
        assertEquals("HE102", row(rows, 1, R.id.tvHeadendIds));

        profile.findViewById(R.id.btChangePasswd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PasswordFragment password = (PasswordFragment) profile.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(password.isAdded());
        // The fragment's view must be the one found under cLayouPassword, showing it sits in the
        // activity's hierarchy and was not only added.
        assertEquals(password.getView(), profile.findViewById(R.id.cLayouPassword));
    }

    private void signInWith(String password, boolean accepted) {
        // A fresh sign-in screen for each attempt, so every try starts from empty fields and no
        // earlier Snackbar.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.editTextLogin.setText(AGENT_PHONE);
        splash.editTextPassword.setText(password);
        splash.buttonSignIn.performClick();
        // On success waits for the home activity to be started; on refusal waits for the server's
        // message instead.
        if (accepted) startedActivity(splash, DummyActivity.class);
        else waitForSnackbar(splash, "Invalid mobile number or password");
    }

    @Test
    public void goodChangeReachesServerAndOnlyTheNewPasswordSignsIn() {
        PasswordFragment screen = passwordScreen();
        change(screen, AGENT_PASSWORD, "fresh123", "fresh123");
        waitForSnackbar(screen.getActivity(), "Password Changed Successfully");
        // A successful change leaves the old and new password fields empty.
        assertEquals("", screen.editTextOldPassword.getText().toString());
        assertEquals("", screen.editNewPassword.getText().toString());
        // The old password must now be refused and only fresh123 accepted, which shows the server
        // stored the change rather than the screen only reporting success.
        signInWith(AGENT_PASSWORD, false);
        signInWith("fresh123", true);
    }

    @Test
    public void badFieldsAreRefusedWithTheirMessagesBeforeAnyRequest() {
        PasswordFragment screen = passwordScreen();
        stub.stop();  // a request would now end in the no-network message
        // Each row is old, new, confirm and the expected message: one empty field of each kind, a
        // new password equal to the old one, and a confirmation differing from the new one by one
        // character.
        String[][] cases = {
                {"", "fresh123", "fresh123", app.getString(R.string.enter_oldpassword)},
                {AGENT_PASSWORD, "", "fresh123", app.getString(R.string.enter_newpassword)},
                {AGENT_PASSWORD, "fresh123", "", app.getString(R.string.enter_confirm_password)},
                {AGENT_PASSWORD, AGENT_PASSWORD, AGENT_PASSWORD, app.getString(R.string.oldpass_different)},
                {AGENT_PASSWORD, "fresh123", "fresh124", app.getString(R.string.confirm_password_should)}};
        for (String[] c : cases) {
            change(screen, c[0], c[1], c[2]);
            waitForSnackbar(screen.getActivity(), c[3]);
        }
        // Runs the looper for half a second of wall time so that any request that did go out can
        // fail and show the no-network message the next assertion looks for.
        long until = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle();
        assertFalse(snackbars(screen.getActivity()).contains(app.getString(R.string.no_network)));
        // The old-password field still holds the last case's value, so a refusal leaves the form
        // as typed.
        assertEquals(AGENT_PASSWORD, screen.editTextOldPassword.getText().toString());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        PasswordFragment screen = passwordScreen();
        change(screen, "notmine", "fresh123", "fresh123");
        // This message is the server's answer, not a local string resource.
        waitForSnackbar(screen.getActivity(), "Old password is incorrect");
    }

    @Test
    public void agentDetailsListsTheServersBranchSummaries() {
        DummyActivity details = menu(R.id.action_agent_details);
        // activityType 9 marks the agent details screen.
        assertEquals(9, details.activityType);
        RecyclerView rows = details.findViewById(R.id.itemsRecyclerView);
        // Branches arrive by a request made after the screen opens, so the test waits until the
        // adapter exists and holds both rows before laying it out.
        waitFor("the branches", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("Andheri East", row(rows, 0, R.id.tvBranchName));
        assertEquals("HE101", row(rows, 0, R.id.tvHeadendId));
        assertEquals("30000", row(rows, 0, R.id.tvCollectionAmt));
        assertEquals("Borivali West", row(rows, 1, R.id.tvBranchName));
        assertEquals("20000", row(rows, 1, R.id.tvCollectionAmt));
    }

    @Test
    public void agentDetailsShowsTheServersReasonForARefusal() {
        // an agent the server holds no branches for
        DummyActivity details = menu(signIn("9000000003", "agent3pass"), R.id.action_agent_details);
        // Agent 9000000003 has no branches on the server, so the refusal reason the server sends
        // is shown as a Snackbar.
        waitForSnackbar(details, "No branches found for this agent");
    }

    private RetrackFragment retrack(DummyActivity screen, String can) {
        // Uses the fragment the screen currently shows, so this only works on a screen opened with
        // the retrack item.
        RetrackFragment fragment = (RetrackFragment) screen.currentFragment;
        fragment.editTextCan.setText(can);
        fragment.buttonRetrack.performClick();
        return fragment;
    }

    @Test
    public void retrackSendsTheCanAndClearsTheField() {
        DummyActivity screen = menu(R.id.action_retrack);
        RetrackFragment fragment = retrack(screen, "100002");
        waitForSnackbar(screen, "Retrack was Successful");
        assertEquals("", fragment.editTextCan.getText().toString());
        // Exactly one retrack entry carrying the CAN, so the request was sent once.
        assertEquals(List.of("retrack:100002"), stub.events());
    }

    @Test
    public void retrackRefusalsShowTheirMessageAndCancelClearsTheField() {
        DummyActivity screen = menu(R.id.action_retrack);
        RetrackFragment fragment = retrack(screen, "");
        // An empty CAN is refused on the device: the events check below holds only the 999999
        // request.
        waitForSnackbar(screen, app.getString(R.string.enter_subscribernumber));
        retrack(screen, "999999");
        waitForSnackbar(screen, "Subscriber not found");
        assertEquals(List.of("retrack:999999"), stub.events());

        fragment.editTextCan.setText("100001");
        // Cancel clears the field and sends nothing, which the unchanged events list confirms.
        fragment.buttonCanel.performClick();
        assertEquals("", fragment.editTextCan.getText().toString());
        assertEquals(List.of("retrack:999999"), stub.events());
    }

    @Test
    public void signedInAgentWithItsBranchesSurvivesSerialization() throws Exception {
        signIn();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Round-trips the signed-in agent through Java serialization in memory; the copy must
        // still hold both branches.
        new java.io.ObjectOutputStream(bytes).writeObject(MainApplication.currentAgent);
        Agent copy = (Agent) new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(2, copy.getBranches().size());
    }

    @Test
    public void profileViewMadeAgainListsEachBranchOnceAndOpensWithoutAnAgent() {
        DummyActivity profile = menu(R.id.action_profile);
        // Detaching and reattaching the fragment makes it build its view again; the count must
        // stay at 2 rather than grow to 4 by adding the branches a second time.
        profile.getSupportFragmentManager().beginTransaction().detach(profile.currentFragment).commitNow();
        profile.getSupportFragmentManager().beginTransaction().attach(profile.currentFragment).commitNow();
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.recyclerview_profile)).getAdapter().getItemCount());

        // With no current agent the profile screen must still open, showing an empty agent id
        // instead of failing.
        MainApplication.currentAgent = null;
        assertEquals("", ((TextView) openScreen(6).findViewById(R.id.tvAgentId)).getText().toString());
    }
}
