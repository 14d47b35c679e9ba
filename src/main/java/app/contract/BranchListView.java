/*
 * Callbacks a branch-list screen implements: branches or an error, plus messages and loading end.
 */
package app.contract;

import app.activation.model.BranchSummary;

public interface BranchListView {

	public void showError(String message);
	public void showBranches(BranchSummary[] branches);
	
	public void hideLoading();
	public void showMessage(String message);
}
