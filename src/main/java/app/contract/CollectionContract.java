package app.contract;

import app.activation.model.CollectionRecord;
import app.model.ApiResponse;

/**
 * to send and receive the collection details
 */
public interface CollectionContract {
	
	public void syncCollections();
	
	interface View{
		public void onCollectionSubmitted(ApiResponse result);
		public void onRecordSaved(CollectionRecord record);
		public void showProductsError(String message);
		public void showError(String message, int respCode);
		public void showError(String message);
		/**
		 * postCollectionId gets the collection id from the last successful submission, or null if
		 * there has been none.
		 */
		public void onRecordsSynced(CollectionRecord[] records, String postCollectionId);
		
	}

	/**
	 * isCheque true means a cheque payment, which also requires the cheque and bank fields.
	 */
	public void submitCollection(String customerId, String fromDate,
			String toDate, float amount, String mobileNo, String chequeNo,
			String chequeDate, String bankName, String bankBranch,
			boolean isCheque, String remarks);
}
