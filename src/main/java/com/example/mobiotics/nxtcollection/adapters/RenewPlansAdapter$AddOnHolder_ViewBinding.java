/*
 * Looks up the nine views of one plan row by id and assigns them to the fields of a
 * RenewPlansAdapter.AddOnHolder; the holder's ButterKnife.bind call reaches this constructor. Each
 * lookup throws if the id is missing or the view has another type. unbind does nothing, so the
 * holder keeps its references.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class RenewPlansAdapter$AddOnHolder_ViewBinding implements Unbinder {
  public RenewPlansAdapter$AddOnHolder_ViewBinding(RenewPlansAdapter.AddOnHolder target,
      View source) {
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductExpiryStatus = Utils.findRequiredViewAsType(source, R.id.tvProductExpiryStatus, "field 'tvProductExpiryStatus'", TextView.class);
    target.tvProductTariffPeriod = Utils.findRequiredViewAsType(source, R.id.tvProductTariffPeriod, "field 'tvProductTariffPeriod'", TextView.class);
    // The view must really be a CheckBox, since RenewPlansAdapter reads and sets its checked state
    // on every bind and click.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tvProductNcfPrice = Utils.findRequiredViewAsType(source, R.id.tvProductNcfPrice, "field 'tvProductNcfPrice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    // The Try button field is read from the view whose id is R.id.Button.
    target.tryButton = Utils.findRequiredViewAsType(source, R.id.Button, "field 'tryButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
