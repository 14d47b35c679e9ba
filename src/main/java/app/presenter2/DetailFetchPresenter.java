/*
 * Adapts a SearchView to SearchPresenter. fetchDetails shows progress and starts a subscriber
 * search, and the search reports back through showResult or showError, which hide progress and
 * update the view. As a SearchLoader, this class maps load onto fetchDetails and cancel onto
 * detach.
 */
package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.Subscriber;
import app.cms.collection.core.contract.SearchView;
import app.contract.SearchContract;
import app.contract.SearchLoader;
import app.presenter.SearchPresenter;

public class DetailFetchPresenter implements app.cms.collection.core.contract.SearchPresenter, SearchContract.View, SearchLoader
{
    public Context context;
    public SearchView view;
    public SearchContract fetcher;

    public DetailFetchPresenter(Context context, SearchView view) {
        this.context = context;
        this.view = view;

        // Passed twice because this object fills both the result-callback role and the loader role
        // that the inner presenter takes.
        fetcher = new SearchPresenter(this.context, this, this);
    }

    @Override
    public void fetchDetails(String subscriberNo) {
        if (view != null) {
            view.showProgress(context.getString(R.string.fetching_details));
            fetcher.search(subscriberNo);
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.showMessage(errorMessage);
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void showResult(Subscriber subscriber) {
        if (view != null) {
            view.hideProgress();
            view.addSubscriber(subscriber);
        }
    }

    @Override
    public void load(String subId) {
        fetchDetails(subId);
    }

    @Override
    public void cancel() {
        // Cancelling only detaches the view; the search is not stopped from here, and its result
        // is simply dropped.
        detach();
    }
}
