/*
 * Shows a list of BranchSummary records in a RecyclerView, one row per entry with branch name,
 * headend id and collection limit. onCreateViewHolder inflates the row layout and wraps it in a
 * holder whose fields ButterKnife fills. onBindViewHolder then copies the entry at the bound
 * position into those fields. The constructor's list object itself is held, not copied, so
 * getItemCount follows later changes to it.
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

import app.activation.model.BranchSummary;

import java.util.ArrayList;

public class AgentAdapter  extends RecyclerView.Adapter<AgentAdapter.MyViewHolderAgent>{
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    public View itemView;
    public ArrayList<BranchSummary> agents;
    //through the constructor we are initializing the branch summary list
    public AgentAdapter(Context context, ArrayList<BranchSummary> agentArraylist ) {
        this.agents = agentArraylist;

    }

    @Override
    public void onBindViewHolder(MyViewHolderAgent holder, int position) {
        if(agents.size()>0){
            holder.textViewBranchName.setText(agents.get(position).getBranchName());
            holder.textViewHeadEndIds.setText(agents.get(position).getHeadendId());
            // The limit goes through String.valueOf so that setText receives text; an int passed
            // straight in would be read as a string resource id.
            holder.textViewCollectionAmount.setText(String.valueOf(agents.get(position).getCollectionLimit()));

        }
    }

    @Override
    public AgentAdapter.MyViewHolderAgent onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate the row view using the agent details layout
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_agent_details, parent, false);
        return new AgentAdapter.MyViewHolderAgent(itemView);
    }

    @Override
    public int getItemCount() {
        return agents.size();
    }

    //ViewHolder class holding the views of one row
    public class MyViewHolderAgent extends RecyclerView.ViewHolder {

        public TextView textViewBranchName;
        public TextView textViewCollectionAmount;
        public TextView textViewHeadEndIds;
        public MyViewHolderAgent(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }


}
