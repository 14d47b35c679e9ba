/*
 * Mediates between a login screen and app.presenter.LoginPresenter. login and resetPassword show
 * progress and call the client. The client reports back through the two onSuccess overloads and
 * the error callbacks here, which hide progress and forward the outcome. A null view makes
 * requests do nothing and silences late callbacks.
 */
package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.Agent;
import app.activation.contract.LoginContract;
import app.model.ApiResponse;
import app.ui.LoginActivity;

public class LoginPresenter implements LoginContract.Presenter, app.contract.LoginContract.Router.View, LoginActivity {

    public Context context;
    public LoginContract.View view;
    public app.presenter.LoginPresenter loginClient;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        this.view = view;

        // Supplies itself for both callback roles, since it implements both the router view
        // interface and the LoginActivity interface that the client takes.
        loginClient = new app.presenter.LoginPresenter(this.context, this, this);
    }

    @Override
    public void login(String agentId, String password, String deviceId) {
        if (view != null) {
            view.showProgress(context.getString(R.string.logging_in));
            loginClient.login(agentId, password, deviceId);
        }
    }

    @Override
    public void showLoginError(int errorCode, String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.onLoginError(0, errorMsg);
        }
    }

    /**
     * A password reset starts by asking the client for an OTP for the given agent id.
     */
    @Override
    public void resetPassword(String agentId) {
        if (view != null) {
            view.showProgress(context.getString(R.string.resetting_the_password));
            loginClient.requestOtp(agentId);
        }
    }

    /**
     * The two overloads are told apart by argument type: an Agent carries a successful login, and
     * an ApiResponse carries the reset result.
     */
    @Override
    public void onSuccess(Agent agent) {
        if (view != null) {
            view.hideProgress();
            view.onLoginResult(agent);
        }
    }

    @Override
    public void onSuccess(ApiResponse result) {
        if (view != null) {
            view.hideProgress();
            view.onResetResult(result);
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.onFailure(0, errorMsg);
        }
    }

}
