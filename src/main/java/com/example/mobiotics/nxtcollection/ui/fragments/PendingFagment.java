/*
 * Shows the collection records the local database lists as pending, and reconciles them with
 * records fetched through CollectionSubmitter. Each setUserVisibleHint call starts
 * SyncReportsTask. The task shows a progress dialog, reads the pending records into reports off
 * the main thread, and asks a CollectionSubmitter, with this fragment as its callback, to fetch
 * records. It then sets a new ReportAdapter on the list. onProductsLoaded matches the fetched
 * records to reports by collection id and writes the results through reportStore, while
 * onProductsError does nothing. The task and the callback share reports and reportStore.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.ReportAdapter;
import com.nxtdigital.cmsapp.R;

import app.cms.data.CmsDatabaseHelper;
import app.activation.model.CollectionRecord;
import app.activation.net.CollectionSubmitter;
import app.model.NetworkUtils;
import app.model.ProgressUtils;

import java.util.ArrayList;

public class PendingFagment extends Fragment implements CollectionSubmitter.ProductsCallback {
    public View rootView;
    public RecyclerView reportPending;
    public Context context;
    public CoordinatorLayout coordinatorLayoutReport;
    public CmsDatabaseHelper reportStore;
    /**
     * Filled by SyncReportsTask.doInBackground and read by onProductsLoaded, which compares
     * against whatever this list holds when the fetched records arrive.
     */
    public ArrayList<CollectionRecord> reports = new ArrayList<CollectionRecord>();
    public ReportAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides a dialog still open if the fragment stops during a sync, but only while the
        // activity is alive.
        if (context != null && getActivity() != null && (!getActivity().isFinishing())) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A sync runs on every setUserVisibleHint call, whether isVisibleToUser is true or false.
        new SyncReportsTask().execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, rootView);
        // Fetched again in SyncReportsTask.onPreExecute, so a sync does not depend on this line
        // having run first.
        reportStore = CmsDatabaseHelper.getInstance(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        reportPending.setLayoutManager(layoutManager);


        return rootView;
    }

    // Reconciles the fetched collections with the locally pending ones
    @Override
    public void onProductsLoaded(CollectionRecord[] fetchedRecords) {
        // With no local reports, the size check below skips every fetched record and nothing is
        // saved. Worked case: fetched id 5 with a status other than PENDING and id 7 with PENDING,
        // against one local report with id 5. Id 5 matches and gets updateCollectionStatus. Id 7
        // matches nothing and, being PENDING, is saved.
        if (fetchedRecords.length > 0) {
            for (int i = 0; i < fetchedRecords.length; i++) {
                if (reports.size() > 0) {
                    boolean matched = false;
                    for (int j = 0; j < reports.size(); j++) {
                        if (fetchedRecords[i].getCollectionId() == (reports.get(j).getCollectionId())) {
                            matched = true;
                            // A matched record that is no longer PENDING updates the local
                            // record's status. One still PENDING first takes the local record's
                            // id, tying the save to that same local record.
                            if (!fetchedRecords[i].getCollectionStatus().equals("PENDING")) {
                                reportStore.updateCollectionStatus(reports.get(j), null);
                            } else
                            {
                                fetchedRecords[i].setRecordId(reports.get(j).getRecordId());
                                reportStore.saveCollection(fetchedRecords[i]);
                            }
                        }
                    }
                    // A PENDING record no local report matches is saved once.
                    if(!matched && fetchedRecords[i].getCollectionStatus().equals("PENDING"))
                        {
                        reportStore.saveCollection(fetchedRecords[i]);}
                }
            }
        }
    }

    @Override
    public void onProductsError(String message) {

    }

    public class SyncReportsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
                // Empties the list the current adapter was built on, before the reload replaces
                // the field.
                reports.clear();
            reportStore = CmsDatabaseHelper.getInstance(context);
            ProgressUtils.show(context, "Syncing...");
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Assigns a new list from the database, and the earlier adapter keeps the old, cleared
            // one until onPostExecute.
            reports = reportStore.getPending();
            CollectionSubmitter submitter = new CollectionSubmitter(context, PendingFagment.this);
            // Results come back to this fragment through onProductsLoaded or onProductsError.
            submitter.fetchProducts();
            if(NetworkUtils.isNetworkAvailable(context)&&reports.size()>0) {
                for ( int i = 0; i < reports.size(); i++) {
                    CollectionRecord report = reports.get(i);

                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ProgressUtils.hide();
            // The adapter is replaced even with no pending reports, so an earlier list is cleared.
            adapter = new ReportAdapter(context, reports, 2);
            reportPending.setAdapter(adapter);


        }
    }
}
