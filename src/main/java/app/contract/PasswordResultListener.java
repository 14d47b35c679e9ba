package app.contract;

public interface PasswordResultListener {
	/**
	 * to provide an error response
	 * @param message //response message
	 */
	public void onError(String message);
	/**
	 * onFailure carries a numeric response code; onError carries only a message.
	 */
	public void onFailure(int respCode, String message);
	public void onSuccess();
	
	public void onDismiss();
}
