/*
 * Fills the eight view fields of a CustomerDetailsAdapter row holder, looking each id up in the
 * row view and casting it to the field's type. ButterKnife.bind in the holder constructor reaches
 * this class by its name. A missing id makes findRequiredViewAsType throw, naming the field in its
 * message. unbind clears nothing, so the holder keeps its views.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class CustomerDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public CustomerDetailsAdapter$MyViewHolder_ViewBinding(CustomerDetailsAdapter.MyViewHolder target,
      View source) {
    target.textViewSubscriberNAme = Utils.findRequiredViewAsType(source, R.id.textview_Subscriber_name, "field 'textViewSubscriberNAme'", TextView.class);
    target.getTextViewSubscriberCan = Utils.findRequiredViewAsType(source, R.id.textview_subscribercan, "field 'getTextViewSubscriberCan'", TextView.class);
    target.ivResendSms = Utils.findRequiredViewAsType(source, R.id.ivResendsms, "field 'ivResendSms'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'textViewStatus'", TextView.class);
    target.lltresend = Utils.findRequiredViewAsType(source, R.id.lltResendsms, "field 'lltresend'", LinearLayout.class);
    target.lltadd = Utils.findRequiredViewAsType(source, R.id.lltAdd, "field 'lltadd'", LinearLayout.class);
    // The row's outer layout: the adapter anchors its Snackbars on it and, in mode 5, makes it the
    // click target.
    target.rllcontainerDetails = Utils.findRequiredViewAsType(source, R.id.conainer_details, "field 'rllcontainerDetails'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
