/*
 * Forwards a password change from a PasswordResultListener screen to ChangePasswordPresenter and
 * relays the outcome back. Progress shows while the request runs and is hidden on either success
 * or error.
 */
package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.contract.ChangePasswordContract;
import app.contract.PasswordResultListener;
import app.presenter.ChangePasswordPresenter;

public class PasswordPresenter implements app.contract.PasswordPresenter, ChangePasswordContract.View {

    public Context context;
    public PasswordResultListener view;
    public ChangePasswordContract passwordChanger;


    public PasswordPresenter(Context context, PasswordResultListener view) {

        this.context = context;
        this.view = view;

        passwordChanger = new ChangePasswordPresenter(this.context, this);
    }

    @Override
    public void changePassword(String oldPwd, String newPwd, String confirmPassword) {
        if (view != null) {
            view.showProgress(context.getString(R.string.changing_password));
            // All three values are passed on unchanged; no checks are made on them here.
            passwordChanger.changePassword(oldPwd, newPwd, confirmPassword);
        }
    }

    @Override
    public void onPasswordChanged() {
        if (view != null) {
            view.hideProgress();
            view.onPasswordChanged();
        }
    }

    /**
     * Cancelling only clears the listener; a request in flight is not stopped, and its result is
     * then ignored.
     */
    @Override
    public void cancel() {
        view = null;
    }

    @Override
    public void showError(int errorCode, String message) {
        if (view != null) {
            view.hideProgress();
            view.onError(0, message);
        }
    }
}
