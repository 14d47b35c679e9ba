package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Binds the fragment_agent views into the fragment's public fields. onCreateView uses
 * recyclerViewAgent right after binding, so that id must be present in the layout.
 */
public class AgentDetailFragment_ViewBinding implements Unbinder {
    public AgentDetailFragment_ViewBinding(AgentDetailFragment target, View source) {
        target.textViewBranchName = c_2.b(source, R.id.textView_branchname, "field 'textViewBranchName'", TextView.class);
        target.headEndId = c_2.b(source, R.id.textView_headendid, "field 'headEndId'", TextView.class);
        target.textViewCollectionAmount = c_2.b(source, R.id.textView_collectionamount, "field 'textViewCollectionAmount'", TextView.class);
        target.layout = c_2.b(source, R.id.llraletiveLayout, "field 'layout'", RelativeLayout.class);
        target.coordinatorLayout = c_2.b(source, R.id.cLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.recyclerViewAgent = c_2.b(source, R.id.itemsRecyclerView, "field 'recyclerViewAgent'", RecyclerView.class);

    }


}
