package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.contract.PasswordRepository;
import app.contract.PasswordResultListener;
import app.presenter.ChangePasswordPresenter;

public class PasswordPresenter implements app.contract.PasswordPresenter, PasswordRepository.PasswordCallback {

    public Context context;
    public PasswordResultListener view;
    public PasswordRepository passwordChanger;


    public PasswordPresenter(Context context, PasswordResultListener view) {

        this.context = context;
        this.view = view;

        passwordChanger = new ChangePasswordPresenter(this.context, this);
    }

    @Override
    public void changePassword(String oldPwd, String newPwd, String otp) {
        if (view != null) {
            view.showProgress(context.getString(R.string.changing_password));
            passwordChanger.changePassword(oldPwd, newPwd, otp);
        }
    }

    @Override
    public void showChangeSuccess() {
        if (view != null) {
            view.hideProgress();
            view.showChangeSuccess();
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (view != null) {
            view.hideProgress();
            view.showError(0, message);
        }
    }
}
