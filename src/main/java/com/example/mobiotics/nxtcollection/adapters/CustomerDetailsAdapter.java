/*
 * Lists Subscriber records in a RecyclerView and binds each row according to an integer mode. Mode
 * 2 rows offer an add button that copies the subscriber into the shared
 * MainApplication.subscribers list, saves it through CmsDatabaseHelper and drops it from this
 * adapter's list. Mode 5 rows open a CollectionFragment when tapped. Mode 1 rows show a resend-SMS
 * button when MainApplication.resendFlags maps the subscriber id to true. Resending runs an
 * ItemUpdater with this adapter as its listener, and onResult or onFailure hides the progress
 * indicator and reports the outcome in a Snackbar.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.example.mobiotics.nxtcollection.ui.fragments.CollectionFragment;
import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.activation.net.ItemUpdater;
import app.cms.data.CmsDatabaseHelper;
import app.activation.model.MainApplication;
import app.activation.model.Subscriber;
import app.model.ApiResponse;
import app.model.ProgressUtils;

import java.util.ArrayList;
import java.util.Map;

public class CustomerDetailsAdapter extends RecyclerView.Adapter<CustomerDetailsAdapter.MyViewHolder> implements ItemUpdater.UpdateListener {

    /**
     * Click handlers and callbacks cast this to DummyActivity or AppCompatActivity, so those paths
     * need an activity of that type.
     */
    public Context context;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    public  View itemView;
    /**
     * For any other value, binding only hides the resend area and sets no text or listeners.
     */
    public int mode; // selects how rows are bound: 1, 2 or 5
    public ArrayList<Subscriber> subscribers = new ArrayList<>();
    /**
     * Assigned from CmsDatabaseHelper.getInstance on every save in updateSubscriberStatus, and
     * null before the first save.
     */
    public CmsDatabaseHelper dataManager;

    public CustomerDetailsAdapter(Context context, ArrayList<Subscriber> subscribers, int mode) {
        this.context = context;
        this.subscribers = subscribers;
        this.mode =mode;
    }


	public CustomerDetailsAdapter(Context applicationContext, ArrayList<Subscriber> subscribers, int mode, ArrayList<String> mResultList) {

		this.context = applicationContext;
		this.subscribers = subscribers;
		this.mode =mode;
    }

    /**
     * Returns null for a null or empty list, or for position -1 or position equal to the size. For
     * example, with three subscribers, positions 0 to 2 return entries and 3 returns null.
     */
    private Subscriber getSubscriber(final int position) {

        return (subscribers != null && !subscribers.isEmpty() && position!=-1 && position !=subscribers.size()) ? subscribers.get(position) : null;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewSubscriberNAme;
        public TextView  getTextViewSubscriberCan;
        public ImageView ivResendSms;
        public ImageView ivAdd;
        public LinearLayout lltresend;
        public LinearLayout lltadd;
        public RelativeLayout rllcontainerDetails;
        public TextView textViewStatus;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The list object is held, not copied, so changes made to it elsewhere show up on the next
     * bind.
     */
    public void setSubscribers(ArrayList<Subscriber> subscribers) {
        this.subscribers = subscribers;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row from the current list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_susbcriber_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Nothing is bound in these cases, so a recycled holder keeps showing what it last held.
        if(subscribers==null || (position==-1) || subscribers.isEmpty())
            return;
        final Subscriber subscriber = getSubscriber(position);
        if(subscriber ==null){
            return;
        }


        // The resend area is reset on every bind because holders are recycled; only mode 1 shows
        // it again, and only for a flagged subscriber.
        holder.lltresend.setVisibility(View.GONE);
        if (mode == 2 && subscriber != null) {
          holder.textViewSubscriberNAme.setText(subscriber.getSubscriberName());
          holder.getTextViewSubscriberCan.setText(subscriber.getSubscriberId());
          // The listener captures this bind's subscriber and holder, so a click acts on the
          // subscriber shown when the row was bound.
          holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              holder.ivResendSms.setVisibility(View.GONE);
              holder.textViewStatus.setVisibility(View.VISIBLE);

              // Only a stored subscriber with the same id counts as already added.
              if (MainApplication.subscribers != null && subscribers != null && !MainApplication.subscribers.isEmpty() && !subscribers.isEmpty()) {
                // The linear scan compares ids as strings and skips pairs where either id is null,
                // so a subscriber with a null id never matches and is added again.
                boolean alreadyAdded = false;
                for (int i = 0; i < MainApplication.subscribers.size(); i++) {
                  String canSubscriber = MainApplication.subscribers.get(i).getSubscriberId();
                  String subcanIdSearchlist = subscriber.getSubscriberId();
                  if (canSubscriber != null && subcanIdSearchlist != null) {
                    if (subcanIdSearchlist.equals(canSubscriber)) {
                      alreadyAdded = true;
                      break;
                    }
                  }
                }
                if (alreadyAdded) {
                  Snackbar.make(holder.rllcontainerDetails, "Customer Details already exists .Please, check the subscriberlist ", Snackbar.LENGTH_LONG).show();
                } else {
                  // The subscriber enters the shared list before the save, so it stays there even
                  // when saveSubscriber returns false.
                  MainApplication.subscribers.add(subscriber);
                  boolean saved = updateSubscriberStatus(subscriber);
                  Snackbar.make(holder.rllcontainerDetails, saved ? "Added to the Subscriber List" : "Subscriber could not be saved", Snackbar.LENGTH_SHORT).show();
                }

              } else {
                // Reached when either list is null or empty. With a null shared list nothing is
                // added or saved, but the menu update and the row removal below still run.
                if (MainApplication.subscribers != null) {
                  MainApplication.subscribers.add(subscriber);
                  boolean saved = updateSubscriberStatus(subscriber);
                  Snackbar.make(holder.rllcontainerDetails, saved ? "Added to the Subscriber List" : "Subscriber could not be saved", Snackbar.LENGTH_SHORT).show();
                }
              }
              ((DummyActivity) context).updateSubscriberMenu();
              if (subscribers != null && !subscribers.isEmpty()) {
                // Removes this row's subscriber wherever it now is, and redraws the rows so that
                // each is bound again at its new position.
                subscribers.remove(subscriber);
                notifyDataSetChanged();
              }
            }
          });


        }


        // Mode 5 hides the add controls, shows the status text and makes the whole row open this
        // subscriber's collection screen.
        if (mode == 5){
            if(subscribers!=null && subscriber!=null) {
                if (!subscribers.isEmpty()) {
                    holder.lltadd.setVisibility(View.INVISIBLE);
                    holder.textViewSubscriberNAme.setText(subscriber.getSubscriberName());
                    holder.getTextViewSubscriberCan.setText(subscriber.getSubscriberId());

                    holder.textViewStatus.setVisibility(View.VISIBLE);

                    holder.ivAdd.setVisibility(View.INVISIBLE);
                    // Setting the listener on every bind replaces the one left by the holder's
                    // previous row, so a recycled row opens the subscriber it now shows.
                    holder.rllcontainerDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCollectionFragment(subscriber);
                        }
                    });
                }
            }
        }

    if (mode == 1 && subscriber != null) {
      holder.ivAdd.setVisibility(View.GONE);
      final String subscriberId = subscriber.getSubscriberId();
      final ArrayList<Subscriber> mCollectedSubscribers = new ArrayList<>();
      if (subscribers != null && !subscribers.isEmpty()) {
        mCollectedSubscribers.add(subscriber);
        holder.textViewSubscriberNAme.setText(subscriber.getSubscriberName());
        holder.getTextViewSubscriberCan.setText(subscriber.getSubscriberId());
        // Only a key equal to this subscriber's id with the value true reveals the resend
        // controls; a false value or a missing key leaves them hidden after the reset above.
        if (MainApplication.resendFlags != null && !MainApplication.resendFlags.isEmpty()) {
          for (Map.Entry<String, Boolean> item : MainApplication.resendFlags.entrySet()) {
            if (item.getKey().equals(subscriber.getSubscriberId())) {
              if (item.getValue()) {
                Log.e("insideResendCheck", "insideResendCheck");
                holder.lltresend.setVisibility(View.VISIBLE);
                holder.ivResendSms.setVisibility(View.VISIBLE);
              }
            }
          }
        }


        // The click listener is attached only when the button became visible just above, that is,
        // for a flagged subscriber.
        if (holder.ivResendSms.getVisibility() == View.VISIBLE) {
          holder.ivResendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // ProgressUtils.hide runs only from onResult and onFailure, which are reached
              // through the ItemUpdater started in sendResendSms.
              ProgressUtils.show(context, "Resending SMS...");
              if (subscriberId != null) {
                sendResendSms(subscriberId);

              }


            }
          });
        }

        if (holder.ivAdd.getVisibility() == View.VISIBLE) {
          holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              subscriber.setDone(false);

              holder.lltadd.setVisibility(View.INVISIBLE);
              ((DummyActivity) context).updateSubscriberMenu();

            }
          });
        }
      }
    }


    }

    /**
     * Sends the subscriber id and the current agent's id through ItemUpdater, with this adapter as
     * listener, so the outcome returns through onResult or onFailure. MainApplication.currentAgent
     * must be set before this runs.
     */
    private void sendResendSms(String subscriberid) {
          ProgressUtils.show(context, "Resending SMS..");
            new ItemUpdater(context, subscriberid, this, MainApplication.currentAgent.getAgentId()).update();


    }

    /**
     * Returns false when the subscriber could not be stored.
     */
    private boolean updateSubscriberStatus(Subscriber subscriber) {
        // The agent id saved under the AGENT preferences, with an empty default, becomes the
        // subscriber's session token before the row is written.
        SharedPreferences prefs = context.getSharedPreferences("AGENT", Context.MODE_PRIVATE);
        String storedAgentId = prefs.getString("agentid", "");
        dataManager = CmsDatabaseHelper.getInstance(context);
        Log.e("settingsubscriberstatus", Subscriber.defaultType);
        subscriber.setLastError(Subscriber.defaultType);
        subscriber.setSessionToken(storedAgentId);

        // The save result is passed back unchanged, and the add handler uses it to choose its
        // Snackbar text.
        return dataManager.saveSubscriber(subscriber);


    }




    //Opens Collection Fragment


    private void openCollectionFragment(Subscriber subscriber) {
        // The fragment receives the subscriber under the key details. add rather than replace
        // places it over what R.id.container already shows, and no back-stack entry is recorded.
        CollectionFragment collectionFragment = new CollectionFragment();
        FragmentTransaction transaction = ((DummyActivity) context).getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putSerializable("details", subscriber);
        collectionFragment.setArguments(bundle);
        transaction.add(R.id.container, collectionFragment, "tag");
        // commit only schedules the transaction to run on the main thread later, and it throws if
        // the activity has already saved its state.
        transaction.commit();
    }


    @Override
    public int getItemCount() {
        // The row count follows the held list, including the removals made by the mode 2 add
        // handler.
        return subscribers.size();
    }

    @Override
    public void onResult(ApiResponse apiResponse) {
        ProgressUtils.hide();
        if(apiResponse.getMessage()!=null){
            Snackbar.make(((AppCompatActivity)context).findViewById(android.R.id.content),apiResponse.getMessage()+"\tResend SMS was successful", Snackbar.LENGTH_LONG).show();
        }else {
            Snackbar.make(((AppCompatActivity)context).findViewById(android.R.id.content),"Resend SMS was successful", Snackbar.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(String reason) {
        ProgressUtils.hide();
        if(reason!=null){
            Snackbar.make(((AppCompatActivity)context).findViewById(android.R.id.content),reason, Snackbar.LENGTH_LONG).show();
        }else {
            Snackbar.make(((AppCompatActivity)context).findViewById(android.R.id.content),"Resend SMS did not happen", Snackbar.LENGTH_LONG).show();
        }
    }
}
