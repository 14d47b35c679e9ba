/*
 * Shows the current agent's id, name and contact number, lists the agent's branches, and opens the
 * password screen on request. onCreateView binds the views and takes the agent from
 * MainApplication.currentAgent. It then calls populateProfile to build the branch lists and
 * adapter, fills the text fields, and wires the change-password button. populateProfile turns the
 * branches into two parallel string lists, headend ids and branch names, which ProfileAdapter
 * shows. The button adds a PasswordFragment to the host's container, and that host must be a
 * DummyActivity.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.ProfileAdapter;
import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.nxtdigital.cmsapp.R;

import app.contract.TitleHost;
import app.activation.model.Agent;
import app.activation.model.MainApplication;
import app.model.ProgressUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ProfileFragment extends Fragment {


    public View rootView;
    public ProfileAdapter adapter;
    public Context context;
    /**
     * Set from MainApplication.currentAgent in onCreateView. If that is null, any agent kept from
     * an earlier view of this instance is used.
     */
    public Agent profile;

    public RecyclerView recyclerViewProfile;
    public TextView textViewContactNumber;
    public TextView textViewAgentID;
    public TextView textViewAgentName;
    public Button buttonChangePassword;
    public TextView textViewRegion;



    /**
     * entries and entryList receive the same branches in the same order. populateProfile clears
     * all four lists before filling them, so a view made again lists each branch once.
     */
    public ArrayList<Agent.Branch> entries = new ArrayList<Agent.Branch>();
    public ArrayList<Agent.Branch> entryList = new ArrayList<Agent.Branch>();
    public ArrayList<String> entryNames = new ArrayList<String>();
    public ArrayList<String> entryIds = new ArrayList<String>();


    /**
     * Does nothing without a profile, and the layout manager and adapter are only set here, so
     * with no profile the list has neither.
     */
    public final void populateProfile(){
        Agent profile = this.profile;
        if (profile != null) {
            entries.clear();
            entryList.clear();
            entryNames.clear();
            entryIds.clear();
            if(profile.getBranches().size()>0){
                for( int i=0; i<profile.getBranches().size();i++ ){
                    entries.add(profile.getBranches().get(i));
                    entryList.add(profile.getBranches().get(i));
                }
            }
            // entryNames gets each branch's headend id and entryIds its branch name, so index i in
            // both lists describes the same branch. For branches A with h1 and B with h2, the
            // lists are [h1, h2] and [A, B].
            if (entries.size() >0) {
                for(int i=0; i<entries.size(); i++){
                    entryNames.add(entries.get(i).getHeadendId());
                }
            }   if(entryList.size()>0){
                for(int i=0; i<entryList.size(); i++){
                    entryIds.add(entryList.get(i).getBranchName()); }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerViewProfile.setLayoutManager(layoutManager);
            // ProfileAdapter receives the headend ids first and the branch names second.
            adapter = new ProfileAdapter(context, entryNames,entryIds);
            recyclerViewProfile.setAdapter(adapter);
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
    @Override
    public void onStop() {
        super.onStop();
        if(context!=null && getActivity()!=null && (!getActivity().isFinishing()))
            ProgressUtils.hide();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            ((TitleHost) context).setToolbarTitle(R.string.menu_profile);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        Agent currentAgentProfile = MainApplication.currentAgent;
        if (currentAgentProfile != null) {
            profile = currentAgentProfile;
        }
        populateProfile();
        // Without a profile the fields stay empty, as populateProfile skips a null one.
        if (profile != null) {
            textViewAgentID.setText(profile.getAgentId());
            textViewAgentName.setText(profile.getAgentName());
            textViewContactNumber.setText(profile.getContactNo());
        }
        buttonChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new PasswordFragment();
                // The cast ties this button to a DummyActivity host, and any other host type
                // throws ClassCastException here.
                final FragmentTransaction transaction = ((DummyActivity) context).getSupportFragmentManager().beginTransaction();
                fragment.setArguments(new Bundle());
                // Uses add rather than replace, so PasswordFragment is layered over whatever
                // R.id.container holds, and no back stack entry is recorded.
                transaction.add(R.id.container, fragment, "tag");
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // is saved, though the change is lost if that state is later restored.
                transaction.commitAllowingStateLoss();

            }
        });
        return rootView;
    }
}
