/*
 * A single activity that shows one screen at a time, picking a fragment by the "activity_type"
 * extra. Moving to another screen launches a new instance of this activity with a different type
 * and finishes the current one. onCreate binds the views and starts the pending-sync service, and
 * the fragment is attached in onCreateOptionsMenu, after the menu exists. Logging out and exiting
 * clear the shared MainApplication state, and exiting also wipes the stored preferences.
 */
package com.example.mobiotics.nxtcollection.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.services.ProcessPedningSyncTransaction;
import com.example.mobiotics.nxtcollection.ui.fragments.AgentDetailFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.CollectionFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.HomeFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.PasswordFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.ProfileFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.RenewFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.ReportingFragment1;
import com.example.mobiotics.nxtcollection.ui.fragments.RetrackFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.SearchFragment;
import com.example.mobiotics.nxtcollection.ui.fragments.SubScriberFragment;
import com.nxtdigital.cmsapp.R;

import app.activation.net.ListFetcher;
import app.activation.ui2.ActivationReportFragment;
import app.cms.data.CmsDatabaseHelper;
import app.contract.TitleHost;
import app.activation.model.Agent;
import app.activation.model.MainApplication;
import app.model.ApiResponse;
import app.model.Logger;
import app.model.NetworkUtils;
import app.model.ProgressUtils;
import app.receiver.MobileDataReceiver;

