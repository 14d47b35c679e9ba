package app.presenter;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.Agent;
import app.activation.net.StringPoster;
import app.activation.net.TokenRequest;
import app.contract.LoginContract;
import app.model.ApiResponse;
import app.model.NetworkUtils;
import app.ui.LoginActivity;

/*
 * validates the login input and forwards login and OTP requests,
 * passing their results on to the view
 */
public class LoginPresenter implements LoginContract, TokenRequest.TokenListener, LoginContract.Router, StringPoster.PostListener{
	public Context context;
	public View view;
	
    public LoginPresenter(Context context, LoginActivity loginActivity, View view) {
		this.context = context;
		this.view = view;
	}
    
    /**
     * Token-request errors go to showError and local validation errors go to showLoginError, both
     * with respCode 0.
     */
    @Override
    public void onLoginError(String message) {
    	view.showError(0, message);
    }
    

	/**
	 * The mobile number is checked before the password; nothing is requested until both pass.
	 */
	public void login(String mobileNo, String password, String deviceId) {
		// to check is the mobile number is valid or not 
		if(!NetworkUtils.isValid(mobileNo)){
				onError("Please enter mobile number");
		}
		// to check if the password is valid or not
		else if(!NetworkUtils.isValid(password)) {
			onError(context.getString(R.string.password_error));
		}else {
			TokenRequest loginRequest = new TokenRequest(context, mobileNo, password, deviceId, this);
			loginRequest.request();
		}
	}


	/**
	 * No validation here; the mobile number is posted as given.
	 */
	public void requestOtp(String mobileNo) {
		StringPoster poster = new StringPoster(context, this, mobileNo);
		poster.post();
	}

	@Override
	public void onError(String message) {
		view.showLoginError(0, message);
	}

	@Override
	public void onSuccess(Agent agent) {
		view.onSuccess(agent);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		view.onSuccess(response);
		
	}
    
}
