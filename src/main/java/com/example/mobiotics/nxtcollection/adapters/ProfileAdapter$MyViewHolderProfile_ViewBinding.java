/*
 * Looks up the two text views of a profile row by id and stores them in the row holder's fields.
 * ButterKnife.bind in the holder constructor finds this class by its name.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class ProfileAdapter$MyViewHolderProfile_ViewBinding implements Unbinder {
  public ProfileAdapter$MyViewHolderProfile_ViewBinding(ProfileAdapter.MyViewHolderProfile target,
      View source) {
    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView.
    target.textViewBranchNames = Utils.findRequiredViewAsType(source, R.id.tvBranchNames, "field 'textViewBranchNames'", TextView.class);
    target.textViewHeadIds = Utils.findRequiredViewAsType(source, R.id.tvHeadendIds, "field 'textViewHeadIds'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
