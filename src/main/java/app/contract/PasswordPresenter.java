package app.contract;

/**
 * Entry points a password screen calls to change its password or to back out.
 */
public interface PasswordPresenter {
	/**
	 *to view the sessions of the change password
	 */
	public void changePassword(String oldPassword, String newPassword,String confirmPassword);
	public void cancel();
}
