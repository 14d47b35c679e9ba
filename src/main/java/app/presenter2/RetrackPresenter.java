package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.contract.RetrackRepository;
import app.contract.RetrackView;
import app.model.ApiResponse;
import app.presenter.SubscriberPresenter;

public class RetrackPresenter implements app.contract.RetrackPresenter, RetrackRepository.RetrackCallback {

    public Context context;
    public RetrackView view;
    public RetrackRepository retracker;

    public RetrackPresenter(Context context, RetrackView view) {
        this.context = context;
        this.view = view;

        retracker = new SubscriberPresenter(this.context, this);
    }

    @Override
    public void onRetrackSuccess(ApiResponse response) {
        if (view != null) {
            view.hideProgress();
            view.showRetrackSuccess(response);
        }
    }

    @Override
    public void onRetrackError(int errorCode, String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.showRetrackError(0, errorMessage);
        }
    }


    @Override
    public void retrack(String operatorName, String mobileNo) {
        if (view != null) {
            view.showProgress(context.getString(R.string.retracking));

            retracker.searchSubscriber(operatorName, mobileNo);
        }
    }

    @Override
    public void detach() {
        if (view != null)
            view = null;
    }

}
