/*
 * Fills a RetrackFragment's CAN field, cancel and retrack buttons and coordinator layout from its
 * inflated layout. Each lookup throws if the id is missing or the view has another type. The
 * fragment sets its own click handling.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class RetrackFragment_ViewBinding implements Unbinder {
  public RetrackFragment_ViewBinding(RetrackFragment target, View source) {
    target.editTextCan = Utils.findRequiredViewAsType(source, R.id.edittext_can_retrack, "field 'editTextCan'", EditText.class);
    target.buttonCanel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCanel'", Button.class);
    target.buttonRetrack = Utils.findRequiredViewAsType(source, R.id.button_retrack, "field 'buttonRetrack'", Button.class);
    target.coordinatorLayoutRetrack = Utils.findRequiredViewAsType(source, R.id.cLayoutRetrack, "field 'coordinatorLayoutRetrack'", CoordinatorLayout.class);
  }

  /**
   * The four fields still point at the old views after unbind.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
