/*
 * Tests the collection form from end to end. openForm signs in, searches a CAN on screen 2, adds
 * it and taps it in the subscriber list on screen 5 to reach CollectionFragment. Each test fills
 * in the dates through the calendar dialog, types an amount and submits. It then reads the outcome
 * from the Snackbar (a refused check), the status AlertDialog (the server's answer), a Toast, or
 * rows read back through CmsDatabaseHelper. The report tabs are 0 pending sync, 1 pending, 2
 * collected and 3 failed. Going offline means setting the active network to null, and the sync
 * service is run by hand through Robolectric's service controllers.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiotics.nxtcollection.adapters.CustomerDetailsAdapter;
import com.example.mobiotics.nxtcollection.adapters.ReportAdapter;
import com.example.mobiotics.nxtcollection.services.ProcessPedningSyncTransaction;
import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.example.mobiotics.nxtcollection.ui.fragments.CollectionFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.PendingFagment;
import com.example.mobiotics.nxtcollection.ui.fragments.ReportingFragment1;
import com.example.mobiotics.nxtcollection.ui.fragments.SearchFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.SuccessFragment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.activation.model.CollectionRecord;
import app.activation.model.MainApplication;
import app.cms.data.CmsDatabaseHelper;
import app.model.PrefsHelper;
import app.ui.adapter.TabsPagerAdapter;

/** Cash and cheque collection, its checks and the server's refusals, offline saving, reports and the sync service. */
public class CollectionTest extends AppTestBase {

    /**
     * Set by tapSubscriber, or by the test itself; fragment() searches this screen's fragments.
     */
    private DummyActivity screen;
    /**
     * Null until tapSubscriber has run; pick, fill and both submit helpers depend on it.
     */
    private CollectionFragment form;

    /** Signs in, adds the subscriber from the search screen and taps it in the subscriber list. */
    private void openForm(String can) {
        signIn();
        // Screen type 2 hosts SearchFragment as its current fragment.
        SearchFragment search = (SearchFragment) openScreen(2).currentFragment;
        search.editTextSearch.setText(can);
        search.imageViewSearch.performClick();
        // The search result comes from the server later, so the test waits until row 0 exists.
        waitFor("the search result", () -> holder(search.recyclerViewSerahcedCan) != null);
        // Adding the first result puts that subscriber into the list shown on screen 5.
        holder(search.recyclerViewSerahcedCan).ivAdd.performClick();
        tapSubscriber();
    }

    private void tapSubscriber() {
        screen = openScreen(5);
        RecyclerView list = screen.findViewById(R.id.lvSubscribers_subsriber_fragment);
        // Tapping the first row opens the form. The idle lets that fragment transaction run before
        // fragment() looks for it.
        holder(list).rllcontainerDetails.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = fragment(CollectionFragment.class);
    }

