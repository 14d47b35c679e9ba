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

    public void updateDetails(String productId, JSONArray productIds, String transactionId) {
        if (view != null) {
            view.showMessage("Updating the details..");
            detailsLoader.fetchList(productId, productIds, transactionId);
        }
    }

    public void fetchDetails(String mobileNo, int page) {
        if (view != null) {
            view.showMessage("Fetching the details..");
            detailsLoader.searchList(mobileNo, page);
        }
    }

    @Override
    public void showPlans(ArrayList<ProductDetails> detailsList, int startItem) {
        if (view != null) {
            view.hideProgress();
            view.showPlans(detailsList, startItem);
        }
    }

    @Override
    public void showError(String message, int totalItems, int itemsPerPage) {
        if (view != null) {
            view.hideProgress();
            view.onRenewFailed(message, totalItems, itemsPerPage);

        }
    }

    @Override
    public void showRenewals(List<ProductStatus> detailsList) {
        if (view != null) {
            view.hideProgress();
            view.onReport(detailsList);
        }
    }

    @Override
    public void showMessage(String errorMessage, int totalItems) {
        if (view != null) {
            view.hideProgress();
            view.showError(errorMessage, totalItems);
        }
    }

    public void detach() {
        if (view != null)
            view = null;

        detailsLoader.cancelRequests();
    }

}
