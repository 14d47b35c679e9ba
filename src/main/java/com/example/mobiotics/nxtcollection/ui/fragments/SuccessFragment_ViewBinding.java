package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

public class SuccessFragment_ViewBinding implements Unbinder {
  /**
   * Binds the report list view by id. unbind leaves the field set.
   */
  public SuccessFragment_ViewBinding(SuccessFragment target, View view) {
    target.report = c_2.b(view, R.id.recyclerview_report, "field 'report'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
