/*
 * Lets the user change their password by passing the three entered texts to a PasswordPresenter
 * and showing the outcome. onCreateView binds the views, creates app.presenter2.PasswordPresenter
 * with this fragment as its PasswordResultListener, and wires the submit button. The presenter
 * then calls back showProgress, hideProgress, onError or onPasswordChanged. The progress dialog is
 * hidden again in onStop and onDestroyView, and onDestroyView also cancels the presenter.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.contract.PasswordPresenter;
import app.contract.PasswordResultListener;
import app.contract.TitleHost;
import app.model.NetworkUtils;
import app.model.ProgressUtils;

public class PasswordFragment extends Fragment implements
        PasswordResultListener

{

    public Context context;
    public View rootView;
    /**
     * Declared as the app.contract interface, created in onCreateView and cancelled in
     * onDestroyView.
     */
    public PasswordPresenter presenter;

    public TextView editTextOldPassword;
    public TextView editNewPassword;
    public TextView editNewPasswordConfirm;
    public Button changePassword;
    public CoordinatorLayout coordinatorLayoutPassword;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The presenter is cancelled along with the view, as its callbacks onError and
        // onPasswordChanged write to views bound from this layout.
        presenter.cancel();
        if(context!=null && getActivity()!=null && (!getActivity().isFinishing())) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            ((TitleHost) context).setToolbarTitle(R.string.title_change_password);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password, container, false);
        ButterKnife.bind(this, rootView);
        presenter = new app.presenter2.PasswordPresenter(context, this);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation is left to the presenter. All three texts are passed in unchanged,
                // even when empty.
                presenter.changePassword(editTextOldPassword.getText().toString(), editNewPassword.getText().toString(),
                        editNewPasswordConfirm.getText().toString());
            }
        });
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if(context!=null && getActivity()!=null && (!getActivity().isFinishing()))
            ProgressUtils.hide();
    }

    @Override
    public void showProgress(String message) {
        ProgressUtils.show(context,message);
    }

    @Override
    public void hideProgress() {
        // Hiding is skipped once the activity is gone or finishing.
        if(context!=null && getActivity()!=null && (!getActivity().isFinishing()))
            ProgressUtils.hide();
    }

    @Override
    public void onError(int errorCode, String message) {
        // The keyboard is closed before the message is shown at the bottom of the coordinator
        // layout.
        NetworkUtils.hideKeyboard(context, coordinatorLayoutPassword);
        Snackbar.make(coordinatorLayoutPassword, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPasswordChanged() {
        NetworkUtils.hideKeyboard(context, coordinatorLayoutPassword);
        // All three fields are emptied so the form starts blank for another change.
        editTextOldPassword.setText("");
        editNewPasswordConfirm.setText("");
        editNewPassword.setText("");
        Snackbar.make(coordinatorLayoutPassword, "Password Changed Successfully", Snackbar.LENGTH_LONG).show();
    }
}
