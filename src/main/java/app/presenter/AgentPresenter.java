/*
 * Loads the branch list for the stored agent and hands it to the view. loadAgent reads the agent
 * id from the AGENT preferences and starts a ProductListLoader with this presenter as its
 * callback; onLoaded sends the branches to showBranches and onError sends the message to
 * showError.
 */
package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.activation.model.BranchSummary;
import app.activation.net.ProductListLoader;
import app.contract.AgentContract;
import app.model.Logger;

public class AgentPresenter implements AgentContract, ProductListLoader.ProductListCallback {
	public Context context;
	public View listener;
	public AgentPresenter(Context context, View listener) {
		this.context = context;
		this.listener = listener;
	}

	//product list ProductListCallback
	@Override
	public void onLoaded(BranchSummary[] branches) {
		listener.showBranches(branches);
	}

	@Override
	public void onError(String message) {
		listener.showError(message);
	}

	@Override
	public void loadAgent() {SharedPreferences preferences = context.getSharedPreferences("AGENT",Context.MODE_PRIVATE);
		// Null when no agent id has been saved; it is still passed to the loader.
		String agentId = preferences.getString("agentid", null);
		Logger.log("text", agentId);
		ProductListLoader loader = new ProductListLoader(context,agentId, this);
		loader.load();	
	}
}
