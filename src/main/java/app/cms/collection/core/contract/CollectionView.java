/*
 * Screen side of the collection flow: progress wraps each call, then comes one outcome, such as a
 * message, a server ApiResponse, a result with its code, or CollectionRecord results with a post
 * collection id.
 */
package app.cms.collection.core.contract;

import app.activation.model.CollectionRecord;
import app.model.ApiResponse;

public interface CollectionView {
	void showProgress(String msg);

	void hideProgress();

	void showMessage(String message);

	void onSuccess(String message);

	void onResult(ApiResponse result);

	void onCollectResult(String result, int resultCode);

	void onResults(CollectionRecord[] results, String postCollectionId);

	void onResultItem(CollectionRecord result);
}
