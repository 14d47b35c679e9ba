/*
 * Runs a retrack request for a RetrackView through SubscriberPresenter. retrack posts a status
 * message to the view and calls searchSubscriber with the device and customer ids. The response
 * returns through showSubscriber or showError, which hide progress and report success or failure.
 */
package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.contract.RetrackContract;
import app.contract.RetrackView;
import app.contract.SubscriberContract;
import app.model.ApiResponse;
import app.presenter.SubscriberPresenter;

public class RetrackPresenter implements RetrackContract, SubscriberContract.View {

    public Context context;
    public RetrackView view;
    public SubscriberContract retracker;

    public RetrackPresenter(Context context, RetrackView view) {
        this.context = context;
        this.view = view;

        // Registers itself as the SubscriberContract.View, so the outcome of searchSubscriber
        // lands in the two callbacks above.
        retracker = new SubscriberPresenter(this.context, this);
    }

    @Override
    public void showSubscriber(ApiResponse response) {
        if (view != null) {
            view.hideProgress();
            view.onRetrackSuccess(response);
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        if (view != null) {
            view.hideProgress();
            view.onRetrackFailure(0, errorMessage);
        }
    }


    @Override
    public void retrack(String deviceId, String customerId) {
        if (view != null) {
            view.showError(context.getString(R.string.retracking));

            retracker.searchSubscriber(deviceId, customerId);
        }
    }

    @Override
    public void detach() {
        // After this, retrack does nothing and late callbacks are dropped.
        if (view != null)
            view = null;
    }

}
