/*
 * Looks up six views in the agent fragment's layout by id and assigns them to
 * AgentDetailFragment's fields. ButterKnife.bind(this, rootView) in onCreateView creates this
 * binding with the inflated view as source. Each lookup throws, naming the field, if the id is
 * absent or the view has the wrong type. unbind does nothing, so the fields keep their views after
 * onDestroyView.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class AgentDetailFragment_ViewBinding implements Unbinder {
    public AgentDetailFragment_ViewBinding(AgentDetailFragment target, View source) {
        target.textViewBranchName = Utils.findRequiredViewAsType(source, R.id.textView_branchname, "field 'textViewBranchName'", TextView.class);
        target.headEndId = Utils.findRequiredViewAsType(source, R.id.textView_headendid, "field 'headEndId'", TextView.class);
        target.textViewCollectionAmount = Utils.findRequiredViewAsType(source, R.id.textView_collectionamount, "field 'textViewCollectionAmount'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.llraletiveLayout, "field 'layout'", RelativeLayout.class);
        // This is the anchor that the fragment's showError and showResults pass to the network
        // check and the snackbar.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // Gets its layout manager and adapter from the fragment after binding.
        target.recyclerViewAgent = Utils.findRequiredViewAsType(source, R.id.itemsRecyclerView, "field 'recyclerViewAgent'", RecyclerView.class);

    }


    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
