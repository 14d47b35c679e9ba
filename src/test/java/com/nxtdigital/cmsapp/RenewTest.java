/*
 * Covers the plan renewal screen: listing plans for a CAN, selecting and submitting them, retrying
 * a pending base pack, loading more on scroll, filtering by name, and the refusal dialogs. Each
 * test lists plans through list(), which waits for the adapter to reach an expected size and lays
 * the RecyclerView out tall enough that every row has a view holder; tests that scroll lay it out
 * again at a short height. Results arrive in AlertDialogs, read and dismissed by answer(), which
 * must be called after each action that shows one so the next call waits on a new dialog.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiotics.nxtcollection.ui.fragments.RenewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.model.VisibleItemFinder;

/** Plan renewal: list, page, filter, submit, retry and refusals. */
public class RenewTest extends AppTestBase {

    private RenewFragment renewScreen() {
        signIn();
        // Screen 11 is the renew screen, opened directly without the menu.
        return (RenewFragment) openScreen(11).currentFragment;
    }

    /** Types the CAN, clicks the list button and waits for a list of the given size. */
    private RecyclerView list(RenewFragment f, String can, int size) {
        f.editTextRenewCan.setText(can);
        f.btnRenewList.performClick();
        RecyclerView rv = f.recyclerViewRenew;
        // The panel becomes visible once a list arrives, and the exact count tells which list it
        // is.
        waitFor(size + " plans", () -> f.lltListRenew.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == size);
        // 5000 pixels is tall enough for every row of a first page, so all positions get view
        // holders.
        return layout(rv, 5000);
    }

