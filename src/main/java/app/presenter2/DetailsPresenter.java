/*
 * Connects a RenewView to ListPresenter for product details. updateDetails and fetchDetails show a
 * status message and start a request. ListPresenter answers through the ListContract.View
 * callbacks, which hide progress and forward plans, renewal statuses or errors. A page number
 * travels with plans and errors, so the view can tell which page arrived or failed.
 */
package app.presenter2;

import android.content.Context;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;
import app.contract.DetailsPresenter2;
import app.contract.ListContract;
import app.contract.RenewView;
import app.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DetailsPresenter implements DetailsPresenter2, ListContract.View {

    public RenewView view;
    public ListPresenter detailsLoader;

    public DetailsPresenter(Context context, RenewView view) {
        this.view = view;

        detailsLoader = new ListPresenter(context, this);
    }

    /**
     * customerId, productIds and tryAgain are passed through to fetchList unchanged.
     */
    public void updateDetails(String customerId, JSONArray productIds, String tryAgain) {
        if (view != null) {
            view.showMessage("Updating the details..");
            detailsLoader.fetchList(customerId, productIds, tryAgain);
        }
    }

    /**
     * page is forwarded to searchList, and both the plans callback and the error callback carry a
     * page back to the view.
     */
    public void fetchDetails(String customerId, int page) {
        if (view != null) {
            view.showMessage("Fetching the details..");
            detailsLoader.searchList(customerId, page);
        }
    }

    @Override
    public void showPlans(ArrayList<ProductDetails> detailsList, int page) {
        if (view != null) {
            view.hideProgress();
            view.showPlans(detailsList, page);
        }
    }

    @Override
    public void showError(String message, int respCode, int page) {
        if (view != null) {
            view.hideProgress();
            view.onRenewFailed(message, respCode, page);

        }
    }

    @Override
    public void showRenewals(List<ProductStatus> detailsList) {
        if (view != null) {
            view.hideProgress();
            view.onReport(detailsList);
        }
    }

    /**
     * The error code reaches the view's showError unchanged.
     */
    @Override
    public void showMessage(String errorMessage, int code) {
        if (view != null) {
            view.hideProgress();
            view.showError(errorMessage, code);
        }
    }

    /**
     * Besides dropping the view, this asks the loader to cancel its requests, which the other
     * presenters here do not do.
     */
    public void detach() {
        if (view != null)
            view = null;

        detailsLoader.cancelRequests();
    }

}
