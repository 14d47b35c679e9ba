package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.CollectionRecord;
import app.cms.collection.core.contract.CollectionView;
import app.cms.collection.core.contract.PresenterContract;
import app.contract.CollectionContract;
import app.model.ApiResponse;

public class CollectionPresenter implements PresenterContract, CollectionContract.View {

    public Context context;
    public CollectionContract collector;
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
    public void showError(String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.showMessage(errorMsg);
        }
    }

    @Override
    public void showProductsError(String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.onSuccess(errorMsg);
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onCollectionSubmitted(ApiResponse response) {
        if (view != null) {
            view.hideProgress();
            view.onResult(response);
        }
    }

    @Override
    public void showError(String message, int count) {
        if (view != null) {
            view.hideProgress();
            view.onCollectResult(message, count);
        }
    }

    @Override
    public void onRecordsSynced(CollectionRecord[] list, String message) {
        if (view != null) {
            view.hideProgress();
            view.onResults(list, message);
        }
    }

    @Override
    public void onRecordSaved(CollectionRecord item) {
        if (view != null) {
            view.hideProgress();
            view.onResultItem(item);
        }
    }
}
