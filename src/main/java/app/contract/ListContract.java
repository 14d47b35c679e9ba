package app.contract;

import java.util.ArrayList;
import java.util.List;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;

public interface ListContract {
public interface View{
	/**
	 * ListPresenter passes a response code in size and the request type in current.
	 */
	public void showError(String message, int size, int current);
	public void showPlans(ArrayList<ProductDetails> detailses, int maxsize);
	
	public void showMessage(String message, int type);
	public void showRenewals(List<ProductStatus> productStatus);
}

}
