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

/**
 * Shows collected records from the local database, reloaded each time setUserVisibleHint(true) is called,
 * or when the view is created if the page was marked visible before it had one.
 */
public class SuccessFragment extends Fragment {

    public View rootView;
    public RecyclerView report;
    public ReportAdapter adapter;
    public Context context;
    public CmsDatabaseHelper reportManager;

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
        if (isVisibleToUser && getView() != null) {
            // A new task is needed every time because an AsyncTask instance can execute only once.
            new ReportSyncTask().execute();
        }
    }

    public class ReportSyncTask extends AsyncTask<Void, Void, ArrayList<CollectionRecord>> {

        @Override
        public ArrayList<CollectionRecord> doInBackground(Void... voids) {
            return reportManager.getCollected();
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so reportManager is set
            // before the background read uses it.
            reportManager = CmsDatabaseHelper.getInstance(context);
            ProgressUtils.show(context, "Syncing...");
        }

        @Override
        public void onPostExecute(ArrayList<CollectionRecord> records) {
            ProgressUtils.hide();
            // An empty result replaces the previous adapter, so no earlier records stay on screen.
            if (records != null) {
                adapter = new ReportAdapter(context, records, 1);
                report.setAdapter(adapter);
            }
        }
    }

    public SuccessFragment() {
        new ArrayList<>();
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
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        report.setLayoutManager(mLayoutManager);
        // The pager may mark the page visible before its view exists; the load runs now instead.
        if (getUserVisibleHint()) {
            new ReportSyncTask().execute();
        }

        return rootView;
    }

}
