/*
 * Shows simple alert dialogs that have only an OK button, and keeps the latest one in a shared
 * static field. That field lets showError skip while another dialog is on screen and lets
 * dismissDialog close it. The OK button only cancels the dialog and passes no result back to the
 * caller.
 */
package app.model;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.nxtdigital.cmsapp.R;

public class DialogUtils {

    /**
     * Holds the dialog most recently created by either show method; each new dialog replaces it,
     * and nothing here resets it to null.
     */
    public static AlertDialog currentDialog;

    /**
     * Drops the request when the context is null or when the tracked dialog is still showing, so
     * repeated errors do not stack.
     */
    public static void showError(Context context, String errorMsg) {

        if (context == null || currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(R.string.error);
        alertDialog.setMessage(errorMsg);

        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        currentDialog = alertDialog.create();
        currentDialog.show();
    }

    /**
     * Unlike showError, this always shows a new dialog, even over one that is already visible; a
     * null title falls back to the error string.
     */
    public static void showMessage(Context context, String title, String message) {
        if (context == null) return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        if (title == null) title = context.getResources().getString(R.string.error);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        currentDialog = alertDialog.create();
        currentDialog.show();
    }

    /**
     * Does nothing when no dialog was ever shown or when the last one has already closed.
     */
    public static void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {

            currentDialog.dismiss();
        }
    }
}
