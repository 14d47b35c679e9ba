/*
 * Wires the renew screen's layout into a RenewFragment. It fills the list, CAN field, list
 * container, list button and search view fields, and attaches the submit and cancel buttons to
 * buttonRenew and renewCancel. Each lookup throws if its id is missing or the view has the wrong
 * type.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class RenewFragment_ViewBinding implements Unbinder {
  public RenewFragment_ViewBinding(RenewFragment target, View source) {
    target.recyclerViewRenew = Utils.findRequiredViewAsType(source, R.id.recyclerView_renew, "field 'recyclerViewRenew'", RecyclerView.class);
    target.editTextRenewCan = Utils.findRequiredViewAsType(source, R.id.et_activateCan_renew, "field 'editTextRenewCan'", EditText.class);
    target.lltListRenew = Utils.findRequiredViewAsType(source, R.id.lltList_renew, "field 'lltListRenew'", LinearLayout.class);
    target.btnRenewList = Utils.findRequiredViewAsType(source, R.id.button_renew_plan, "field 'btnRenewList'", Button.class);
    // One lookup serves both the field and the listener. DebouncingOnClickListener lets through
    // only the first of several rapid taps, so a double tap does not submit the selection twice.
    View view = Utils.findRequiredView(source, R.id.button_renew_submit, "field 'btnRenewSubmit' and method 'buttonRenew'");
    target.btnRenewSubmit = Utils.castView(view, R.id.button_renew_submit, "field 'btnRenewSubmit'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonRenew();
      }
    });
    // The cancel button gets the same debouncing, so repeated taps reset the form only once.
    view = Utils.findRequiredView(source, R.id.button_renew_cancel, "field 'btnCancel' and method 'renewCancel'");
    target.btnCancel = Utils.castView(view, R.id.button_renew_cancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.renewCancel();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  /**
   * Nothing is released: the fields and both click listeners stay attached after unbind.
   */
  @Override
  public void unbind() {
    // Bound views and listeners are left in place.
  }
}
