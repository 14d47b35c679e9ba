/*
 * Checks a subscriber number and looks it up with a ReasonFetcher, which calls back onResult with
 * a Subscriber or onFailure with a message; this presenter passes those on to showResult and
 * showError.
 */
package app.presenter;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.Subscriber;
import app.activation.net.ReasonFetcher;
import app.contract.SearchContract;
import app.contract.SearchLoader;
import app.model.Logger;
import app.model.NetworkUtils;

import java.io.UnsupportedEncodingException;

public class SearchPresenter implements SearchContract, ReasonFetcher.ReasonListener{
	public String searchTag = "SearchModel";
	public Context context;
	public View view;
	
	/**
	 * Only context and view are kept; the loader argument is not stored.
	 */
	public SearchPresenter(Context context, SearchLoader loader, View view) {
		this.context = context;
		this.view = view;
	}
	
	@Override
	public void search(String subscriberNo) {
		if(!NetworkUtils.isValid(subscriberNo)){	
				view.showError(context.getString(R.string.can_error));
		}else {	
			// If building or running the fetcher throws UnsupportedEncodingException, the stack
			// trace is printed and the view gets no callback.
			try {
				Logger.log(searchTag, "insideSearchModelbeforecall");
				ReasonFetcher fetcher = new ReasonFetcher(context, this, subscriberNo);
				fetcher.fetch();
				Logger.log(searchTag, "insideSearchModelaftercall");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String message) {
		view.showError(message);
		
	}

	@Override
	public void onResult(Subscriber subscriber) {
		view.showResult(subscriber);
		
	}

}
