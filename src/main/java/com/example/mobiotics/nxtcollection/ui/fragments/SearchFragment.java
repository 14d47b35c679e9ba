/*
 * Search screen that sends the typed text to a DetailFetchPresenter and lists each Subscriber that
 * the presenter hands back through addSubscriber. The fragment is the presenter's SearchView, and
 * the presenter calls showProgress, hideProgress, showMessage and addSubscriber on it. Before
 * fetching, the search button checks the text against the ids in MainApplication.subscribers. When
 * one of those ids appears in the text, it shows a snackbar instead of fetching. The presenter is
 * created in onCreateView and detached in onDestroyView.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.CustomerDetailsAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.cms.collection.core.contract.SearchPresenter;
import app.cms.collection.core.contract.SearchView;
import app.contract.TitleHost;
import app.activation.model.MainApplication;
import app.activation.model.Subscriber;
import app.presenter2.DetailFetchPresenter;
import app.model.NetworkUtils;
import app.model.ProgressUtils;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements SearchView{
    public Context context;
    public View rootView;
    public SearchPresenter presenter;
    public CustomerDetailsAdapter adapter;
    public ArrayList<Subscriber> subscribers;
    /**
     * Set by the search loop and read right after it; the loop overwrites it on each pass, so a
     * result from an earlier click does not carry into a later one.
     */
    public boolean matchFound = false;
    public String searchText;
    public EditText editTextSearch;
    public ImageView imageViewSearch;
    public RecyclerView recyclerViewSerahcedCan;
    public CoordinatorLayout coordinatorLayoutSearch;
    public SearchFragment() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter built in onCreateView; a recreated view gets a new presenter.
        presenter.detach();
        rootView=null;
        // ProgressUtils.hide is skipped unless a context was attached and getActivity() is non-null and not
        // finishing. The same guard appears in onStop and hideProgress.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement TitleHost is tolerated: the cast failure is only printed
        // and the toolbar title is left as it was.
        try {
            TitleHost titleHost = (TitleHost) context;
            titleHost.setToolbarTitle(R.string.menu_search);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showMessage(String message) {
        NetworkUtils.checkNetwork(context, coordinatorLayoutSearch);
        Snackbar.make(coordinatorLayoutSearch, message, Snackbar.LENGTH_LONG).show();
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

    /**
     * Builds a new adapter on each call, always around the same subscribers list object that
     * addSubscriber appends to.
     */
    public final void setupAdapter(){
        adapter = new CustomerDetailsAdapter(context, subscribers,2);
        recyclerViewSerahcedCan.setAdapter(adapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_serach, container, false);
        ButterKnife.bind(this, rootView);
        // context was stored by onAttach, which runs before onCreateView.
        presenter = new DetailFetchPresenter(context, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerViewSerahcedCan.setLayoutManager(mLayoutManager);
        // Results live only as long as this view; a recreated view starts from an empty list.
        subscribers = new ArrayList<>();
        editTextSearch.setText("");

        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cached subscribers there is nothing to compare against, so the text goes
                // straight to the presenter.
                if (MainApplication.subscribers!=null && !MainApplication.subscribers.isEmpty()) {
                    searchText = editTextSearch.getText().toString().trim();
                    // checking for corresponding subcribers list
                    for(int i=0;i<MainApplication.subscribers.size();i++){

                        String subscriberId =  MainApplication.subscribers.get(i).getSubscriberId();

                        if(searchText!=null && subscriberId!=null){
                            // A match means some cached id is a substring of the trimmed text.
                            // With ids A100 and B200, input " A100 " trims to A100, matches the
                            // first id and stops the loop, while C300 matches neither and leaves
                            // matchFound false.
                            if(searchText.contains(subscriberId)){
                                matchFound = true;
                                break;
                            }
                        }else{
                            matchFound =false;
                            continue;
                        }

                        // Reached only when both strings are non-null and this id is not in the
                        // text.
                        matchFound = false;
                    }

                    if(matchFound){
                        String message = "Please Check the Subcriber list";
                        Snackbar.make(coordinatorLayoutSearch, message, Snackbar.LENGTH_LONG).show();
                    }else {
                        // Re-reads and trims the box, which gives the same value as searchText.
                        presenter.fetchDetails(editTextSearch.getText().toString().trim());
                    }
                }else{
                    presenter.fetchDetails(editTextSearch.getText().toString().trim());
                }

            }
        });

        return rootView;
    }


    @Override
    public void addSubscriber(Subscriber subscriber) {
        NetworkUtils.checkNetwork(context, coordinatorLayoutSearch);
        // Results are appended to the list, never replaced, so it grows with every call until the
        // view is recreated.
        editTextSearch.setText("");
        setupAdapter();
        subscribers.add(subscriber);
        adapter.refresh();
    }

    @Override
    public void showProgress(String message) {
        ProgressUtils.show(context, message);
    }
}
