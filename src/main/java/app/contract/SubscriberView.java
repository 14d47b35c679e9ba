/*
 * Callbacks for a screen showing one Subscriber, plus messages, errors and loading end.
 */
package app.contract;

import app.activation.model.Subscriber;

public interface SubscriberView {
	public void showSubscriber(Subscriber subscriber);
	public void showMessage(String message);
	public void showError(String message);
	public void hideLoading();
}
