/*
 * Shows branch summaries fetched by RecordsPresenter in a list. onAttach keeps the context and
 * sets the host's toolbar title. onCreateView inflates and binds the layout, sets up the
 * RecyclerView, creates the presenter and starts the fetch. The presenter calls back showProgress,
 * hideProgress, showResults or showError. Results are appended to agentList and a new adapter is
 * built each time. Progress calls run only while an activity is attached and not finishing, and
 * onDestroyView clears rootView so showError stops showing snackbars.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.AgentAdapter;
import com.google.android.material.snackbar.Snackbar;

import app.activation.contract.RecordsPresentation;
import app.activation.contract.RecordsView;
import app.contract.TitleHost;
import app.activation.model.BranchSummary;
import app.presenter2.RecordsPresenter;
import app.model.NetworkUtils;
import app.model.ProgressUtils;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("ValidFragment")
public class AgentDetailFragment extends Fragment implements RecordsView {

    /**
     * Set in onAttach and used for the presenter, the adapter, progress dialogs and network
     * checks.
     */
    public Context context;
    /**
     * Non-null only between onCreateView and onDestroyView; showError uses it as its guard.
     */
    public View rootView;
    public TextView textViewBranchName;
    public TextView headEndId;

    public TextView textViewCollectionAmount;
    public RelativeLayout layout;

    public CoordinatorLayout coordinatorLayout;

    public RecyclerView recyclerViewAgent;

    public RecordsPresentation presenter;

    public AgentAdapter agentAdapter;
    public ArrayList<BranchSummary> agentList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is created in onCreateView, so this relies on that having run for this view.
        presenter.detach();

        rootView = null;
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that is not a TitleHost fails the cast; the error is only logged and the title
        // stays unchanged.
        try {
            TitleHost host = (TitleHost) context;
            host.setToolbarTitle(com.nxtdigital.cmsapp.R.string.menu_agent_details);
        } catch (ClassCastException e) {
            e.printStackTrace();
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
    public void hideProgress() {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void showError(String message) {
        NetworkUtils.checkNetwork(context, coordinatorLayout);
        if (rootView != null) {
            // Snackbar.make can throw IllegalStateException for an unusable anchor; it is logged
            // rather than crashing.
            try {
                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any previous adapter with one built on the current list.
     */
    public final void setupAdapter() {
        agentAdapter = new AgentAdapter(context, agentList);
        recyclerViewAgent.setAdapter(agentAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(com.nxtdigital.cmsapp.R.layout.fragment_agent, container, false);
        ButterKnife.bind(this, rootView);
        // A fresh list for each created view, so results from an earlier view do not carry over.
        agentList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerViewAgent.setLayoutManager(linearLayoutManager);
        presenter = new RecordsPresenter(context, this);
        presenter.startFetch();
        return rootView;
    }

    @Override
    public void showResults(BranchSummary[] branchSummaries) {
        NetworkUtils.checkNetwork(context, coordinatorLayout);

        // Results accumulate: calls with 3 and then 2 summaries leave 5 items. An empty array
        // still rebuilds the adapter.
        if (branchSummaries.length > 0) {
            agentList.addAll(Arrays.asList(branchSummaries));
        }
        setupAdapter();
    }

    @Override
    public void showProgress(String message) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.show(context, message);
        }
    }
}
