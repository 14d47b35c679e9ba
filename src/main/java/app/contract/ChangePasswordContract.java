package app.contract;

public interface ChangePasswordContract {
	/**
	 * to view the session of the change password
	 */
	public interface View {
		
		/**
		 * Presenter validation messages arrive with respCode 0; a change the server accepts goes to
		 * onPasswordChanged.
		 */
		public void showError(int respCode, String message);
		public void onPasswordChanged();
	}
	/**
	 *to enter the credentials of the new person to change their password
	 * @param oldPassword // old password
	 * @param newPassword // new password to be set
	 * @param confirmPassword // to check if both the passwords match
	 */
	
	void changePassword(String oldPassword, String newPassword, String confirmPassword);

	
}
