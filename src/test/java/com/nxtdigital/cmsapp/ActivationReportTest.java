/*
 * Each test signs in, opens the activation report in DummyActivity and clicks its controls. It
 * then runs the main looper until the progress dialog closes and the RecyclerView holds the
 * expected number of rows. The helpers act on the screen field, so v, type, pick and message
 * always use the last screen opened. Row counts and texts come from the fixed answers of the stub
 * server: a range from 1 Nov 2026 gives a first page of 15 rows, and page 2 adds 5.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.activation.model.ActivationRecord;
import app.activation.net.ActivationPresenter;
import app.model.ProgressUtils;

/** The activation report: dates, filters, paging and refusals. */
public class ActivationReportTest extends AppTestBase {

    /**
     * Set by reportScreen, or directly by a test; every helper looks its views up here.
     */
    private DummyActivity screen;

    private DummyActivity reportScreen() {
        signIn();
        // Opens the screen with the same 12 that cancelledSearchReportsNothing passes as
        // activity_type.
        return screen = openScreen(12);
    }

    /**
     * Generic so that callers get their view type without a cast; a wrong type throws
     * ClassCastException where the result is used.
     */
    private <T extends View> T v(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    /** Picks a date for the from or to field in its date dialog. */
    private void pick(int field, int year, int month, int day) {
        v(field).performClick();
        // The click has just opened a DatePickerDialog, and getLatestDialog returns that one.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in Calendar, so Calendar.NOVEMBER means November.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's callback, so the field text is set before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a search button and waits for the answer, then for the given number of rows. */
    private RecyclerView search(int button, int rows) {
        v(button).performClick();
        RecyclerView rv = v(R.id.activationRecyclerView);
        // Waiting on both the dialog and the count stops a list left from an earlier search from
        // passing early; rows may be 0 when a search is expected to clear the list.
        waitFor(rows + " records", () -> ProgressUtils.progressDialog == null && rv.getAdapter().getItemCount() == rows);
        return RenewTest.layout(rv, 5000);
    }

    private String message(int button) {
        v(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the message slides in
        String text = snackbarText(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));  // and leaves before the next one
        return text;
    }

    @Test
    public void menuActivationDefaultsToTheLastMonthAndSendShowsThePickedRange() {
        // Opens the report from the menu instead of reportScreen, so the default dates checked are
        // the ones this path sets.
        screen = menu(signIn(), R.id.action_activation);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // The expected defaults are computed from today, so the test passes on any run date.
        Calendar day = Calendar.getInstance();
        assertEquals(format.format(day.getTime()), ((TextView) v(R.id.tvTo)).getText().toString());
        day.add(Calendar.MONTH, -1);
        assertEquals(format.format(day.getTime()), ((TextView) v(R.id.tvFrom)).getText().toString());

        pick(R.id.tvFrom, 2026, Calendar.NOVEMBER, 1);
        assertEquals("01-11-2026", ((TextView) v(R.id.tvFrom)).getText().toString());
        // A range from 1 Nov 2026 with no other filter gives the full first page of 15 rows.
        RecyclerView rv = search(R.id.button_send, 15);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("100003", ((TextView) row.findViewById(R.id.textViewCustomerId)).getText().toString());
        assertEquals("Telugu Bouquet", ((TextView) row.findViewById(R.id.textViewProductName)).getText().toString());
        assertEquals("FAILED", ((TextView) row.findViewById(R.id.textViewActivationStatus)).getText().toString());
        // The created time is shown as dd-MM-yyyy HH:mm.
        assertEquals("16-12-2026 09:00", ((TextView) row.findViewById(R.id.textViewCreated)).getText().toString());
    }

    @Test
    public void eachSearchSendsTheFilledFilters() {
        reportScreen();
        pick(R.id.tvFrom, 2026, Calendar.NOVEMBER, 1);
        type(R.id.et_enter_can, "100002");
        // The CAN search alone gives 6 rows.
        search(R.id.ib_enter_can, 6);
        type(R.id.et_product_id, "6010");
        // With the CAN still filled, the product id narrows the result to one row, which shows the
        // filled fields are sent together.
        RecyclerView rv = search(R.id.iv_product_id, 1);
        assertEquals("Football Live", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewProductName)).getText().toString());
        // Emptied fields must drop out of the next request, or the name search below could not
        // return 3 rows.
        type(R.id.et_enter_can, "");
        type(R.id.et_product_id, "");
        type(R.id.et_product_name, "bouquet");
        search(R.id.iv_product_name, 3);
        type(R.id.et_product_name, "");
        ((Spinner) v(R.id.spinnerActivationStatus)).setSelection(3);  // FAILED
        search(R.id.button_send, 5);
        ((Spinner) v(R.id.spinnerActivationStatus)).setSelection(0);  // ALL
        // ALL removes the status filter again, giving the same 15 rows as the date range alone.
        search(R.id.button_send, 15);
    }

