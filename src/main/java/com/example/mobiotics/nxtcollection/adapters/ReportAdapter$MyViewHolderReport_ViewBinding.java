package com.example.mobiotics.nxtcollection.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * These ids come from the fragment_report_display layout that ReportAdapter inflates per row. The
 * status icon is ivStatusImage.
 */
public class ReportAdapter$MyViewHolderReport_ViewBinding implements Unbinder {
  public ReportAdapter$MyViewHolderReport_ViewBinding(ReportAdapter.MyViewHolderReport target,
      View source) {
    target.textViewReportSubscribercan = c_2.b(source, R.id.textview_report_subscribercan, "field 'textViewReportSubscribercan'", TextView.class);
    target.textViewReportAmount = c_2.b(source, R.id.textview_report_amount, "field 'textViewReportAmount'", TextView.class);
    target.textViewReportCollectionTime = c_2.b(source, R.id.textview_report_collectiontime, "field 'textViewReportCollectionTime'", TextView.class);
    target.imageView = c_2.b(source, R.id.ivStatusImage, "field 'imageView'", ImageView.class);
  }
}