    private static CustomerDetailsAdapter.MyViewHolder holder(RecyclerView list) {
        // A RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at a fixed 480×800 before position 0 is asked for; without this the result would be
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (CustomerDetailsAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of that type, or null. Tests use the null to prove that
            // no report screen opened.
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static Date day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the date falls at midnight. Months are passed
        // 1-based: day(2026, 1, 31) sets Calendar month 0, 31 January 2026.
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c.getTime();
    }

    /** Taps the date field, selects the date on the calendar dialog and presses Done. */
    private void pick(TextView field, Date date) {
        field.performClick();
        // The click opened the dialog held in datePickerDialog. The neutral button is its Done
        // button, and the idle lets the field show the picked date.
        form.calendarPicker.selectDate(date);
        form.datePickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(Date from, Date to, String amount) {
        pick(form.editTextfromDate, from);
        pick(form.editTexttoDate, to);
        form.editTextAmount.setText(amount);
    }

    /** Submits and returns the Snackbar text, then lets the Snackbar time out. */
    private String submitForMessage() {
        form.buttonSubsmit.performClick();
        // Only the first failing check shows a message, so one submit yields one text.
        waitFor("a message", () -> snackbarText(screen) != null);
        String text = snackbarText(screen);
        // Moving the clock on 10 s lets the Snackbar time out, so the next submit's wait cannot
        // read the old text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return text;
    }

    /** Submits and returns the status dialog once it shows. */
    private AlertDialog submitForStatus() {
        // The dialog shown before the submit, such as a progress dialog, is noted so the wait
        // accepts only a new AlertDialog that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        form.buttonSubsmit.performClick();
        waitFor("the status dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the AlertDialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private ReportingFragment1 pressOkForReport(AlertDialog dialog) {
        // OK on the status dialog opens the report screen, which appears after later looper work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the report screen", () -> fragment(ReportingFragment1.class) != null);
        return fragment(ReportingFragment1.class);
    }

    private CmsDatabaseHelper db() {
        // The base class clears the helper before each test, so the rows seen here come from this
        // test alone.
        return CmsDatabaseHelper.getInstance(app);
    }

    @Test
    public void cashCollectionIsStoredAndGrowsTheTotalAndOkOpensTheSuccessReport() {
        openForm("100001");
        fill(day(2026, 1, 1), day(2026, 1, 31), "300");
        AlertDialog status = submitForStatus();
        // The collection id follows a tab in the message; the value is the one the server answered
        // with.
        assertEquals("Successfully Collected with CollectionId\t1002", message(status));
        // The cheque test below shows a total of 500 that a cheque leaves alone, so 800 here is
        // that 500 plus this 300 in cash.
        assertEquals(800f, MainApplication.currentAgent.getTotalAmount(), 0.001f);

        ReportingFragment1 report = pressOkForReport(status);
        // A success opens the collected tab, index 2.
        assertEquals(2, report.viewPager.getCurrentItem());
        CollectionRecord stored = db().getCollected().get(0);
        assertEquals(1002, stored.getCollectionId());
        assertEquals("100001", stored.getCustomerId());
        // The picked date is stored formatted as yyyy-MM-dd.
        assertEquals("2026-01-01", stored.getFromDate());
        assertEquals(300f, stored.getAmount(), 0.001f);
    }

    @Test
    public void chequeNeedsDateNumberBankAndBranchRefusesALaterDateAndLeavesTheTotal() {
        openForm("100001");
        // Instrument position 1 is the cheque and shows the cheque fields.
        form.spinnerInstrument.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.lltCheque.getVisibility());
        fill(day(2026, 2, 1), day(2026, 2, 28), "450");
        // The cheque checks run in a fixed order: cheque date, number, bank, branch, and finally a
        // cheque date later than the payment date. The test fills in one field before each submit
        // to step through them.
        assertEquals(app.getString(R.string.chequqe_date_error), submitForMessage());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow passes the missing-date check, so that the check against the payment date can
        // trigger last.
        pick(form.editTextChequeDate, tomorrow.getTime());
        assertEquals(app.getString(R.string.chequq_number_error), submitForMessage());
        form.editTextChequeNumber.setText("123456");
        assertEquals(app.getString(R.string.bank_name_error), submitForMessage());
        // Until a bank is selected the bank check fails; position 2 satisfies it.
        form.spinnerBank.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.branch_name_error), submitForMessage());
        form.editTextBranchName.setText("Andheri");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The refusal ends with a tab and today's date as yyyy-MM-dd, the payment date the cheque
        // date is compared with.
        assertEquals(app.getString(R.string.chequedate_date_paymentdate) + "\t" + today, submitForMessage());

        pick(form.editTextChequeDate, new Date());
        assertEquals("Successfully Collected with CollectionId\t1002", message(submitForStatus()));
        // The cheque was accepted, but the total stays at 500.
        assertEquals(500f, MainApplication.currentAgent.getTotalAmount(), 0.001f);
    }

