package app.activation.contract;

import app.activation.model.BranchSummary;

public interface RecordsView {
	void showProgress(String message);

	void hideProgress();

	void showResults(BranchSummary[] branchSummary);

	void showError(String message);
}
