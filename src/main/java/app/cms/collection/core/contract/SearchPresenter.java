/*
 * The subscriber number passed to fetchDetails is the search's only input.
 */
package app.cms.collection.core.contract;

/**
 * Fetches one subscriber by CAN for the search screen; detach drops the screen.
 */
public interface SearchPresenter {
	void fetchDetails(String subscriberNo);

	void detach();
}
