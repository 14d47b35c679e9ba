/*
 * Shows two parallel string lists as rows, one row per index, pairing the branch name and the head
 * id at that index. The row count comes from headIds alone, so branchNames must hold at least as
 * many entries or binding throws IndexOutOfBoundsException. The Context argument is never stored.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.nxtdigital.cmsapp.R;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolderProfile> {
    public View inflatedView;
    public ArrayList<String> headIds;
    public ArrayList<String> branchNames;

    public ProfileAdapter(Context context, ArrayList<String> headIds, ArrayList<String> branchNames){
        this.headIds=headIds;
        this.branchNames=branchNames;
    }
    @Override
    public void onBindViewHolder(MyViewHolderProfile holder, int position) {
        holder.textViewBranchNames.setText(branchNames.get(position));
        holder.textViewHeadIds.setText(headIds.get(position));
    }

    @Override
    public int getItemCount() {
        return headIds.size();
    }

    @Override
    public MyViewHolderProfile onCreateViewHolder(ViewGroup parent, int viewTypes) {
        // inflatedView is overwritten on each inflation, so it only ever holds the most recently
        // created row.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_profile, parent, false);
        return new ProfileAdapter.MyViewHolderProfile(inflatedView);

    }

    public static class MyViewHolderProfile extends RecyclerView.ViewHolder{
        public TextView textViewBranchNames;
        public TextView textViewHeadIds;
        public MyViewHolderProfile(View itemView) {
            super(itemView);
            // Fills the two public TextView fields through the matching view binding class;
            // without this call they stay null and onBindViewHolder throws.
            ButterKnife.bind(this, itemView);

        }
    }
}
