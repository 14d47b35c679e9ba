package app.ui;

/**
 * The sign-in host handed to app.presenter.LoginPresenter; app.presenter2.LoginPresenter passes
 * itself as one.
 */
public interface LoginActivity {
}
