package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Widget types here must match the adpater_mutliselect_subcriber layout. tryButton is bound to the
 * id named Button.
 */
public class RenewPlansAdapter$AddOnHolder_ViewBinding implements Unbinder {
  public RenewPlansAdapter$AddOnHolder_ViewBinding(RenewPlansAdapter.AddOnHolder target,
      View source) {
    target.tvProductName = c_2.b(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductExpiryStatus = c_2.b(source, R.id.tvProductExpiryStatus, "field 'tvProductExpiryStatus'", TextView.class);
    target.tvProductTariffPeriod = c_2.b(source, R.id.tvProductTariffPeriod, "field 'tvProductTariffPeriod'", TextView.class);
    target.checkBox = c_2.b(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvProductPrice = c_2.b(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tvProductNcfPrice = c_2.b(source, R.id.tvProductNcfPrice, "field 'tvProductNcfPrice'", TextView.class);
    target.tvTax = c_2.b(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvTotalPrice = c_2.b(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tryButton = c_2.b(source, R.id.Button, "field 'tryButton'", Button.class);
  }
}
