package app.presenter;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;
import app.activation.net.ExpiredPlansPresenter;
import app.activation.net.RenewPresenter;
import app.contract.ListContract;
import app.model.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The ListPresenter class is an implementation of the ListContract interface, representing a presenter 
 * responsible for managing data and interactions for product lists.
 */
public class ListPresenter implements ListContract, ExpiredPlansPresenter.ExpiredPlansCallback, RenewPresenter.RenewCallback{
	/**
	 * Kept so cancelRequests can stop the latest search; a new search replaces it without
	 * cancelling the old one.
	 */
	public ExpiredPlansPresenter pendingRequest;
	public RenewPresenter pendingLoad;
	public Context context;
	public View view;
	
	public ListPresenter(Context context, View view){
		this.context = context;
		this.view = view;
		
	}
	
	/**
	 * Each call replaces pendingLoad, so only the latest renewal request can be cancelled.
	 */
	public void fetchList(String batchId, JSONArray array, String agentId) {
		pendingLoad = new RenewPresenter(context, batchId, array, agentId, this);
		pendingLoad.requestRenewals();
	}
	
	public void searchList(String mobileNo,int type) {
		if(!NetworkUtils.isValid(mobileNo)){
			// Invalid input reports respCode 0 with the requested type and starts no request.
			view.showError(context.getString(R.string.can_hint), 0, type);
		}else{
			pendingRequest = new ExpiredPlansPresenter(context, mobileNo, type, this);
			pendingRequest.requestExpiredPlans();
		}
	}
	
	/**
	 * Either request may be null before its first use.
	 */
	public void cancelRequests() {
		if(pendingRequest != null) {pendingRequest.cancel();}
		if(pendingLoad != null) {pendingLoad.cancel();}
	}

	//implements search callback
	@Override
	public void showPlans(ArrayList<ProductDetails> details, int type) {
		view.showPlans(details, type);
	}

	@Override
	public void showError(String error, int respCode, int type) {
		view.showError(error, respCode, type);
	}

	/**
	 * This two-argument form goes to showMessage, not showError.
	 */
	@Override
	public void showError(String message, int type) {
		view.showMessage(message, type);
	}

	@Override
	public void showRenewals(List<ProductStatus> statuses) {
		view.showRenewals(statuses);
	}
}
