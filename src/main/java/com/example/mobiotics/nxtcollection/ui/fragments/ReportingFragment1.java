/*
 * Shows the reporting screen as four tabs and, while the screen opens, pulls collection records
 * into the local database. onCreateView shows a "Syncing.." indicator and starts
 * CollectionSubmitter.fetchProducts. The records reach onProductsLoaded, where SyncTask saves each
 * one through dataManager off the main thread and then hides the indicator; onProductsError hides
 * the indicator and shows the message in a snackbar. The tab to open comes from the "tabnumber"
 * argument and defaults to Success.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.nxtdigital.cmsapp.R;

import app.activation.model.CollectionRecord;
import app.activation.net.CollectionSubmitter;
import app.cms.data.CmsDatabaseHelper;
import app.contract.TitleHost;
import app.model.ProgressUtils;
import app.ui.adapter.TabsPagerAdapter;

public class ReportingFragment1 extends Fragment implements CollectionSubmitter.ProductsCallback {


    public Context context;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    public CmsDatabaseHelper dataManager;


    public ReportingFragment1() {

    }

    public View rootView;
    /**
     * Index into the four pages added in setupViewPager: 0 Pending Sync, 1 Pending, 2 Success, 3
     * Failed.
     */
    public int tabNumber = 2;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        try {
            ((TitleHost) context).setToolbarTitle(R.string.menu_report);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resourse, container, false);
        ButterKnife.bind(this, rootView);


        // Hidden when the fetch fails, after its records are saved, or in onStop.
        ProgressUtils.show(context, "Syncing..");

        // The host must be a DummyActivity, because the next line casts the context to it without
        // a check.
        dataManager = CmsDatabaseHelper.getInstance(context);
        ((DummyActivity)context).updateSubscriberMenu();

        if(getArguments()!=null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without "tabnumber"
            // open Pending Sync rather than the default Success tab.
            tabNumber = getArguments().getInt("tabnumber");
        }

        // Started before the pager is set up; its result comes back through onProductsLoaded or
        // onProductsError.
        new CollectionSubmitter(context, this).fetchProducts();


        setupViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(tabNumber);



        return rootView;
    }

    /*
     * Adding the fragments to the view pager
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new PendingSyncFragment(),"Pending Sync");
        adapter.addFragment(new PendingFagment(), "Pending");
        adapter.addFragment(new SuccessFragment(), "Success");
        adapter.addFragment(new FailureFragment(), "Failed");
        // A limit of 3 keeps all four pages alive, the current one plus three others, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onProductsLoaded(CollectionRecord[] products) {
        new SyncTask(products).execute();
    }

    @Override
    public void onProductsError(String message) {
        ProgressUtils.hide();
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * An inner class, so doInBackground can reach the fragment's dataManager; records are saved
     * one by one in array order.
     */
    public class SyncTask extends AsyncTask<Void, Void, Void> {

        public CollectionRecord[] items;
        public SyncTask(CollectionRecord[] products) {
            this.items = products;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... voids) {

            // An empty array skips saving, and onPostExecute still hides the indicator.
            if (items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    dataManager.saveCollection(items[i]);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            ProgressUtils.hide();
        }
    }
}
