/*
 * collect carries the whole form in one call, with cash or cheque chosen by isCheque and the
 * cheque fields beside it. fetchResult takes no arguments.
 */
package app.cms.collection.core.contract;

/**
 * Submits a collection and fetches the server's collection list; detach drops the screen.
 */
public interface PresenterContract {
	void collect(String customerId, String fromDate, String toDate, float amount,
			String mobileNo, String chequeNo, String chequeDate, String bankName,
			String bankBranch, boolean isCheque, String remarks);

	void fetchResult();

	void detach();
}
