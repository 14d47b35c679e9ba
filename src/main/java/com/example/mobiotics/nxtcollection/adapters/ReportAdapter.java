/*
 * Shows collection records as rows of customer id and amount. Every row gets the same status icon,
 * chosen by the adapter-wide status rather than per record. The adapter also acts as a
 * CollectionSubmitter callback: a successful collection clears the list it displays, and with
 * status 4 it also empties MainApplication.collections. reports is the caller's list, not a copy,
 * so clearing it empties that list too.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.activation.net.CollectionSubmitter;
import app.activation.model.CollectionRecord;
import app.activation.model.MainApplication;
import app.model.ApiResponse;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolderReport> implements CollectionSubmitter.CollectionCallback {

    public ArrayList<CollectionRecord> reports;
    public View inflatedView;
    /**
     * Selects the icon for every row: 0 gives fail, 1 gives success, and 2 or 3 give pending. Any
     * other value, such as 4, sets no image, so a recycled row keeps its old icon.
     */
    public int status;


    public ReportAdapter(Context context, ArrayList<CollectionRecord> reports,int status) {
        this.reports = reports;
        this.status = status;
    }


    public static class MyViewHolderReport extends RecyclerView.ViewHolder {
        public TextView textViewReportSubscribercan;
        public TextView textViewReportAmount;
        public TextView textViewReportCollectionTime;
        public ImageView imageView;



        public MyViewHolderReport(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    @Override
    public void onBindViewHolder(MyViewHolderReport holder, int position) {

        // Because getItemCount returns reports.size(), this else branch runs only if reports
        // empties between counting and binding. The Snackbar then anchors on the last inflated
        // row.
        if (reports.size() > 0 ) {

            holder.textViewReportSubscribercan.setText(reports.get(position).getCustomerId());
            holder.textViewReportAmount.setText(String.valueOf(reports.get(position).getAmount()));

        } else {
            Snackbar.make(inflatedView,"No Collections to display",Snackbar.LENGTH_LONG).show();
        }


        if (status == 0) {
            holder.imageView.setImageResource(R.drawable.fail);
        }

        if (status == 1) {
            holder.imageView.setImageResource(R.drawable.success);
        }

        if (status == 2) {
            holder.imageView.setImageResource(R.drawable.pending);
        }
        if (status == 3) {
            holder.imageView.setImageResource(R.drawable.pending);
        }
    }




    @Override
    public MyViewHolderReport onCreateViewHolder(ViewGroup parent, int viewTypes) {
        // Each row uses the fragment_report_display layout, and inflatedView keeps the newest row
        // for the Snackbar in onBindViewHolder.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_report_display, parent, false);
        return new MyViewHolderReport(inflatedView);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onCollectionSuccess(ApiResponse response, String customerId,float amount) {

        // Every status clears reports; status 4 also wipes the shared MainApplication.collections.
        if(this.status ==4){
            MainApplication.collections.clear();
            reports.clear();
        }else{
            reports.clear();
        }
    }

    @Override
    public void onCollectionResult(int action, String message, String customerId, float amount) {

    }
}