public class DummyActivity extends AppCompatActivity implements TitleHost,ListFetcher.ListListener {
	public Toolbar toolbar;
	public TextView texttitle;
	public ImageView imageview;
	public LinearLayout lltStatusProfile;
	/**
	 * Selects the screen to show: 1 is home, and 2 to 9, 11 and 12 are the other screens. A
	 * missing extra falls back to 1.
	 */
	public int activityType;
	public Fragment currentFragment;
	public Agent agentDetails;
	/**
	 * Created eagerly so that the first onResume has a receiver to register, and onStop sets it to
	 * null after unregistering.
	 */
	public MobileDataReceiver connectivityReceiver = new MobileDataReceiver();
	public IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	public String prefsName = "com.nxtcollection";
	public Menu menu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dummy);
		ButterKnife.bind(this);
		findTitleView();
		setSupportActionBar(toolbar);
		activityType=getIntent().getIntExtra("activity_type",1);
		// The back image swaps the home fragment into place within this instance, unlike the menu
		// items, which relaunch the activity.
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkSession();
				lltStatusProfile.setVisibility(View.VISIBLE);
				currentFragment = new HomeFragment();
				texttitle.setText(R.string.title_collection_todo);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, currentFragment);
				transaction.commit();
			}
		});

		View view = getLayoutInflater().inflate(R.layout.collection_status_bar,null);
		// The sync service runs each time this screen is created, so every relaunch also triggers
		// a pending sync.
		Intent serviceIntent = new Intent(this, ProcessPedningSyncTransaction.class);
		serviceIntent.putExtra("KEY1", "Dummy Data");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(serviceIntent);
		}
		else{
			startService(serviceIntent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		this.menu=menu;
		Bundle args=new Bundle();

		updateSubscriberMenu();
		// Choosing the fragment here, after this.menu is set, lets updateSubscriberMenu run first.
		// A type with no case, such as 10, leaves currentFragment as it was, which on a new
		// instance is null, so no fragment is attached.
		switch (activityType){
			case 1:
			NetworkUtils.checkSession(this);
			imageview.setVisibility(View.GONE);
			lltStatusProfile.setVisibility(View.VISIBLE);
			currentFragment = new HomeFragment();
			break;
			case 2:

				lltStatusProfile.setVisibility(View.GONE);
				args.clear();
			imageview.setVisibility(View.VISIBLE);
			currentFragment = new SearchFragment();
				args.clear();
				args.putSerializable("agentdetails", agentDetails);
				currentFragment.setArguments(args);
				break;
			case 3:
				lltStatusProfile.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			currentFragment = new CollectionFragment();
			args.clear();
			args.putSerializable("details", MainApplication.currentSubscriber);
			currentFragment.setArguments(args);
			break;
			case 4:
				imageview.setVisibility(View.VISIBLE);
				lltStatusProfile.setVisibility(View.GONE);
			currentFragment = new ReportingFragment1();
			break;
			case 5:
				lltStatusProfile.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			currentFragment = new SubScriberFragment();
			break;
			case 6:
				imageview.setVisibility(View.VISIBLE);
				lltStatusProfile.setVisibility(View.GONE);
			currentFragment = new ProfileFragment();
			args.clear();
			args.putSerializable("agentdetails", agentDetails);
			break;
			case 7:
				imageview.setVisibility(View.VISIBLE);
				lltStatusProfile.setVisibility(View.GONE);
	 		currentFragment = new RetrackFragment();
	 		break;
			case 8:
				lltStatusProfile.setVisibility(View.GONE);
			imageview.setVisibility(View.VISIBLE);
			currentFragment = new PasswordFragment();
			break;
			case 9:
				imageview.setVisibility(View.VISIBLE);
				lltStatusProfile.setVisibility(View.GONE);
				currentFragment = new AgentDetailFragment();
				Logger.log("DUMMY_ACTIVITY","inside switchndotion");
				args.clear();
				args.putSerializable("agentdetails", agentDetails);
				currentFragment.setArguments(args);
				break;
			case 11:
				imageview.setVisibility(View.VISIBLE);
				lltStatusProfile.setVisibility(View.GONE);
				currentFragment = new RenewFragment();
				break;
			case 12:
				imageview.setVisibility(View.VISIBLE);
				lltStatusProfile.setVisibility(View.GONE);
				currentFragment = new ActivationReportFragment();

		}
		// A null fragment skips the transaction, which leaves the container empty.
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, currentFragment);
			transaction.commit();
		}

		return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ProgressUtils.hide();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// On the home screen, back asks whether to exit and the key event ends here, so the dialog
		// decides; on any other screen it relaunches home and the key event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(1==activityType){
				showExitDialog();
				return true;
			}
			else{
				// Any screen other than home goes back by relaunching as type 1.
				relaunchWithType(1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_subscriber:
				relaunchWithType(5);
			break;
			case R.id.action_agent_details:
				relaunchWithType(9);
				break;
			case R.id.action_searchcan:
				relaunchWithType(2);
				break;
			case R.id.action_renew:
				relaunchWithType(11);
				break;
			case R.id.action_retrack:
				relaunchWithType(7);
				break;
			case R.id.action_activation:
				relaunchWithType(12);
				break;
			case R.id.action_profile:
				relaunchWithType(6);
				break;
			case R.id.action_report:
				relaunchWithType(4);
				break;
			case R.id.action_logout:
				// The progress dialog stays up until the fetch reports back through onResult or
				// onFailure, and both of those hide it.
				ProgressUtils.show(this, getString(R.string.logging_out));
				new ListFetcher(this,this).fetch();
				break;
			case android.R.id.home:
				relaunchWithType(1);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onResume() {
		super.onResume();
		NetworkUtils.checkSession(this);
		// onStop drops the receiver, so a fresh one is made when the screen comes back.
		if (connectivityReceiver == null) {
			connectivityReceiver = new MobileDataReceiver();
		}
		registerReceiver(connectivityReceiver,connectivityFilter);
	}
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void setToolbarTitle(int resId) {
		if(texttitle==null){
			findTitleView();
		}
		if(texttitle!=null){
			texttitle.setText(resId);
		}
	}

	public final void findTitleView(){
		texttitle = findViewById(R.id.textview_name);
	}
	/**
	 * Finishing after starting the new instance keeps only one copy of this activity on the back
	 * stack. For example, choosing Report starts type 4 and closes the current screen.
	 */
	public final void relaunchWithType(int type){
		Intent targetIntent = new Intent(this, DummyActivity.class);
		targetIntent.putExtra("activity_type",type);
		startActivity(targetIntent);
		finish();
	}

	public final void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.alert_exit))
				.setMessage(getString(R.string.alert_msg))
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirming the exit clears the shared lists and selections, wipes the
						// stored preferences and closes the screen.
						MainApplication.subscribers.clear();
						MainApplication.agents.clear();
						MainApplication.currentAgent=null;
						MainApplication.collections.clear();
						MainApplication.currentSubscriber=null;
						clearPreferences(); finish();
						MainApplication.resendFlags.clear();
					}
				})
				.setNegativeButton("No", null)
				.show();
	}
	public void clearPreferences() {
		// commit writes the cleared preferences synchronously, before finish runs.
		SharedPreferences.Editor logoutEditor = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		logoutEditor.clear();
		logoutEditor.commit();
	}

	@Override
	public void onResult(ApiResponse response) {
		// A reply to the logout request clears the same shared state as the exit dialog and closes
		// the screen, but it leaves the stored preferences in place.
		MainApplication.subscribers.clear();
		MainApplication.agents.clear();
		MainApplication.currentAgent=null;
		MainApplication.collections.clear();
		MainApplication.currentSubscriber=null;
		ProgressUtils.hide();
		MainApplication.resendFlags.clear();
		finish();
	}
	public void updateSubscriberMenu() {
		if(null!=menu){
			MenuItem subs = menu.findItem(R.id.action_subscriber);
			if(null!=subs){
				CmsDatabaseHelper helper=new CmsDatabaseHelper(this);
				// The subscriber item is shown only when the local database returns at least one
				// subscriber for a search with null.
				subs.setVisible(helper.searchSubscribers(null).size()>0);
			}
		}
	}
	@Override
	public void onFailure(String message) {
		// A failed logout only hides the progress dialog, so the user stays signed in on this
		// screen.
		ProgressUtils.hide();
	}
	public final void checkSession(){
		NetworkUtils.checkSession(this);
	}
}
