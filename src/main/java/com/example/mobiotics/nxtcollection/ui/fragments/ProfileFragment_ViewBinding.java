/*
 * Copies the profile screen's views from an inflated layout into the matching fields of a
 * ProfileFragment: the agent name, agent ID, contact number and region labels, the change-password
 * button and the profile list. Each lookup throws if its id is missing or the view has the wrong
 * type, and the error message names the field.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    target.textViewAgentName = Utils.findRequiredViewAsType(source, R.id.textView_agentname, "field 'textViewAgentName'", TextView.class);
    target.textViewAgentID = Utils.findRequiredViewAsType(source, R.id.tvAgentId, "field 'textViewAgentID'", TextView.class);
    target.textViewContactNumber = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'textViewContactNumber'", TextView.class);
    target.textViewRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'textViewRegion'", TextView.class);
    target.buttonChangePassword = Utils.findRequiredViewAsType(source, R.id.btChangePasswd, "field 'buttonChangePassword'", Button.class);
    target.recyclerViewProfile = Utils.findRequiredViewAsType(source, R.id.recyclerview_profile, "field 'recyclerViewProfile'", RecyclerView.class);
  }

  /**
   * The fragment's view fields stay set, so they still point at the old views after unbind.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
