/*
 * Checks change-password input and, if it passes, submits it through an AgentRequest whose
 * callbacks come back to this presenter. Local check failures and request errors both go through
 * onError, so the view receives them the same way; success is relayed to onPasswordChanged.
 */
package app.presenter;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.net.AgentRequest;
import app.contract.ChangePasswordContract;
import app.model.NetworkUtils;

public class ChangePasswordPresenter implements ChangePasswordContract, AgentRequest.ResultCallback {
	public Context context;
	public View view;
	public ChangePasswordPresenter(Context context, View view) {
		this.context = context;
		this.view = view;
	}
	
	/**
	 * Checks run in order and only the first failure is reported: each field against
	 * NetworkUtils.isValid, then old equal to both new and confirm, then confirm differing from
	 * new. Example: old "a", new "a", confirm "a" gives the same-password message; old "a", new
	 * "a", confirm "b" passes that check and gives the mismatch message.
	 */
	public void changePassword(String OldPassword, String newPassword, String confirmPassword) {
		if(!NetworkUtils.isValid(OldPassword)) {
			onError(context.getString(R.string.enter_oldpassword));
		}else if(!NetworkUtils.isValid(newPassword)) {
			onError(context.getString(R.string.enter_newpassword));
		}else if(!NetworkUtils.isValid(confirmPassword)){
			onError(context.getString(R.string.enter_confirm_password));
		}else if(OldPassword.equals(newPassword) && OldPassword.equals(confirmPassword) ){onError(context.getString(R.string.oldpass_different));
		}else if(!confirmPassword.equals(newPassword)) {onError(context.getString(R.string.confirm_password_should));
		}else {
			// Only the old and new passwords are sent; confirm is used only locally.
			AgentRequest request = new AgentRequest(context, OldPassword, newPassword, this);
			request.submit();
			
		}
		
	}

	@Override
	public void onPasswordChanged() {
		view.onPasswordChanged();
		
	}

	/**
	 * Also the AgentRequest error callback, so server failures reach the view with the same
	 * respCode 0 as local checks.
	 */
	@Override
	public void onError(String message) {
		view.showError(0, message);
		
	}
}