    static RecyclerView layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
        return rv;
    }

    static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static View view(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Drags the list up by nearly its height, slowly enough that it stops (SCROLL_STATE_IDLE) on release. */
    static void drag(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 pixels above the bottom edge and moves in ten 10 ms steps to 10 pixels from
        // the top; for a height of 400 that is from y 390 to 10 in 38-pixel steps.
        int x = rv.getWidth() / 2, y = rv.getHeight() - 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * (y - 10) / 10f, 0));
        }
        // This move comes 900 ms after the previous one at the same point, so the finger reads as
        // at rest and the release starts no fling.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
    }

    static void scrollToEnd(RecyclerView rv) {
        // Drags until the list cannot scroll further down; the do-while drags at least once even
        // if the list already fits.
        do drag(rv); while (rv.canScrollVertically(1));
    }

    /** Waits for the app's message dialog, returns "title|message" and closes it with OK. */
    static String answer() {
        // Requires the latest dialog to be an AppCompat AlertDialog that is still showing, so a
        // dialog closed by an earlier call is not read again.
        waitFor("a message dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The AppCompat dialog keeps its title under alertTitle, while the message uses the
        // platform message id.
        String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title + "|" + message;
    }

    private static String report(int total, int activated, int failed, int pending) {
        // For example report(2, 1, 1, 0) is "Renew
        // Report|Total\t\t2\nActivated\t\t1\nFailed\t\t1\nPending\t\t0", the form answer()
        // returns.
        return "Renew Report|Total\t\t" + total + "\nActivated\t\t" + activated + "\nFailed\t\t" + failed + "\nPending\t\t" + pending;
    }

    @Test
    public void menuRenewListsTheFirstPageOfPlansAsTheAdapterFormatsThem() {
        RenewFragment f = (RenewFragment) menu(signIn(), R.id.action_renew).currentFragment;
        RecyclerView rv = list(f, "100001", 4);
        int[] ids = {R.id.tvProductName, R.id.tvProductExpiryStatus, R.id.tvProductTariffPeriod, R.id.tvProductPrice,
                R.id.tvProductNcfPrice, R.id.tvTax, R.id.tvTotalPrice};
        StringBuilder row = new StringBuilder();
        for (int id : ids) row.append(text(rv, 1, id)).append('|');
        // Row 1's cells joined with | in id order; the total 270.22 is price 99 plus NCF 153.4
        // plus tax 17.82.
        assertEquals("Sports Plus|EXPIRED|30|99|153.4|17.82|270.22|", row.toString());
        assertEquals(View.VISIBLE, view(rv, 1, R.id.checkBox).getVisibility());
        assertEquals(View.GONE, view(rv, 1, R.id.Button).getVisibility());
        // The CAN field is locked while a list is shown.
        assertFalse(f.editTextRenewCan.isEnabled());
    }

    @Test
    public void submittingSelectedPlansRenewsThemAndReportsTheCounts() {
        RenewFragment f = renewScreen();
        RecyclerView rv = list(f, "100001", 4);
        view(rv, 1, R.id.checkBox).performClick();
        view(rv, 2, R.id.checkBox).performClick();
        f.btnRenewSubmit.performClick();
        // Two selected plans: one activated and one failed.
        assertEquals(report(2, 1, 1, 0), answer());
        assertTrue(f.editTextRenewCan.isEnabled());
        // Listing again shows the statuses the server now holds for rows 1 and 2.
        rv = list(f, "100001", 4);
        assertEquals("ACTIVE", text(rv, 1, R.id.tvProductExpiryStatus));
        assertEquals("FAILED", text(rv, 2, R.id.tvProductExpiryStatus));
    }

    @Test
    public void submittingWithNothingSelectedShowsNoPlanIsSelected() {
        RenewFragment f = renewScreen();
        RecyclerView rv = list(f, "100001", 4);
        view(rv, 1, R.id.checkBox).performClick();
        // Clicking the same box twice leaves it unchecked, so nothing is selected.
        view(rv, 1, R.id.checkBox).performClick();
        f.btnRenewSubmit.performClick();
        assertEquals("Error|No plan is selected", answer());
    }

    @Test
    public void pendingBasePackShowsTryThatRetriesThatProduct() {
        RenewFragment f = renewScreen();
        RecyclerView rv = list(f, "100001", 4);
        // Row 0 shows a Try button instead of a checkbox; pressing it renews that product alone,
        // reported as one activated, and it then gets a checkbox like the others.
        assertEquals(View.GONE, view(rv, 0, R.id.checkBox).getVisibility());
        view(rv, 0, R.id.Button).performClick();
        assertEquals(report(1, 1, 0, 0), answer());
        rv = list(f, "100001", 4);
        assertEquals("ACTIVE", text(rv, 0, R.id.tvProductExpiryStatus));
        assertEquals(View.VISIBLE, view(rv, 0, R.id.checkBox).getVisibility());
    }

    @Test
    public void scrollingToTheEndOfAFullPageFetchesTheNextAndItsPlansCanBeRenewed() {
        RenewFragment f = renewScreen();
        RecyclerView rv = list(f, "100003", 15);
        // Shortened to 400 pixels so the 15 rows overflow and the list can scroll.
        layout(rv, 400);
        scrollToEnd(rv);
        // The next page adds 2 plans to the first 15, making 17.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 17);
        // CLASSIC matches "Classic TV", so the name filter ignores case.
        f.searchView.setQuery("CLASSIC", true);
        layout(rv, 400);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Classic TV", text(rv, 0, R.id.tvProductName));
        view(rv, 0, R.id.checkBox).performClick();
        f.btnRenewSubmit.performClick();
        // Counted as pending: total 1, none activated or failed.
        assertEquals(report(1, 0, 0, 1), answer());

        // a new list starts again at page 1, so scrolling fetches page 2 again
        layout(list(f, "100003", 15), 400);
        scrollToEnd(rv);
        waitFor("page 2 again", () -> rv.getAdapter().getItemCount() == 17);
    }

    @Test
    public void searchBoxFiltersTheListByProductName() {
        RenewFragment f = renewScreen();
        RecyclerView rv = list(f, "100003", 15);
        f.searchView.setQuery("BOUQUET", true);
        // BOUQUET matches 8 of the 15 plans.
        assertEquals(8, rv.getAdapter().getItemCount());
        f.searchView.setQuery("tamil", true);
        // Laid out again so row 0 of the filtered list has a view holder.
        layout(rv, 5000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Tamil Bouquet", text(rv, 0, R.id.tvProductName));
    }

    @Test
    public void refusalsShowTheirMessageAndResetTheForm() {
        RenewFragment f = renewScreen();
        f.btnRenewList.performClick();
        // An empty CAN is refused before any request.
        assertEquals("Error|Please enter the CAN number", answer());
        f.editTextRenewCan.setText("100005");
        f.btnRenewList.performClick();
        // A CAN with no plans gives a dialog with a blank title, unlike the Error title of the
        // other refusals.
        assertEquals(" |No plans found", answer());
        f.editTextRenewCan.setText("999999");
        f.btnRenewList.performClick();
        assertEquals("Error|Subscriber not found", answer());
        // A refusal clears the CAN field.
        assertEquals("", f.editTextRenewCan.getText().toString());

        RecyclerView rv = list(f, "100001", 4);
        view(rv, 1, R.id.checkBox).performClick();
        // With stub stopped the submit request fails and the dialog shows the no-network string
        // from resources.
        stub.stop();
        f.btnRenewSubmit.performClick();
        assertEquals("Error|" + app.getString(R.string.no_network), answer());
    }

    @Test
    public void firstVisiblePositionOfAListWithNoRoomIsNone() {
        RecyclerView rv = layout(list(renewScreen(), "100001", 4), 0);
        // A height of 0 leaves no row visible, so the finder answers -1.
        assertEquals(-1, VisibleItemFinder.create(rv).findFirstVisiblePosition());
    }

    @Test
    public void aPageFetchedWhileFilteredKeepsThePlansTheFilterHid() {
        RenewFragment f = renewScreen();
        RecyclerView rv = list(f, "100003", 15);
        // zzz hides all 15 rows; a drag on the empty list still fetches the next page.
        f.searchView.setQuery("zzz", true);
        assertEquals(0, rv.getAdapter().getItemCount());
        drag(layout(rv, 400));
        waitFor("page 2", () -> rv.getAdapter().getItemCount() > 0);
        // The adapter then holds all 17, the 15 the filter hid plus the 2 fetched, not only the
        // new page.
        assertEquals(17, rv.getAdapter().getItemCount());
    }
}
