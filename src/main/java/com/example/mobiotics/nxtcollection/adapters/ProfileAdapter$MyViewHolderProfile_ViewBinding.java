package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * These ids must exist in the adapter_profile layout, which ProfileAdapter inflates for each
 * holder.
 */
public class ProfileAdapter$MyViewHolderProfile_ViewBinding implements Unbinder {
  public ProfileAdapter$MyViewHolderProfile_ViewBinding(ProfileAdapter.MyViewHolderProfile target,
      View source) {
    target.textViewBranchNames = c_2.b(source, R.id.tvBranchNames, "field 'textViewBranchNames'", TextView.class);
    target.textViewHeadIds = c_2.b(source, R.id.tvHeadendIds, "field 'textViewHeadIds'", TextView.class);
  }
}
