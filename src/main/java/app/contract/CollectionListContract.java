/*
 * Callbacks for a screen listing collection records: synced records with the last submission id,
 * errors with or without a response code, submission results, added records, progress and
 * messages.
 */
package app.contract;

import app.activation.model.CollectionRecord;
import app.model.ApiResponse;

public interface CollectionListContract {

	public void showCollections(CollectionRecord[] records, String postCollectionId);

	public void showError(String message, int respCode);
	public void showError(String message);
	public void onSubmitted(ApiResponse result);

	public void addCollection(CollectionRecord record);
	
	public void showProgress(String message);
	
	public void showMessage(String message);
	public void refresh();
}
