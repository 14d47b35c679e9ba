/*
 * Resubmits collection records that the local database still marks as pending sync, and runs only
 * when NetworkUtils.checkSession passes. For each record it calls the server, writes "COLLECT" or
 * "FAILED" back to that row, posts a status notification, and then reloads products so that
 * onProductsLoaded can save them. After the sync it reports a disabled data connection or a
 * removed SIM through PairFetcher, and onResult runs the matching handler. onHandleIntent sets
 * appContext and database, and both must be set before syncPendingTransactions, the submit
 * callbacks or showStatus read them. onCreate puts the service in the foreground before any of
 * this runs.
 */
package com.example.mobiotics.nxtcollection.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import app.activation.net.CollectionSubmitter;
import app.activation.net.PairFetcher;
import app.cms.data.CmsDatabaseHelper;
import app.activation.model.CollectionRecord;
import app.model.ApiResponse;
import app.core.common.base.util.DeviceStateUtils;
import app.model.NetworkUtils;

import java.util.ArrayList;

public class ProcessPedningSyncTransaction extends IntentService implements PairFetcher.PairListener,CollectionSubmitter.ProductsCallback {

    public CmsDatabaseHelper database;
    /**
     * Set from the server reference on each successful submission, so after a run with several
     * successes it holds the reference from whichever callback ran last.
     */
    public String transactionKey;
    public Context appContext;
    /**
     * syncPendingTransactions replaces this list with the database's current pending rows on every
     * run, so it never carries records over from an earlier run.
     */
    public ArrayList<CollectionRecord>pendingTransactions=new ArrayList<CollectionRecord>();
    public ProcessPedningSyncTransaction() {
        super("ProcessPedningSyncTransaction");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service launched with startForegroundService must call startForeground soon after it
        // starts, so the promotion happens here on create, before onHandleIntent does any work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        else{
            startForeground(1,
                    new Notification());
        }
    }

    // Android 8+ requires a channel-backed notification for a foreground service
    public final void startForegroundNotification() {
        String CHANNEL_ID = "com.nxtdigital.cmsapp";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                "My Background Service",NotificationManager.IMPORTANCE_NONE);

        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.app_icon);
        notificationBuilder.setContentTitle("App is running in background");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
        // The foreground notification uses id 2, and showStatus posts with id 1, so on Android 8
        // and later a status notice does not replace this one.
        startForeground(2, notificationBuilder.build());
    }

    /**
     * Each branch passes the same arguments to showStatus, so the title and text of the notice
     * depend only on the checks inside showStatus.
     */
    public final void dispatchStatus(String status, String ref, float amount) {
        if (status.equals("COLLECT")) {
            showStatus(ref, status, amount);
        } else if (status.equals("FAILED")) {
            showStatus(ref, status, amount);
        } else {
            showStatus(ref, status, amount);
        }
    }


    @Override
    public void onHandleIntent(Intent workIntent) {
        // Both fields are set here, before the sync starts, because the submit callbacks,
        // showStatus and onProductsLoaded all read them.
        appContext=this.getApplicationContext();
        database=CmsDatabaseHelper.getInstance(appContext);
        if(NetworkUtils.checkSession(appContext)) {
            syncPendingTransactions();
            // The two device checks are independent, so one run can send both a "DATADISABLE"
            // request and a "SIMREMOVAL" request.
            if(DeviceStateUtils.isDataDisabled(appContext)){
                new PairFetcher(appContext, this, "DATADISABLE", "").fetchPair();
            }
            if(DeviceStateUtils.isSimRemoved(appContext)){
                new PairFetcher(appContext, this, "SIMREMOVAL", "").fetchPair();
            }
        }
    }

    public void syncPendingTransactions() {

        // The clear acts on the old list, which the next line then replaces with the list that
        // getPendingSync returns.
        pendingTransactions.clear();
        database=CmsDatabaseHelper.getInstance(appContext);
        pendingTransactions = database.getPendingSync();

        if (pendingTransactions.size() > 0) {
            for (int ctr = 0; ctr < pendingTransactions.size(); ctr++) {
                String customerID = pendingTransactions.get(ctr).getCustomerId();
                final CollectionRecord collection = pendingTransactions.get(ctr);
                // The session is checked again for each record, so if it lapses partway through,
                // the remaining records are skipped and their rows are left as they were.
                if (NetworkUtils.checkSession(appContext)) {
                    // The constructor copies each field of the record, and null is passed as the
                    // second argument.
                    CollectionSubmitter submitter = new CollectionSubmitter(
                            appContext, null,
                            pendingTransactions.get(ctr).getCustomerId(), pendingTransactions.get(ctr).getFromDate(),
                            pendingTransactions.get(ctr).getToDate(), pendingTransactions.get(ctr).getAmount(),
                            pendingTransactions.get(ctr).getMobileNo(), pendingTransactions.get(ctr).getChequeNo(),
                            pendingTransactions.get(ctr).getChequeDate(), pendingTransactions.get(ctr).getBankName(),
                            pendingTransactions.get(ctr).getBankBranch(), pendingTransactions.get(ctr).getRemarks());
                    // The anonymous callback captures the final collection from this loop pass, so
                    // each result updates its own row even though there are several submissions in
                    // flight.
                    submitter.submitWithCallback(new CollectionSubmitter.CollectionCallback() {
                        @Override
                        public void onCollectionSuccess(ApiResponse response, String customerId, float amount) {
                            // A successful response with no reference writes nothing, posts no
                            // notice and loads no products for that record.
                            if (response.getReference() != null) {
                                transactionKey = response.getReference();
                                dispatchStatus("COLLECT",customerId,amount);
                                // Success writes "COLLECT" with the server's collection id and
                                // failure "FAILED", and both then reload products, which
                                // onProductsLoaded saves over the row of the same id.
                                database.updateStatus(collection, "COLLECT", response.getCollectionId());
                                CollectionSubmitter submitter = new CollectionSubmitter(ProcessPedningSyncTransaction.this, ProcessPedningSyncTransaction.this);
                                submitter.fetchProducts();

                            }
                        }

                        @Override
                        public void onCollectionResult(int statusCode, String statusReason, String customerId, float amount) {
                            // A failure stores "FAILED" with no collection id, but it still
                            // reloads products just as a success does.
                            dispatchStatus("FAILED",customerId,amount);
                            database.updateStatus(collection, "FAILED");
                            CollectionSubmitter submitter = new CollectionSubmitter(ProcessPedningSyncTransaction.this, ProcessPedningSyncTransaction.this);
                            submitter.fetchProducts();
                        }

                    });
                }
            }
        }
    }

    @Override
    public void onProductsLoaded(CollectionRecord[] collectionRecords) {
        // For an empty array nothing is saved, and the database keeps the rows it already has.
        if (collectionRecords.length > 0) {
            for (int itemCtr = 0; itemCtr < collectionRecords.length; itemCtr++) {
                database.saveCollection(collectionRecords[itemCtr]);
            }
        }
    }
    @Override
    public void onProductsError(String message) {}
    /**
     * Builds a status notice whose text depends on the status. "FAILED" and "PENDING" give the
     * same title and text, and any other status gives a generic error message. For example,
     * showStatus("C1","COLLECT",250.0f) reads "Your collection of INR 250.0 against C1 is
     * processed successfully."
     */
    public final void showStatus(String ref, String status, float amount) {

        Context context = appContext;
        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        // Tapping the notice opens the splash screen.
        PendingIntent pendingIntent =PendingIntent.getActivity(context, 0,    notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,"NXT COLLECTION");
        if(status.equals("COLLECT")) {
            builder.setContentTitle("Collection Status - Success");
            builder.setContentText("Your collection of INR " + amount + " against " + ref + " is processed successfully.");
        }
        else if(status.equals("FAILED")) {
            builder.setContentTitle("Collection Status - Failed");
            builder.setContentText("Your collection of INR " + amount + " against " + ref + " is processed is in Pending state.");
        }
        else if(status.equals("PENDING")) {
            builder.setContentTitle("Collection Status - Failed");
            builder.setContentText("Your collection of INR " + amount + " against " + ref + " is processed is in Pending state.");
        }
        else
        {
            builder.setContentTitle("Collection Status");
            builder.setContentText("Error in processing your collection of INR " + amount + " against " + ref + ". Please talk to your office for further details.");
        }

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        // Android 8+ drops a notification whose channel does not exist
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("NXT COLLECTION", "Collection Status", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Every notice uses id 1, so each new status replaces the one before it rather than
        // stacking up.
        notificationManager.notify(1, builder.build());
    }
    @Override
    public void onStatus(int code, String message) {

    }
    @Override
    public void onResult(ApiResponse response) {
        // The reference is compared against the two tags that onHandleIntent passes to
        // PairFetcher, and a reference that matches neither tag does nothing.
        if(response.getReference().contentEquals("SIMREMOVAL")) {
            DeviceStateUtils.handleSimRemoved(appContext);
        }
        if(response.getReference().contentEquals("DATADISABLE")) {
            DeviceStateUtils.handleDataDisabled(appContext);
        }
    }
}
