/*
 * Looks up the three text views and the status icon of one collection-report row by id and assigns
 * them to a ReportAdapter.MyViewHolderReport. Each lookup throws if its id is missing from the
 * inflated layout or the view has a different type.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class ReportAdapter$MyViewHolderReport_ViewBinding implements Unbinder {
  public ReportAdapter$MyViewHolderReport_ViewBinding(ReportAdapter.MyViewHolderReport target,
      View source) {
    target.textViewReportSubscribercan = Utils.findRequiredViewAsType(source, R.id.textview_report_subscribercan, "field 'textViewReportSubscribercan'", TextView.class);
    target.textViewReportAmount = Utils.findRequiredViewAsType(source, R.id.textview_report_amount, "field 'textViewReportAmount'", TextView.class);
    target.textViewReportCollectionTime = Utils.findRequiredViewAsType(source, R.id.textview_report_collectiontime, "field 'textViewReportCollectionTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivStatusImage, "field 'imageView'", ImageView.class);
  }

  /**
   * unbind is empty, so the holder's fields keep their views.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
