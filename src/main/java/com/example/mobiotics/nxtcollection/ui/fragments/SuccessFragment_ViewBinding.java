/*
 * ButterKnife binding for SuccessFragment: its constructor sets the report recycler, and the
 * lookup throws if that id is missing or is not a RecyclerView.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class SuccessFragment_ViewBinding implements Unbinder {
  public SuccessFragment_ViewBinding(SuccessFragment target, View view) {
    target.report = Utils.findRequiredViewAsType(view, R.id.recyclerview_report, "field 'report'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
