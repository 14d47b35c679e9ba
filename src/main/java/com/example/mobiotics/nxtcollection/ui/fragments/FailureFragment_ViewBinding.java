package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Fills the fragment's view field from source, so it has to run after the layout holding
 * recyclerview_report is inflated.
 */
public class FailureFragment_ViewBinding implements Unbinder {
    public FailureFragment_ViewBinding(FailureFragment target, View source) {
        target.reportFailure = c_2.b(source, R.id.recyclerview_report, "field 'reportFailure'", RecyclerView.class);
    }
}
