/*
 * A retrack ends either in a success carrying the server's ApiResponse or in a failure with an
 * error code and message.
 */
package app.contract;

import app.model.ApiResponse;

/**
 * The retrack screen; showError shows its text as progress.
 */
public interface RetrackView {
	public void hideProgress();
	public void showError(String error);
	public void onRetrackSuccess(ApiResponse response);
	public void onRetrackFailure(int errorCode, String errorMessage);
}
