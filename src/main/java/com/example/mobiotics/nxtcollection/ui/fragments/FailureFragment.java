/*
 * Lists failed collection records in a RecyclerView backed by a ReportAdapter. The records come
 * from CmsDatabaseHelper.getFailed(), which a SyncTask calls on a background thread while a
 * "Syncing..." progress indicator is shown. A sync starts when the view is created while the page
 * is visible, or when setUserVisibleHint reports visibility after the view exists. onAttach stores
 * the context that the layout manager, database helper, progress indicator and adapter all use.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.ReportAdapter;
import com.nxtdigital.cmsapp.R;

import app.cms.data.CmsDatabaseHelper;
import app.activation.model.CollectionRecord;
import app.model.ProgressUtils;

import java.util.ArrayList;

public class FailureFragment extends Fragment {
    public View rootView;
    public Context context;
    public ReportAdapter adapter;

    public RecyclerView reportFailure;


    public CmsDatabaseHelper database;

    public FailureFragment(){
        ArrayList<CollectionRecord> records = new ArrayList<>();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, rootView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        reportFailure.setLayoutManager(layoutManager);
        // Sets the shared database field here; each SyncTask sets it again in onPreExecute before
        // the query runs.
        setDatabase(CmsDatabaseHelper.getInstance(context));
        // The pager may mark the page visible before its view exists; the sync runs now instead.
        if (getUserVisibleHint()) {
            (new SyncTask()).execute();
        }
        return rootView;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }



    private Context getFragmentContext() {
        return context;
    }

    private CmsDatabaseHelper getDatabase() {
        return database;
    }

    private CmsDatabaseHelper setDatabase(CmsDatabaseHelper instance) {
        this.database = instance;
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Hides the progress indicator unless the activity is finishing, so a sync still running
        // when the view goes does not leave it on screen.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call with true starts a new SyncTask once the view exists, and repeated calls
        // overlap. A call with false does nothing.
        if (isVisibleToUser && getView() != null) {
            (new SyncTask()).execute();
        }
    }

    public class SyncTask extends AsyncTask<Void, Void, ArrayList<CollectionRecord>> {
        @Override
        public void onPreExecute() {
            // Runs on the main thread before the query, so getDatabase() in doInBackground sees
            // the instance set here.
            setDatabase(CmsDatabaseHelper.getInstance(getFragmentContext()));

            ProgressUtils.show(getFragmentContext(), "Syncing...");
        }

        @Override
        public ArrayList<CollectionRecord> doInBackground(Void... voids) {
            // Runs off the main thread; the returned list is delivered to onPostExecute.
            return getDatabase().getFailed();
        }

        @Override
        public void onPostExecute(ArrayList<CollectionRecord> records) {
            ProgressUtils.hide();
            // An empty result replaces the adapter, so records no longer failed leave the list.
            if (records != null) {
                // Mode 0 is passed to ReportAdapter. A null result keeps the previous adapter and
                // list.
                adapter = new ReportAdapter(getFragmentContext(), records, 0);
                reportFailure.setAdapter(adapter);

            }
        }
    }
}
