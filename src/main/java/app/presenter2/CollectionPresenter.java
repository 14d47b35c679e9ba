/*
 * Sits between a CollectionView screen and app.presenter.CollectionPresenter. Each request shows a
 * progress message and goes to the inner collector, which reports back through the
 * CollectionContract.View methods here. Each callback hides the progress and forwards its result
 * to the view. Once detach clears the view, new requests are ignored and late callbacks are
 * dropped, so nothing touches a closed screen.
 */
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

        // Passes itself as the callback, so every result from the inner collector arrives through
        // this object.
        collector = new app.presenter.CollectionPresenter(this.context, this);

        this.view = view;
    }

    @Override
    public void collect(String customerId, String fromDate, String toDate, float amount,
                        String mobileNo, String chequeNo, String chequeDate, String bankName,
                        String bankBranch, boolean isCheque, String remarks) {

        // With no view attached, the collection is not submitted at all, rather than merely left
        // unshown.
        if (view != null) {
            view.showProgress(context.getString(R.string.collecting));
            collector.submitCollection(customerId, fromDate, toDate, amount,
                    mobileNo, chequeNo, chequeDate, bankName, bankBranch,
                    isCheque, remarks);
        }
    }

    @Override
    public void fetchResult() {
        if (view != null) {
            view.showProgress(context.getString(R.string.fetching_the_result));
            // The progress message stays up until one of the callbacks below hides it.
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

    /**
     * Only the view reference is dropped; requests already handed to the collector are not
     * cancelled from here.
     */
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

    /**
     * Unlike the one-argument showError, this hands the response code along with the message to
     * onCollectResult instead of showMessage.
     */
    @Override
    public void showError(String message, int respCode) {
        if (view != null) {
            view.hideProgress();
            view.onCollectResult(message, respCode);
        }
    }

    @Override
    public void onRecordsSynced(CollectionRecord[] records, String postCollectionId) {
        if (view != null) {
            view.hideProgress();
            view.onResults(records, postCollectionId);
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
