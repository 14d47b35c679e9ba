/*
 * Sets PendingSyncFragment's reportPendingSync from the recyclerview_report view in
 * fragment_report. ButterKnife.bind runs this in onCreateView, a missing id makes the lookup
 * throw, and unbind leaves the field set.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class PendingSyncFragment_ViewBinding implements Unbinder {
    public PendingSyncFragment_ViewBinding(PendingSyncFragment target, View source) {
        target.reportPendingSync = Utils.findRequiredViewAsType(source, R.id.recyclerview_report, "field 'reportPendingSync'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
