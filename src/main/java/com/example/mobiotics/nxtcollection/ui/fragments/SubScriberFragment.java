/*
 * Lists subscribers from the local CmsDatabaseHelper whose collection is not done, narrowed by the
 * text in the search box. onCreateView runs an unfiltered load once. The search button then
 * queries for the typed text, and emptying the box repeats the unfiltered load. Every path goes
 * through loadSubscribers, which drops done subscribers and passes the rest to displayList to fill
 * the single adapter.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.CustomerDetailsAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.contract.TitleHost;
import app.cms.data.CmsDatabaseHelper;
import app.activation.model.Subscriber;
import app.model.ProgressUtils;

import java.util.ArrayList;

public class SubScriberFragment extends Fragment {


    public RecyclerView recyclerviewSubscriberFragment;
    public ImageView imageView;
    public EditText canno;
    public View rootView;
    public Context context;
    public CustomerDetailsAdapter adapter;


    public SubScriberFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            TitleHost titleHost = (TitleHost) context;
            // A host that does not implement TitleHost only gets the cast failure printed.
            titleHost.setToolbarTitle(R.string.menu_susciber);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragemnt_subscrber, container, false);
        ButterKnife.bind(this, rootView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerviewSubscriberFragment.setLayoutManager(mLayoutManager);
        // Starts empty so the recycler has an adapter before the first query; each later
        // setSubscribers call replaces its contents.
        adapter = new CustomerDetailsAdapter(context, new ArrayList<Subscriber>(),5);
        recyclerviewSubscriberFragment.setAdapter(adapter);
        adapter.refresh();
        loadSubscribers("");

        canno.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text=editable.toString();
                // Only an emptied box triggers a query, which reloads the full list; other typed
                // text waits for the search button.
                if(text.isEmpty()){
                    startSearch(text);
                }

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Empty input is refused with a snackbar, so a query from this button is never
               // empty.
               if(canno.getText().toString().isEmpty()){

                   Snackbar.make(
                           imageView, "enter subscriber id", Snackbar.LENGTH_SHORT).show();
               }else {
                   startSearch(canno.getText().toString());
               }
            }
        });

        return rootView;
    }


    private void startSearch(String query) {
        loadSubscribers(query);
    }

    /**
     * An empty query is passed to the database as null. A null query skips the database, so an
     * empty list is displayed. Example: query 123 returning two subscribers, one of them done,
     * leaves one row on screen.
     */
    public final void loadSubscribers(final String query) {
        ArrayList<Subscriber> subscribers = new ArrayList<>();
        CmsDatabaseHelper manager = new CmsDatabaseHelper(context);
            if (query != null) {
                if (query.isEmpty()) {
                    subscribers = manager.searchSubscribers(null);
                } else {
                    subscribers = manager.searchSubscribers(query);
                }
            } 
        // A null result from the database leaves the displayed list unchanged.
        if (subscribers != null) {
            // Only subscribers whose collection is not done yet are listed
            ArrayList<Subscriber> canCollectionList = new ArrayList<>();
            for(int i=0;i<subscribers.size();i++){
                Subscriber subscriber = subscribers.get(i);
                if(!subscriber.isDone()){
                    canCollectionList.add(subscribers.get(i));
                }
            }
            displayList(canCollectionList);
        }
    }

    public final void displayList(ArrayList<Subscriber> subscribers) {
         // The not-found snackbar shows only when the box holds text; an empty result of the
         // unfiltered load shows an empty list without a message, and both branches set the same
         // list.
         if (subscribers.isEmpty() && !canno.getText().toString().isEmpty()) {
                    adapter.setSubscribers(subscribers);
           Snackbar.make(
                        imageView, "Subscriber not found.Please add subscriber to subscriber list", Snackbar.LENGTH_SHORT).show();
            } else {
                adapter.setSubscribers(subscribers);
            }
    }
}
