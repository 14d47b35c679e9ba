package app.contract;

public interface PasswordResultListener {
	/**
	 * to provide an error response
	 * @param message //response message
	 */
	public void onError(int respCode, String message);
	/**
	 * showProgress carries the progress text; hideProgress ends it.
	 */
	public void showProgress(String message);
	public void onPasswordChanged();
	
	public void hideProgress();
}