    @Test
    public void eachSearchIconNeedsItsFieldFilled() {
        reportScreen();
        // Each icon checks only its own field; message waits for each snackbar to leave before the
        // next click.
        assertEquals("Please enter subscriber number", message(R.id.ib_enter_can));
        assertEquals("Please enter product id", message(R.id.iv_product_id));
        assertEquals("Please enter product name", message(R.id.iv_product_name));
        // After the three refusals no progress dialog is showing.
        assertNull(ProgressUtils.progressDialog);
    }

    @Test
    public void toDateBeforeFromDateIsRefusedAndTheSameDayIsAccepted() {
        reportScreen();
        pick(R.id.tvFrom, 2026, Calendar.NOVEMBER, 9);
        // A to date one day before the from date must be refused.
        pick(R.id.tvTo, 2026, Calendar.NOVEMBER, 8);
        assertEquals("Todate should be greater or equal to from date", message(R.id.button_send));
        assertNull(ProgressUtils.progressDialog);
        // Equal dates pass: the range is the single day 9 Nov 2026, which has one record.
        pick(R.id.tvTo, 2026, Calendar.NOVEMBER, 9);
        RecyclerView rv = search(R.id.button_send, 1);
        assertEquals("Movies HD", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewProductName)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfAFullPageFetchesTheNextPage() {
        reportScreen();
        pick(R.id.tvFrom, 2026, Calendar.NOVEMBER, 1);
        RecyclerView rv = RenewTest.layout(search(R.id.button_send, 15), 400);
        RenewTest.scrollToEnd(rv);
        // 15 rows is a full page, so reaching the end asks for page 2, and its 5 rows make 20.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 20);
        RenewTest.layout(rv, 5000);
        // Position 19, the last row, came from page 2.
        assertEquals("02-11-2026 10:15", ((TextView) rv.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.textViewCreated)).getText().toString());

        // a new search starts again at page 1, so scrolling fetches page 2 again
        RenewTest.layout(search(R.id.button_send, 15), 400);
        RenewTest.scrollToEnd(rv);
        waitFor("page 2 again", () -> rv.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aFailedLaterPageIsFetchedAgainByTheNextScroll() {
        reportScreen();
        pick(R.id.tvFrom, 2026, Calendar.NOVEMBER, 1);
        RecyclerView rv = RenewTest.layout(search(R.id.button_send, 15), 400);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the page 2 request fails when the list is scrolled to the end.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RenewTest.scrollToEnd(rv);
        // The network comes back before the drag, and that drag must ask for page 2 again rather
        // than treat it as fetched.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        RenewTest.drag(rv);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 20);
    }

    @Test
    public void anErrorArrivingAfterTheScreenIsLeftIsIgnored() {
        reportScreen();
        // With the stub stopped, the search's request fails.
        stub.stop();
        v(R.id.button_send).performClick();
        // Replacing the report fragment leaves the screen before the error comes back.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        // The error that arrives late must still close the progress dialog.
        waitFor("the error", () -> ProgressUtils.progressDialog == null);
    }

    @Test
    public void refusalOfTheFirstPageClearsTheListAndShowsTheReason() {
        reportScreen();
        pick(R.id.tvFrom, 2026, Calendar.NOVEMBER, 1);
        search(R.id.button_send, 15);
        type(R.id.et_enter_can, "999999");
        // A CAN with no records is refused; waiting for 0 rows shows that the 15 earlier rows were
        // cleared.
        search(R.id.ib_enter_can, 0);
        assertEquals("No records found", snackbarText(screen));
    }

    @Test
    public void unreadableAnswerEndsTheSearchWithNoData() {
        reportScreen();
        // An empty object is given as the activation answer, so it holds no records.
        stub.answer("GET activation", 200, "{}");
        search(R.id.button_send, 0);
        assertEquals("No Data Found", snackbarText(screen));
    }

    @Test
    public void cancelledSearchReportsNothing() throws Exception {
        signIn();
        String[] told = {null};
        // Built directly with empty filters and page 1 and no screen, so the presenter is tested
        // on its own.
        ActivationPresenter request = new ActivationPresenter(app, "", "", "", "", "", "", 1, new ActivationPresenter.ActivationCallback() {
            // Each callback records what it was told; null at the end means neither one ran.
            @Override public void showActivations(ArrayList<ActivationRecord> activations, int category) { told[0] = "list"; }
            @Override public void showError(String errorMessage, int code, int category) { told[0] = errorMessage; }
        });
        request.requestActivations();
        request.setContext(null);  // the owner lets go of the request
        // Cancelled right after it starts, while the request is still running.
        request.cancel();
        // the screen, left while its search runs, cancels it too
        ActivityController<DummyActivity> left = Robolectric.buildActivity(DummyActivity.class,
                new Intent(app, DummyActivity.class).putExtra("activity_type", 12)).setup();
        // Starts a search on a real report screen, which is then destroyed at once.
        left.get().findViewById(R.id.button_send).performClick();
        left.pause().stop().destroy();
        // Gives both background requests time to finish; idle then runs any callbacks they posted
        // to the main thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(told[0]);
    }
}