    @Test
    public void formRefusesEmptyAmountMissingDatesAndToDateBeforeFromDate() {
        openForm("100001");
        // The amount is checked before the dates, with a literal message rather than a string
        // resource.
        assertEquals("Please enter Amount", submitForMessage());
        form.editTextAmount.setText("100");
        assertEquals(app.getString(R.string.from_date_error), submitForMessage());
        // The to-date check fires only once from is set; a to-date of 1 March before a from-date
        // of 31 March then fails the order check.
        pick(form.editTextfromDate, day(2026, 3, 31));
        assertEquals(app.getString(R.string.to_date_error), submitForMessage());
        pick(form.editTexttoDate, day(2026, 3, 1));
        assertEquals("Todate should be greater or equal to from date", submitForMessage());
    }

    @Test
    public void serverRefusalShowsItsMessageAndOkOpensTheFailedTabButADuplicatePeriodOnlyCloses() {
        // For this CAN the server refuses. A November period is refused as already collected, and
        // OK only closes the dialog.
        openForm("100002");
        fill(day(2026, 11, 1), day(2026, 11, 30), "200");
        AlertDialog duplicate = submitForStatus();
        assertEquals("Collection already done for this period", message(duplicate));
        duplicate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(duplicate.isShowing());
        assertNull(fragment(ReportingFragment1.class));

        // The same form is submitted again: 60000 is refused as over the limit, and OK opens the
        // failed tab, index 3.
        fill(day(2026, 12, 1), day(2026, 12, 31), "60000");
        AlertDialog limit = submitForStatus();
        assertEquals("Collection limit exceeded", message(limit));
        assertEquals(3, pressOkForReport(limit).viewPager.getCurrentItem());
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void offlineCollectionIsSavedAsPendingSyncAndOpensThatTab() {
        openForm("100001");
        fill(day(2026, 4, 1), day(2026, 4, 30), "250");
        // The network drops after the form has loaded online. With a null active network the
        // submit takes the offline path.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        form.buttonSubsmit.performClick();
        waitFor("the report screen", () -> fragment(ReportingFragment1.class) != null);
        assertEquals(app.getString(R.string.nonetwork_error), ShadowToast.getTextOfLatestToast());
        // An offline save opens tab 0, pending sync, with both a Toast and a Snackbar.
        assertEquals(0, fragment(ReportingFragment1.class).viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.no_network), snackbarText(fragment(ReportingFragment1.class).getActivity()));
        List<CollectionRecord> pending = db().getPendingSync();
        assertEquals(1, pending.size());
        assertEquals("100001", pending.get(0).getCustomerId());
        assertEquals("2026-04-01", pending.get(0).getFromDate());
        assertEquals(250f, pending.get(0).getAmount(), 0.001f);
    }

    /**
     * Writes a 100-amount row with the given status straight to the database, bypassing the form,
     * to seed a report tab.
     */
    private void saveLocal(String can, String status) {
        CollectionRecord record = new CollectionRecord();
        record.setCustomerId(can);
        record.setAmount(100);
        record.setCollectionStatus(status);
        db().saveCollection(record);
    }

    @Test
    public void aFetchedPendingCollectionIsSavedOnceWhateverTheNumberOfLocalPendingOnes() {
        signIn();
        saveLocal("100003", "PENDING");
        saveLocal("100004", "PENDING");
        // The fragment is never attached; its store and list are set by hand so the fetch callback
        // can be called directly.
        PendingFagment tab = new PendingFagment();
        tab.reportStore = db();
        tab.reports = db().getPending();
        CollectionRecord fetched = new CollectionRecord();
        fetched.setCustomerId("100002");
        fetched.setCollectionStatus("PENDING");
        fetched.collectionId = 1500;
        tab.onProductsLoaded(new CollectionRecord[] {fetched});
        // Written once, the row takes the id after the local rows; each further write takes the next.
        int last = Math.max(Integer.parseInt(tab.reports.get(0).getRecordId()), Integer.parseInt(tab.reports.get(1).getRecordId()));
        // For example, local ids 1 and 2 must leave the fetched row at 3; one write per local
        // pending row would push it further.
        assertEquals(String.valueOf(last + 1), db().getPending().get(0).getRecordId());
    }

