/*
 * Binds PendingFagment's list and coordinator layout from the fragment_report view by id, casting
 * each to its field type. ButterKnife.bind calls this in onCreateView. A missing id makes the
 * lookup throw, and unbind clears neither field.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class PendingFagment_ViewBinding implements Unbinder {
    public PendingFagment_ViewBinding(PendingFagment target, View source) {
        target.reportPending = Utils.findRequiredViewAsType(source, R.id.recyclerview_report, "field 'reportPending'", RecyclerView.class);
        target.coordinatorLayoutReport = Utils.findRequiredViewAsType(source, R.id.cLayoutReport, "field 'coordinatorLayoutReport'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
