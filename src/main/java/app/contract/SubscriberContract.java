package app.contract;

import app.model.ApiResponse;

public interface SubscriberContract {
	/**
	 * To create an instance of the view data
	 * View showdata, showerror
	 */
	public interface View {
		public void showSubscriber(ApiResponse result);
		public void showError(int respCode, String message);
	}

	/**
	 * An invalid customerId is reported with respCode 0, and no request is made.
	 */
	public void searchSubscriber(String deviceId, String customerId);
}
