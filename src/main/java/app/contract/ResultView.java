/*
 * Callbacks for a screen showing one ApiResponse, plus messages, coded errors and loading end.
 */
package app.contract;

import app.model.ApiResponse;

public interface ResultView {
	public void showMessage(String message);
	public void showError(int respCode, String message);
	public void showResult(ApiResponse response);
	public void hideLoading();
}
