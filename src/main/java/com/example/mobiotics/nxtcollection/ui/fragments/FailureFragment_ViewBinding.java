/*
 * Looks up the RecyclerView with id recyclerview_report in the inflated view and stores it in
 * FailureFragment's reportFailure field. ButterKnife.bind runs this constructor, and unbind clears
 * nothing.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class FailureFragment_ViewBinding implements Unbinder {
    public FailureFragment_ViewBinding(FailureFragment target, View source) {
        target.reportFailure = Utils.findRequiredViewAsType(source, R.id.recyclerview_report, "field 'reportFailure'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
