package app.contract;

public interface SessionContract {
/**
 * used to provide a call for the saving option
 */
	public void saveCredentials(String password, String mobileNo);
	/**
	 * saveCredentials takes the password before the mobile number.
	 */
	public void clear();
}
