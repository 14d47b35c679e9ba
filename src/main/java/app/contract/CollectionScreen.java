/*
 * Actions a collection screen can start: loading products, syncing stored collections, and
 * submitting one collection payment with cash or cheque details.
 */
package app.contract;

public interface CollectionScreen {
	public void loadProducts();
	public void syncCollections();
	/**
	 * Same fields as CollectionContract.submitCollection.
	 */
	void submitCollection(String customerId, String fromDate, String toDate,
			float amount, String mobileNo, String chequeNo, String chequeDate,
			String bankName, String bankBranch, boolean isCheque, String remarks);
}
