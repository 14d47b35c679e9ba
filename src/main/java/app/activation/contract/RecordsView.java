/*
 * Screen side of the branch fetch: progress is shown and hidden, then either the whole
 * BranchSummary array or an error message.
 */
package app.activation.contract;

import app.activation.model.BranchSummary;

public interface RecordsView {
	void showProgress(String message);

	void hideProgress();

	void showResults(BranchSummary[] branchSummaries);

	void showError(String message);
}
