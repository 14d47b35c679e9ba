package app.contract;

import app.activation.model.BranchSummary;

public interface AgentContract {

	/**
	 * to create an instance for the branchsummary eg:viewerror,showbranches
	 */
	public interface View {
		public void showError(String message);
		/**
		 * Receives the BranchSummary array loaded for the stored agent id.
		 */
		public void showBranches(BranchSummary[] branches);
	}
	/**
	 * graphical view of the agent details
	 */
	void loadAgent();

}