    /** The first CAN the tab's list shows, once it shows one. */
    private static String firstCan(ReportingFragment1 report, int tab) {
        // Selecting the tab makes the pager create its page; the list is then read from that page
        // fragment's view.
        report.viewPager.setCurrentItem(tab);
        View page = ((TabsPagerAdapter) report.viewPager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview_report);
        // Each tab loads its rows on its own, so the test waits for at least one before laying the
        // list out as holder() does.
        waitFor("tab " + tab, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((ReportAdapter.MyViewHolderReport) list.findViewHolderForAdapterPosition(0)).textViewReportSubscribercan.getText().toString();
    }

    @Test
    public void reportMenuSyncsTheServersListAndListsEachStatusOnItsTab() {
        DummyActivity home = signIn();
        saveLocal("100003", "PENDINGSYNC");
        saveLocal("100004", "PENDING");
        saveLocal("100005", "FAILED");
        // The report screen opens on tab 2 and asks the server for its list.
        screen = menu(home, R.id.action_report);
        ReportingFragment1 report = fragment(ReportingFragment1.class);
        assertEquals(2, report.viewPager.getCurrentItem());
        // Tab 2 shows the server's row, which only exists once the list has been saved as
        // collected.
        waitFor("the server's list", () -> !db().getCollected().isEmpty());
        assertEquals("100003", firstCan(report, 0));
        assertEquals("100004", firstCan(report, 1));
        assertEquals("100005", firstCan(report, 3));
        assertEquals("100002", firstCan(report, 2));
    }

    @Test
    public void syncServiceFromTheReportScreenSendsPendingCollectionsMarksThemAndSavesTheList() {
        // The live network is kept so it can be restored later; both collections are then made
        // offline.
        openForm("100001");
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        fill(day(2026, 1, 1), day(2026, 1, 31), "300");
        form.buttonSubsmit.performClick();
        // The form is reopened for the same subscriber. The 60000 amount will be refused by the
        // server during the sync, so it ends up failed.
        tapSubscriber();
        fill(day(2026, 2, 1), day(2026, 2, 28), "60000");
        form.buttonSubsmit.performClick();
        // Lets the second offline save finish before the two pending-sync rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, db().getPendingSync().size());
        // The id of the local 300 row, used below to tell it apart from the server's copy.
        String local = db().getPendingSync().stream().filter(r -> r.getAmount() == 300f).findFirst().get().getRecordId();

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // Mobile data on, so the service makes no data-disabled report that would end the session.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        // Services started during sign-in are cleared, so the next one taken is the one screen 4
        // starts.
        shadowOf(app).clearStartedServices();
        openScreen(4);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ProcessPedningSyncTransaction.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread.
        Robolectric.buildIntentService(ProcessPedningSyncTransaction.class, started).create().handleIntent();
        // The server's copy, saved with the list, replaces the local row that took its id.
        waitFor("the server's list", () -> db().getCollected().stream().anyMatch(r -> r.getCollectionId() == 1002 && !r.getRecordId().equals(local)));

        // Both rows have left pending sync: the refused one is failed, and the sent one appears
        // once among the collected rows.
        assertTrue(db().getPendingSync().isEmpty());
        assertEquals(60000f, db().getFailed().get(0).getAmount(), 0.001f);
        assertEquals(1, db().getCollected().stream().filter(r -> r.getAmount() == 300f).count());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification status = shadowOf(manager).getNotification(1);
        assertEquals("Collection Status - Success", status.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your collection of INR 300.0 against 100001 is processed successfully.",
                status.extras.getString(Notification.EXTRA_TEXT));
        // The notification must name a channel that has been created.
        assertNotNull(manager.getNotificationChannel(status.getChannelId()));
    }

    @Test
    public void eachOfflineChequeKeepsItsOwnValuesInThePendingList() {
        openForm("100001");
        form.spinnerInstrument.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        fill(day(2026, 5, 1), day(2026, 5, 31), "300");
        pick(form.editTextChequeDate, new Date());
        form.editTextChequeNumber.setText("123456");
        form.spinnerBank.setSelection(2);
        form.editTextBranchName.setText("Andheri");
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        form.buttonSubsmit.performClick();
        form.editTextAmount.setText("400");
        form.buttonSubsmit.performClick();
        // Two offline submits, the second with 400, leave two entries; the first still holds 300,
        // so the second did not change it.
        assertEquals(2, MainApplication.collections.size());
        assertEquals(300f, MainApplication.collections.get(0).getAmount(), 0.001f);
    }

    @Test
    public void offlineCollectionThatCannotBeStoredSaysSoAndOpensNoReport() {
        openForm("100001");
        fill(day(2026, 4, 1), day(2026, 4, 30), "250");
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // Dropping the table makes the offline save fail; the form then shows a message and opens
        // no report screen.
        db().getWritableDatabase().execSQL("DROP TABLE " + CmsDatabaseHelper.COLLECTION_TABLE);
        assertEquals("Collection could not be saved", submitForMessage());
        assertNull(fragment(ReportingFragment1.class));
    }

    @Test
    public void amountThatIsNoNumberGetsItsMessageAndOtherBankKeepsTheTypedName() {
        openForm("100001");
        // A lone "." is not empty but is no number, so it gets amount_error rather than the
        // empty-amount message.
        fill(day(2026, 5, 1), day(2026, 5, 31), ".");
        assertEquals(app.getString(R.string.amount_error), submitForMessage());
        form.editTextAmount.setText("400");
        form.spinnerInstrument.setSelection(1);
        // Position 7 shows the free-text bank name field; the idle lets the spinner's listener
        // show it before typing.
        form.spinnerBank.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        form.editTextBankName.setText("Saraswat Bank");
        form.editTextChequeNumber.setText("123456");
        form.editTextBranchName.setText("Dadar");
        pick(form.editTextChequeDate, new Date());
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        form.buttonSubsmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved row holds the typed bank name rather than the spinner's label.
        assertEquals("Saraswat Bank", db().getPendingSync().get(0).getBankName());
    }

    @Test
    public void successPageMarkedVisibleBeforeItHasAViewListsOnceItHasOne() {
        screen = signIn();
        saveLocal("100003", "COLLECT");
        // AsyncTask work then runs on the calling thread, so the load triggered by the visibility
        // hint ends before the page has a view.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);  // a load ends before the page is added
        SuccessFragment page = new SuccessFragment();
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow attaches the page at once, so it has a view before the final idle and check.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.container, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The one COLLECT row must be listed even though the load ended before the view existed.
        assertEquals(1, page.report.getAdapter().getItemCount());
    }

    /** Signs in with mobile data on, leaves one collection pending sync and returns the service intent. */
    private Intent pendingSync() {
        // Seeds one pending-sync row. The intent is built directly instead of being taken from the
        // started services.
        signIn();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        saveLocal("100003", "PENDINGSYNC");
        return new Intent(app, ProcessPedningSyncTransaction.class);
    }

    @Test
    public void syncWithNoUsableServerLeavesTheCollectionPending() throws Exception {
        Intent intent = pendingSync();
        // The address is changed after sign-in, so only the service's calls meet an unusable
        // address.
        new PrefsHelper(app).put("base_url", "no server");  // no usable server address
        ProcessPedningSyncTransaction service = Robolectric.buildService(ProcessPedningSyncTransaction.class, intent).create().get();
        Throwable[] thrown = new Throwable[1];
        // An IntentService handles intents off the main thread, so a worker thread is used; its
        // handler records any uncaught throwable, and join waits for it before the checks.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));  // as an IntentService does
        worker.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        worker.start();
        worker.join();
        assertNull(thrown[0]);
        // The failed send leaves the row pending sync.
        assertEquals(1, db().getPendingSync().size());
    }

    @Test
    public void syncAfterADroppedSessionSignsInAgainAndMarksTheCollectionSent() {
        Intent intent = pendingSync();
        // The server forgets its sessions, so the service must sign in again before the send can
        // succeed.
        stub.dropSessions();
        Robolectric.buildIntentService(ProcessPedningSyncTransaction.class, intent).create().handleIntent();
        waitFor("the collection sent", () -> db().getPendingSync().isEmpty());
        assertTrue(db().getFailed().isEmpty());
    }
}
