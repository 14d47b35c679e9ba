/*
 * Finds the subscriber RecyclerView and the empty-state TextView in HomeFragment's inflated layout
 * and assigns them to its fields. ButterKnife.bind(this, rootView) calls this constructor, and a
 * missing id makes the lookup throw.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        target.rvSubcriberHome = Utils.findRequiredViewAsType(source, R.id.rvSubscribers_home, "field 'rvSubcriberHome'", RecyclerView.class);
        target.slateMsg = Utils.findRequiredViewAsType(source, R.id.textViewSlateMsg, "field 'slateMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
