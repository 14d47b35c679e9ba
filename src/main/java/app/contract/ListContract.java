/*
 * Declares the plan-list view: a page of plan details or an error tagged with the requested page,
 * plus coded messages and renewal statuses.
 */
package app.contract;

import java.util.ArrayList;
import java.util.List;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;

public interface ListContract {
public interface View{
	/**
	 * page is the page that was requested.
	 */
	public void showError(String message, int respCode, int page);
	public void showPlans(ArrayList<ProductDetails> detailses, int page);
	
	public void showMessage(String message, int code);
	public void showRenewals(List<ProductStatus> productStatus);
}

}
