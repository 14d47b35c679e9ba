/*
 * Manages one shared spinner dialog that the user cannot cancel. show creates it on first use and
 * only updates its message on later calls, while hide dismisses it and releases it so the next
 * show builds a fresh one.
 */
package app.model;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtils {

    public static ProgressDialog progressDialog;

    public static void show(Context context, String message) {

        try {
            // Only the context from the call that creates the dialog is used; contexts passed
            // while the dialog is kept are ignored.
            if (progressDialog == null) {

                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog
                        .setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            }

            if (progressDialog != null) {
                progressDialog.setMessage(message);
                if (!progressDialog.isShowing()) {

                    progressDialog.show();
                }
            }
        } catch (Exception e) {

            // A failure while creating or showing the dialog discards it, so the next call starts
            // over.
            progressDialog = null;
            e.printStackTrace();
        }
    }

    public static void hide() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
                // Cleared only after a dismiss, so a dialog that was created but is not showing
                // stays in place.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
