/*
 * Groups the login interfaces: an outer login-error callback, Routerr with login, OTP and result
 * methods, Router.View receiving errors, login failures and successes that carry an Agent or an
 * ApiResponse, and Presenter, which logs in with mobile number, password and device id or requests
 * an OTP.
 */
package app.contract;

import app.activation.model.Agent;
import app.model.ApiResponse;

public interface LoginContract {

	void onLoginError(String message);

	interface Routerr{

		void doLogin(String mobileNo);

		void requestOtp();

		void showLoginError(int respCode, String message);

		void onSuccess(Agent agent);

		void onSuccess(ApiResponse response);

		void showError(int respCode, String message);
	}

	interface Router{
		public interface View{

			void showError(int respCode, String message);

			public void onSuccess(Agent agent);
			public void onSuccess(ApiResponse response);
			public void showLoginError(int respCode, String message);

		}
	}

	interface Presenter{
		public void login(String mobileNo, String password, String deviceId);

		public void requestOtp(String mobileNo);

	}
}
