package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.Agent;
import app.contract.LoginContract;
import app.model.ApiResponse;

public class LoginPresenter implements LoginContract.LoginPresenter, LoginContract.LoginRepository.LoginCallback {

    public Context context;
    public LoginContract.LoginView view;
    public app.presenter.LoginPresenter loginClient;

    public LoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;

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
    public void onLoginError(int errorCode, String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.showLoginError(0, errorMsg);
        }
    }

    @Override
    public void resetPassword(String agentId) {
        if (view != null) {
            view.showProgress(context.getString(R.string.resetting_the_password));
            loginClient.requestOtp(agentId);
        }
    }

    @Override
    public void onLoginResult(Agent agent) {
        if (view != null) {
            view.hideProgress();
            view.showLoginResult(agent);
        }
    }

    @Override
    public void onLoginResult(ApiResponse result) {
        if (view != null) {
            view.hideProgress();
            view.showLoginResult(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (view != null) {
            view.hideProgress();
            view.showFailure(0, errorMsg);
        }
    }

}
