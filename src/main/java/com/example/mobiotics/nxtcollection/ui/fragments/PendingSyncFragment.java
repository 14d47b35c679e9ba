/*
 * Lists the collection records the local database returns from getPendingSync, and starts the
 * ProcessPedningSyncTransaction service. onCreateView binds the list, starts LoadPendingTask and
 * sets the layout manager, then starts the service, using the foreground form from Android O on.
 * LoadPendingTask shows a progress dialog and reads the records into pendingReports off the main
 * thread, then sets a new ReportAdapter built with 3. setUserVisibleHint also starts a load, but
 * only when the fragment becomes visible.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.ReportAdapter;
import com.example.mobiotics.nxtcollection.services.ProcessPedningSyncTransaction;
import com.nxtdigital.cmsapp.R;

import app.cms.data.CmsDatabaseHelper;
import app.activation.model.CollectionRecord;
import app.model.ProgressUtils;

import java.util.ArrayList;

public class PendingSyncFragment extends Fragment {
    public View rootView;
    public RecyclerView reportPendingSync;
    public Context context;
    public CmsDatabaseHelper reportStore;
    /**
     * Each LoadPendingTask reassigns this field rather than filling it, so it holds the empty list
     * only until the first load returns.
     */
    public ArrayList<CollectionRecord> pendingReports = new ArrayList<CollectionRecord>();
    public ReportAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        new LoadPendingTask().execute();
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
        // The task's onPostExecute runs later on the main thread, so the layout manager set just
        // below is already in place when the adapter arrives.
        new LoadPendingTask().execute();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        reportPendingSync.setLayoutManager(layoutManager);

        Intent serviceIntent = new Intent(context, ProcessPedningSyncTransaction.class);
        serviceIntent.putExtra("KEY1", "Dummy Data");
        // From API 26, a start from the background must use startForegroundService, and the
        // service is then expected to call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }


        return rootView;
    }
    public class LoadPendingTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // Taken here rather than in onCreateView, so a load started from setUserVisibleHint
            // also has a store.
            reportStore = CmsDatabaseHelper.getInstance(context);
            ProgressUtils.show(context,"Syncing...");
        }

        @Override
        public Void doInBackground(Void... voids) {
            pendingReports = reportStore.getPendingSync();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ProgressUtils.hide();
            // An empty result also replaces the adapter, so an earlier list is cleared.
            adapter = new ReportAdapter(context, pendingReports,3);
            reportPendingSync.setAdapter(adapter);
        }
    }
}
