package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Only the list is bound. The shared fragment_report layout also holds cLayoutReport, which this
 * fragment leaves unbound.
 */
public class PendingSyncFragment_ViewBinding implements Unbinder {
    public PendingSyncFragment_ViewBinding(PendingSyncFragment target, View source) {
        target.reportPendingSync = c_2.b(source, R.id.recyclerview_report, "field 'reportPendingSync'", RecyclerView.class);
    }
}
