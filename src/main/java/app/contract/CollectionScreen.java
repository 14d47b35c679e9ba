package app.contract;

public interface CollectionScreen {
	public void loadProducts();
	public void syncCollections();
	/**
	 * Same fields as CollectionContract.submitCollection, except that the last string is remarks.
	 */
	void submitCollection(String customerId, String fromDate, String toDate,
			float amount, String mobileNo, String chequeNo, String chequeDate,
			String bankName, String bankBranch, boolean customerType, String remarks);
}
