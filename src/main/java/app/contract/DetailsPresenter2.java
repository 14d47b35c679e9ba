package app.contract;

import org.json.JSONArray;

/**
 * Lists a subscriber's plans page by page and submits the chosen ones.
 */
public interface DetailsPresenter2 {
	public void updateDetails(String productId, JSONArray productIds, String transactionId);
	public void fetchDetails(String mobileNo, int page);
	public void detach();
}
