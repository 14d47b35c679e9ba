/*
 * fetchDetails asks for one page of plans; updateDetails sends the chosen product ids as a
 * JSONArray with a tryAgain string.
 */
package app.contract;

import org.json.JSONArray;

/**
 * Lists a subscriber's plans page by page and submits the chosen ones.
 */
public interface DetailsPresenter2 {
	public void updateDetails(String customerId, JSONArray productIds, String tryAgain);
	public void fetchDetails(String customerId, int page);
	public void detach();
}
