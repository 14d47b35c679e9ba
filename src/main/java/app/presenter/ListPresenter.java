/*
 * Starts expired-plan searches and renewal requests and relays their callbacks to the ListContract
 * view. searchList builds an ExpiredPlansPresenter and fetchList a RenewPresenter; each is kept in
 * a field so cancelRequests can stop it. Results return through showPlans, the two showError
 * callbacks and showRenewals, each forwarded without change.
 */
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
	 * Holds only the latest request of each kind; a new call replaces the reference, so
	 * cancelRequests cannot reach earlier requests.
	 */
	public ExpiredPlansPresenter pendingRequest;
	public RenewPresenter pendingLoad;
	public Context context;
	public View view;
	
	public ListPresenter(Context context, View view){
		this.context = context;
		this.view = view;
		
	}
	
	public void fetchList(String customerId, JSONArray array, String tryAgain) {
		// tryAgain and the JSON array go to RenewPresenter unchanged; statuses return through
		// showRenewals.
		pendingLoad = new RenewPresenter(context, customerId, array, tryAgain, this);
		pendingLoad.requestRenewals();
	}
	
	public void searchList(String customerId,int page) {
		if(!NetworkUtils.isValid(customerId)){
			// Invalid input reports respCode 0 with the requested page and starts no request.
			view.showError(context.getString(R.string.can_hint), 0, page);
		}else{
			// The requested page travels with the request and comes back in showPlans or
			// showError, so the view can place the results.
			pendingRequest = new ExpiredPlansPresenter(context, customerId, page, this);
			pendingRequest.requestExpiredPlans();
		}
	}
	
	public void cancelRequests() {
		// The null checks cover the case where that kind of request has never been started.
		if(pendingRequest != null) {pendingRequest.cancel();}
		if(pendingLoad != null) {pendingLoad.cancel();}
	}

	//implements search callback
	@Override
	public void showPlans(ArrayList<ProductDetails> details, int page) {
		view.showPlans(details, page);
	}

	@Override
	public void showError(String error, int respCode, int page) {
		view.showError(error, respCode, page);
	}

	@Override
	public void showError(String message, int code) {
		view.showMessage(message, code);
	}

	@Override
	public void showRenewals(List<ProductStatus> statuses) {
		view.showRenewals(statuses);
	}
}
