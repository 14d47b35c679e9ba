package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.CollectionRecord;
import app.contract.CollectionRepository;
import app.contract.CollectionView;
import app.model.ApiResponse;

public class CollectionPresenter implements app.contract.CollectionPresenter, CollectionRepository.CollectionCallback {

    public Context context;
    public CollectionRepository collector;
    public CollectionView view;


    public CollectionPresenter(Context context, CollectionView view) {
        this.context = context;

        collector = new app.presenter.CollectionPresenter(this.context, this);

        this.view = view;
    }

    @Override
    public void collect(String agentId, String customerId, String userId, float paidAmount,
                        String chequeNumber, String chequeDate, String bankName, String latitude,
                        String longitude, boolean isCheque, String paymentType) {

        if (view != null) {
            view.showProgress(context.getString(R.string.collecting));
            collector.submitCollection(agentId, customerId, userId, paidAmount,
                    chequeNumber, chequeDate, bankName, latitude, longitude,
                    isCheque, paymentType);
        }
    }

    @Override
    public void fetchResult() {
        if (view != null) {
            view.showProgress(context.getString(R.string.fetching_the_result));
            collector.syncCollections();
        }


    }

    @Override
    public void onCollectError(String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.showCollectError(errorMsg);
        }
    }

    @Override
    public void onResultError(String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.showResultError(errorMsg);
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (view != null) {
            view.hideProgress();
            view.showResult(response);
        }
    }

    @Override
    public void onCollectCount(String message, int count) {
        if (view != null) {
            view.hideProgress();
            view.showCollectCount(message, count);
        }
    }

    @Override
    public void onResults(CollectionRecord[] list, String message) {
        if (view != null) {
            view.hideProgress();
            view.showResults(list, message);
        }
    }

    @Override
    public void onResultItem(CollectionRecord item) {
        if (view != null) {
            view.hideProgress();
            view.showResultItem(item);
        }
    }
}
