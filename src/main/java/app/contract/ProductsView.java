/*
 * Callbacks for a product-plan screen, matching ListContract.View with a plain showError and
 * hideLoading added: errors, paged plan details, coded messages and renewal statuses.
 */
package app.contract;

import java.util.ArrayList;
import java.util.List;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;

/**
 * to get the details from the productDetails 
 */

public interface ProductsView {
	public void showError(String message);
	public void showError(String message, int respCode, int page);
	public void showPlans(ArrayList<ProductDetails> detailses, int page);
	public void hideLoading();
	public void showMessage(String message, int code);
	public void showRenewals(List<ProductStatus> productStatus);
}
