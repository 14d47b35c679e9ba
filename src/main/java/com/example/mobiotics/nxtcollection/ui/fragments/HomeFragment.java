/*
 * Shows, in a RecyclerView, the subscribers read from the local database, and keeps the shared
 * MainApplication.subscribers list in step with them. onCreateView inflates the layout, binds
 * views through ButterKnife and sets up the list. Each onResume then starts LoadCustomersTask. The
 * task shows a progress dialog and clears both lists, queries the database off the main thread,
 * and back on it hides the dialog, publishes the rows and installs a fresh adapter. The fragment
 * and the task share the customers field.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.CustomerDetailsAdapter;
import com.nxtdigital.cmsapp.R;

import app.contract.TitleHost;
import app.cms.data.CmsDatabaseHelper;
import app.activation.model.MainApplication;
import app.activation.model.Subscriber;
import app.model.ProgressUtils;

import java.util.ArrayList;

/**
 * Lists the subscribers still to be collected. The list is reloaded from the local database each
 * time onResume runs.
 */
public class HomeFragment extends Fragment {

    public TextView slateMsg;
    public View rootView;
    /**
     * Each load replaces this list rather than filling it, since doInBackground assigns the list
     * searchSubscribers returns. The list created in onCreateView only holds until the first load
     * ends.
     */
    public ArrayList<Subscriber> customers;
    public RecyclerView rvSubcriberHome;
    public CustomerDetailsAdapter customerAdapter;
    /**
     * Set in onAttach and used as the Context for the database helper, the progress dialog and the
     * adapter.
     */
    public Context context;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root view reference is dropped; the bound views held in other fields stay set.
        rootView = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new load starts on every onResume call, so the list is rebuilt from scratch each time.
        new LoadCustomersTask().execute();

    }
    @Override
    public void onStop() {
        super.onStop();
        MainApplication.removeDoneSubscribers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // A host that does not implement TitleHost only logs the cast failure, and the fragment
        // still attaches.
        try {
            ((TitleHost) context).setToolbarTitle(R.string.title_collection_todo);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgament_home, container, false);
        // Fills rvSubcriberHome and slateMsg through HomeFragment_ViewBinding, so it must come
        // before the lines below that use them.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSubcriberHome.setLayoutManager(layoutManager);
        rvSubcriberHome.setItemAnimator(null);
        customers = new ArrayList<Subscriber>();

        return rootView;
    }

    public class LoadCustomersTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {

            // The dialog is skipped when the activity is gone or finishing, so no window is opened
            // for an activity that is going away.
            if(getActivity()!=null && !getActivity().isFinishing())
                ProgressUtils.show(context,"Loading..");
            if(customers!=null&&!customers.isEmpty()) {
                customers.clear();
            }

             // Cleared here because onPostExecute only assigns the shared list for a non-empty
             // result, so an empty query leaves it empty rather than holding the last load.
             MainApplication.subscribers.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // If the activity is gone, the query is skipped and customers keeps the list emptied
            // in onPreExecute.
            if(getActivity()!=null && !getActivity().isFinishing()) {
                CmsDatabaseHelper helper = new CmsDatabaseHelper(context);
                customers = helper.searchSubscribers(null);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (!(context==null) && !(getActivity()==null) && !getActivity().isFinishing())
                ProgressUtils.hide();
            if (customers != null && !customers.isEmpty()) {
                // After this, the shared field and customers refer to the same list object, so a
                // later change to one shows in the other.
                MainApplication.subscribers = customers;
            }

            // The empty-state message shows only when this load found no subscribers.
            slateMsg.setVisibility(customers != null && !customers.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            // A new adapter is built on every load, so the view shows only this load's rows.
            customerAdapter = new CustomerDetailsAdapter(context, customers,1, MainApplication.pendingIds);
            rvSubcriberHome.setAdapter(customerAdapter);
        }
    }
}
