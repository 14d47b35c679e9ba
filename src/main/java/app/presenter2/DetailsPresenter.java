package app.presenter2;

import android.content.Context;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;
import app.contract.DetailsPresenter2;
import app.contract.DetailsRepository;
import app.contract.DetailsView;
import app.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DetailsPresenter implements DetailsPresenter2, DetailsRepository.DetailsCallback {

    public DetailsView view;
    public ListPresenter detailsLoader;

    public DetailsPresenter(Context context, DetailsView view) {
        this.view = view;

        detailsLoader = new ListPresenter(context, this);
    }

    public void updateDetails(String productId, JSONArray productIds, String transactionId) {
        if (view != null) {
            view.showProgress("Updating the details..");
            detailsLoader.fetchList(productId, productIds, transactionId);
        }
    }

    public void fetchDetails(String mobileNo, int page) {
        if (view != null) {
            view.showProgress("Fetching the details..");
            detailsLoader.searchList(mobileNo, page);
        }
    }

    @Override
    public void onListLoaded(ArrayList<ProductDetails> detailsList, int startItem) {
        if (view != null) {
            view.hideProgress();
            view.showList(detailsList, startItem);
        }
    }

    @Override
    public void onCountLoaded(String message, int totalItems, int itemsPerPage) {
        if (view != null) {
            view.hideProgress();
            view.showCount(message, totalItems, itemsPerPage);

        }
    }

    @Override
    public void onDetailsLoaded(List<ProductStatus> detailsList) {
        if (view != null) {
            view.hideProgress();
            view.showDetails(detailsList);
        }
    }

    @Override
    public void onDetailsError(String errorMessage, int totalItems) {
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
