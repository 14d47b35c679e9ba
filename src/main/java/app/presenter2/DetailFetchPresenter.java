package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.Subscriber;
import app.contract.FetchPresenter;
import app.contract.FetchRepository;
import app.contract.FetchView;
import app.presenter.SearchPresenter;

public class DetailFetchPresenter implements FetchPresenter, FetchRepository.FetchCallback
{
    public Context context;
    public FetchView view;
    public FetchRepository fetcher;

    public DetailFetchPresenter(Context context, FetchView view) {
        this.context = context;
        this.view = view;

        fetcher = new SearchPresenter(this.context, this, this);
    }

    @Override
    public void fetchDetails(String mobile) {
        if (view != null) {
            view.showProgress(context.getString(R.string.fetching_details));
            fetcher.search(mobile);
        }
    }

    @Override
    public void onFetchError(String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.showFetchError(errorMessage);
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onDetailsFetched(Subscriber subscriber) {
        if (view != null) {
            view.hideProgress();
            view.showDetails(subscriber);
        }
    }
}
