/*
 * The presenter takes an agent's credentials with the device id, or only an agent id for a
 * password reset. The view gets progress calls, then the signed-in Agent, a coded login error, a
 * reset response or a coded failure.
 */
package app.activation.contract;

import app.activation.model.Agent;
import app.model.ApiResponse;

/**
 * Between the sign-in screen and its presenter.
 */
public interface LoginContract {

	interface Presenter {
		void login(String agentId, String password, String deviceId);

		void resetPassword(String agentId);
	}

	interface View {
		void showProgress(String message);

		void hideProgress();

		void onLoginResult(Agent agent);

		void onLoginError(int code, String message);

		void onResetResult(ApiResponse response);

		void onFailure(int code, String message);
	}
}
