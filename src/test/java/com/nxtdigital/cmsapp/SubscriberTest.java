/*
 * Walks the subscriber screens of DummyActivity: the search fragment adds server results to the
 * stored list, the home and subscriber fragments read that list back, and a collection submitted
 * from the form enables resending its SMS. Each step runs on Robolectric's main looper, so helpers
 * idle it after every click, and rows are read only after row forces a layout. Names and phone
 * numbers checked here are the ones the server returns for each CAN. State that later steps need,
 * such as stored rows in CmsDatabaseHelper and MainApplication.subscribers, is built through the
 * screens rather than set directly.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.example.mobiotics.nxtcollection.ui.fragments.CollectionFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.HomeFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.SearchFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.SubScriberFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.activation.model.MainApplication;
import app.activation.model.Subscriber;
import app.cms.data.CmsDatabaseHelper;
import app.model.ProgressUtils;

/** Search, add, home list, subscriber list and resend SMS. */
public class SubscriberTest extends AppTestBase {

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while a visible view in the activity's window shows the text. */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, so a part of a longer
        // message is enough.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Waits for the text, then lets the clock run until its Snackbar has left: a Snackbar queued
     * behind another is only weakly held and may be collected before it shows.
     */
    private static void waitShown(Activity activity, String text) {
        waitFor("'" + text + "'", () -> shows(activity, text));
        // Four seconds outlasts Snackbar's short and long durations of 1500 and 2750 ms, so a
        // later message in the same test is not queued behind this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static View row(RecyclerView rows, int position) {
        // A fixed 1080 by 1920 measure and layout makes RecyclerView create and bind holders for
        // the current adapter contents; a position that does not fit in that height has no holder,
        // and the next line throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types the text on the search screen, taps the icon and idles. */
    private static void search(SearchFragment screen, String text) {
        screen.editTextSearch.setText(text);
        screen.imageViewSearch.performClick();
        idle();
    }

    /** Searches each CAN on the search screen and taps add on its row. */
    private DummyActivity addViaSearch(DummyActivity home, String... cans) {
        DummyActivity activity = menu(home, R.id.action_searchcan);
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        for (String can : cans) {
            search(screen, can);
            // Results pile up on the search list, so the new one is recognised as the last item
            // carrying this CAN rather than by the item count.
            waitFor("the result", () -> screen.adapter != null && !screen.subscribers.isEmpty()
                    && can.equals(screen.subscribers.get(screen.subscribers.size() - 1).getSubscriberId()));
            row(screen.recyclerViewSerahcedCan, screen.subscribers.size() - 1).findViewById(R.id.ivAdd).performClick();
            idle();
        }
        return activity;
    }

    private static RecyclerView homeRows(DummyActivity activity) {
        HomeFragment home = (HomeFragment) activity.currentFragment;
        // Waits for customerAdapter to be set before handing out the RecyclerView, whose adapter
        // the callers read.
        waitFor("the home list", () -> home.customerAdapter != null);
        return home.rvSubcriberHome;
    }

    @Test
    public void searchListsTheSubscriberTheServerReturns() {
        DummyActivity activity = menu(signIn(), R.id.action_searchcan);
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        search(screen, "100003");
        waitFor("the result", () -> screen.adapter != null && screen.adapter.getItemCount() == 1);
        View row = row(screen.recyclerViewSerahcedCan, 0);
        assertEquals("Neha Iyer", text(row, R.id.textview_Subscriber_name));
        assertEquals("100003", text(row, R.id.textview_subscribercan));
    }

    @Test
    public void searchShowsReasonCanErrorAndListedNotice() {
        // 100001 is added first so that searching it again later hits the already-listed case.
        DummyActivity activity = addViaSearch(signIn(), "100001");
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        // 999999 has no subscriber on the server, which answers with the not-found reason.
        search(screen, "999999");
        waitShown(activity, "Subscriber not found");

        search(screen, "100001");
        waitShown(activity, "Please Check the Subcriber list");

        // An empty CAN gives the can_error text from the app's resources.
        search(screen, "");
        waitShown(activity, app.getString(R.string.can_error));
    }

    @Test
    public void searchAfterDroppedSessionSignsInAgainAndLists() {
        DummyActivity activity = menu(signIn(), R.id.action_searchcan);
        // With its sessions dropped, the server answers the next call with 401; the search must
        // still end with the result, through a new sign-in.
        stub.dropSessions();
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        search(screen, "100002");
        waitFor("the result", () -> screen.adapter != null && screen.adapter.getItemCount() == 1);
        assertEquals("Vikram Joshi", screen.subscribers.get(0).getSubscriberName());
    }

    @Test
    public void searchWhoseSignInAgainFailsOrIsUnreadableEndsWithNoData() {
        DummyActivity activity = menu(signIn(), R.id.action_searchcan);
        stub.dropSessions();
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        // GET login keeps this fixed 500 empty answer until replaced, so the repeated sign-in
        // fails.
        stub.answer("GET login", 500, null);
        search(screen, "100002");
        waitShown(activity, "No Data Found");
        // A 200 answer holding only a message; the test then checks that the progress dialog goes
        // away.
        stub.answer("GET login", 200, "{\"message\":\"no reason given\"}");
        search(screen, "100002");
        waitFor("the progress to hide", () -> ProgressUtils.progressDialog == null);
    }

    @Test
    public void addStoresTheSubscriberForThisAgentAndShowsTheSubscriberMenu() {
        DummyActivity home = signIn();
        // The subscriber menu item stays hidden while nothing is stored.
        assertFalse(home.menu.findItem(R.id.action_subscriber).isVisible());
        DummyActivity activity = addViaSearch(home, "100004");
        waitShown(activity, "Added to the Subscriber List");
        assertEquals("100004", MainApplication.subscribers.get(0).getSubscriberId());
        // The cast picks the String overload; with null, the test expects every stored row.
        ArrayList<Subscriber> stored = CmsDatabaseHelper.getInstance(app).searchSubscribers((String) null);
        assertEquals(1, stored.size());
        assertEquals("Sunil Desai", stored.get(0).getSubscriberName());
        // The stored row carries AG1001 in its session token field, tying it to the agent who
        // added it.
        assertEquals("AG1001", stored.get(0).getSessionToken());
        assertTrue(activity.menu.findItem(R.id.action_subscriber).isVisible());
    }

    @Test
    public void addingEachOfTwoListedResultsStoresBoth() {
        DummyActivity activity = menu(signIn(), R.id.action_searchcan);
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        search(screen, "100001");
        waitFor("the first result", () -> screen.adapter != null && screen.adapter.getItemCount() == 1);
        search(screen, "100002");
        waitFor("both results", () -> screen.adapter != null && screen.adapter.getItemCount() == 2);
        // Adding takes the row off the search list, so 100002 moves up to position 0, and row lays
        // it out again.
        row(screen.recyclerViewSerahcedCan, 0).findViewById(R.id.ivAdd).performClick();
        idle();
        View left = row(screen.recyclerViewSerahcedCan, 0);
        assertEquals("100002", text(left, R.id.textview_subscribercan));
        left.findViewById(R.id.ivAdd).performClick();
        idle();
        assertEquals(2, CmsDatabaseHelper.getInstance(app).searchSubscribers((String) null).size());
    }

    @Test
    public void homeListsTheAgentsStoredSubscribersOrTheEmptyText() {
        DummyActivity home = signIn();
        assertEquals(0, homeRows(home).getAdapter().getItemCount());
        // An empty list leaves slateMsg VISIBLE; with rows it becomes INVISIBLE, not GONE, as the
        // last check shows.
        assertEquals(View.VISIBLE, ((HomeFragment) home.currentFragment).slateMsg.getVisibility());
        addViaSearch(home, "100001", "100002");

        // A second agent signing in sees none of the first agent's stored rows.
        DummyActivity other = signIn("9000000002", "agent2pass");
        assertEquals(0, homeRows(other).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((HomeFragment) other.currentFragment).slateMsg.getVisibility());

        DummyActivity again = signIn();
        RecyclerView rows = homeRows(again);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Newest first: 100002, added last, is at position 0.
        assertEquals("100002", text(row(rows, 0), R.id.textview_subscribercan));
        assertEquals(View.INVISIBLE, ((HomeFragment) again.currentFragment).slateMsg.getVisibility());
    }

    @Test
    public void subscriberListRowOpensTheFilledCollectionForm() {
        DummyActivity activity = menu(addViaSearch(signIn(), "100001", "100005"), R.id.action_subscriber);
        SubScriberFragment screen = (SubScriberFragment) activity.currentFragment;
        assertEquals(2, screen.adapter.getItemCount());
        // Position 1 is 100001, since the list shows the later-added 100005 first; the form is
        // found by the fragment tag "tag".
        row(screen.recyclerviewSubscriberFragment, 1).performClick();
        idle();
        CollectionFragment form = (CollectionFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals("100001", form.editTextCan.getText().toString());
        assertEquals("Asha Patil", form.editTextName.getText().toString());
        assertEquals("9100000001", form.editTextMobilenumber.getText().toString());
    }

    @Test
    public void subscriberListNarrowsRestoresAndReportsNoMatch() {
        DummyActivity activity = menu(addViaSearch(signIn(), "100001", "100005"), R.id.action_subscriber);
        SubScriberFragment screen = (SubScriberFragment) activity.currentFragment;
        screen.canno.setText("100005");
        screen.imageView.performClick();
        // Filtering on the icon click happens at once, with no idle needed before the count is
        // read.
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Farah Khan", screen.adapter.subscribers.get(0).getSubscriberName());

        screen.canno.setText("");
        // Clearing the text alone brings back both rows, before any click.
        assertEquals(2, screen.adapter.getItemCount());
        screen.imageView.performClick();
        waitShown(activity, "enter subscriber id");

        screen.canno.setText("777");
        screen.imageView.performClick();
        // An unknown CAN empties the list and shows the not-found message.
        assertEquals(0, screen.adapter.getItemCount());
        waitShown(activity, "Subscriber not found.Please add subscriber to subscriber list");
    }

    @Test
    public void resendAfterCollectionSendsTheRequestAndShowsTheAnswer() {
        DummyActivity list = menu(addViaSearch(signIn(), "100001", "100005"), R.id.action_subscriber);
        SubScriberFragment screen = (SubScriberFragment) list.currentFragment;
        row(screen.recyclerviewSubscriberFragment, 1).performClick();
        idle();
        CollectionFragment form = (CollectionFragment) list.getSupportFragmentManager().findFragmentByTag("tag");
        form.editTextAmount.setText("300");
        for (TextView date : new TextView[]{form.editTextfromDate, form.editTexttoDate}) {
            date.performClick();  // Done in the date dialog keeps today
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            idle();
        }
        // With the amount and both dates set, submitting for 100001 ends in the status dialog
        // holding the success message.
        form.buttonSubsmit.performClick();
        waitFor("the status dialog", () -> form.statusDialog != null);
        TextView status = form.statusDialog.findViewById(android.R.id.message);
        assertTrue(status.getText().toString().startsWith("Successfully Collected"));

        // Back on the list starts the home DummyActivity, taken from the started intent and opened
        // for the checks below.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DummyActivity home = open(startedActivity(list, DummyActivity.class));
        RecyclerView rows = homeRows(home);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.lltResendsms).getVisibility());  // 100005, not collected
        // Row 1 is 100001, the one collected above, so only its resend button shows.
        View resend = row(rows, 1).findViewById(R.id.ivResendsms);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // The text joins the server's message, which holds the subscriber's mobile number, and the
        // app's own notice with a tab.
        waitShown(home, "SMS sent to 9100000001\tResend SMS was successful");
        // The server records each resend request as resendsms: followed by the CAN.
        assertTrue(stub.events().contains("resendsms:100001"));

        stub.stop();
        // The same row view is tapped again with the server stopped, which must show the
        // no_network text.
        resend.performClick();
        waitShown(home, app.getString(R.string.no_network));
    }

