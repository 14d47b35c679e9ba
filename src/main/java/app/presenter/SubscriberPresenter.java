/*
 * Checks a customer id and fetches the subscriber by device and customer id with a ByIdFetcher,
 * sending the ApiResponse to showSubscriber. A failed check and a fetch failure both reach
 * showError with respCode 0, so the view cannot tell them apart by code.
 */
package app.presenter;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.net.ByIdFetcher;
import app.contract.SubscriberContract;
import app.model.ApiResponse;
import app.model.NetworkUtils;

public class SubscriberPresenter implements SubscriberContract, ByIdFetcher.ByIdListener {
	
	public Context context;
	public View view;
	
	public SubscriberPresenter(Context context, SubscriberContract.View view) {
		this.context = context;
		this.view = view;
	}
	@Override
	public void searchSubscriber(String deviceId, String customerId) {
		if(!NetworkUtils.isValid(customerId)) {
			view.showError(0, context.getString(R.string.enter_subscribernumber));
		}else{
			 // This presenter is the fetcher's listener, so results return through onResult or
			 // onFailure.
			 ByIdFetcher fetcher = new ByIdFetcher(context, deviceId, customerId, this);
			 fetcher.fetchById();
		}
		
	}
	@Override
	public void onResult(ApiResponse result) {
		view.showSubscriber(result);
		
	}
	@Override
	public void onFailure(String message) {
		view.showError(0, message);
		
	}
	
}
