/*
 * Screen side of the subscriber search: progress, a message, or a Subscriber handed over to be
 * added.
 */
package app.cms.collection.core.contract;

import app.activation.model.Subscriber;

public interface SearchView {
	void showProgress(String message);

	void hideProgress();

	void showMessage(String message);

	void addSubscriber(Subscriber subscriber);
}
