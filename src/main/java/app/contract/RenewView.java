/*
 * showPlans and onRenewFailed both carry the page they belong to, onReport hands over a status for
 * each product, and showError pairs its text with a code.
 */
package app.contract;

import java.util.ArrayList;
import java.util.List;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;

/**
 * The renewal screen; showMessage shows its text as progress.
 */
public interface RenewView {
	public void showMessage(String message);
	public void hideProgress();
	public void showPlans(ArrayList<ProductDetails> details, int page);
	public void onRenewFailed(String message, int responseCode, int page);
	public void onReport(List<ProductStatus> products);
	public void showError(String message, int code);
}
