/*
 * Binds the three TextView fields of an AgentAdapter row holder to views looked up by id in the
 * row layout. ButterKnife.bind in the holder's constructor finds this class by its name. unbind
 * does nothing, so the fields keep their views afterwards.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class AgentAdapter$MyViewHolderAgent_ViewBinding implements Unbinder {
  public AgentAdapter$MyViewHolderAgent_ViewBinding(AgentAdapter.MyViewHolderAgent target,
      View source) {
    target.textViewBranchName = Utils.findRequiredViewAsType(source, R.id.tvBranchName, "field 'textViewBranchName'", TextView.class);
    target.textViewHeadEndIds = Utils.findRequiredViewAsType(source, R.id.tvHeadendId, "field 'textViewHeadEndIds'", TextView.class);
    target.textViewCollectionAmount = Utils.findRequiredViewAsType(source, R.id.tvCollectionAmt, "field 'textViewCollectionAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