    @Test
    public void enableResendMarksTheStoredSubscriberDoneInTheSharedList() {
        addViaSearch(signIn(), "100001", "100005");
        // Only the matching subscriber is marked done, and the list keeps its two entries with
        // none added.
        MainApplication.enableResend("100001");
        for (Subscriber subscriber : MainApplication.subscribers) {
            assertEquals(subscriber.getSubscriberId().equals("100001"), subscriber.isDone());
        }
        assertEquals(2, MainApplication.subscribers.size());
    }

    @Test
    public void addingTwoListedResultsBeforeTheListIsRedrawnStoresBoth() {
        DummyActivity activity = menu(signIn(), R.id.action_searchcan);
        SearchFragment screen = (SearchFragment) activity.currentFragment;
        search(screen, "100001");
        search(screen, "100002");
        waitFor("both results", () -> screen.adapter != null && screen.adapter.getItemCount() == 2);
        // Both row views are taken before any click, so the second tap lands on a view whose
        // adapter position has shifted after the first add removed its row.
        View first = row(screen.recyclerViewSerahcedCan, 0), second = row(screen.recyclerViewSerahcedCan, 1);
        first.findViewById(R.id.ivAdd).performClick();
        second.findViewById(R.id.ivAdd).performClick();
        idle();
        assertEquals(2, CmsDatabaseHelper.getInstance(app).searchSubscribers((String) null).size());
        // Both added results leave the search list empty.
        assertEquals(0, screen.adapter.getItemCount());
    }
}
