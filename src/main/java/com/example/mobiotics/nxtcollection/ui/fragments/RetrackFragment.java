/*
 * Sends a retrack request for a typed CAN and reports the outcome in a snackbar. onCreateView
 * binds the views and creates a RetrackPresenter. The retrack button passes
 * SplashScreenActivity.deviceId and the CAN text to presenter.retrack, and the fragment receives
 * the result through the RetrackView callbacks onRetrackSuccess, onRetrackFailure, hideProgress
 * and showError. Both outcomes clear the CAN field, and the progress indicator is hidden on stop
 * and when the view is destroyed.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.contract.RetrackContract;
import app.contract.RetrackView;
import app.contract.TitleHost;
import app.model.ApiResponse;
import app.model.NetworkUtils;
import app.model.ProgressUtils;
import app.presenter2.RetrackPresenter;

public class RetrackFragment extends Fragment implements RetrackView {

    public Context context;
    public RetrackContract presenter;
    public EditText editTextCan;
    public Button buttonCanel;
    public Button buttonRetrack;
    public CoordinatorLayout coordinatorLayoutRetrack;


    public RetrackFragment() {
    }

    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that is not a TitleHost only gets a printed stack trace, and the fragment
        // attaches without a title.
        try {
            ((TitleHost) context).setToolbarTitle(R.string.menu_retrck);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; rootView is then dropped, so the fragment holds no
        // reference to the old layout.
        presenter.detach();
        rootView = null;

        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_retrack, container, false);
        ButterKnife.bind(this, rootView);
        // Created after binding, with the context stored in onAttach.
        presenter = new RetrackPresenter(context, this);

        buttonCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextCan.setText("");
            }
        });

        buttonRetrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The CAN is sent exactly as typed, untrimmed and unchecked for emptiness; the
                // device id is read from SplashScreenActivity's static field at click time.
                presenter.retrack(SplashScreenActivity.deviceId, editTextCan.getText().toString());
            }
        });

        return rootView;
    }

    @Override
    public void onRetrackSuccess(ApiResponse response) {

        NetworkUtils.checkNetwork(context, coordinatorLayoutRetrack);
        Snackbar snackbar = Snackbar
                .make(coordinatorLayoutRetrack, "Retrack was Successful", Snackbar.LENGTH_LONG);
        snackbar.show();
        editTextCan.setText("");
    }

    @Override
    public void onRetrackFailure(int errorCode, String errorMessage) {
        // The CAN is cleared before the error appears, so the user must retype it to try again.
        NetworkUtils.checkNetwork(context, coordinatorLayoutRetrack);
        editTextCan.setText("");
        Snackbar snackbar = Snackbar
                .make(coordinatorLayoutRetrack, errorMessage, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void hideProgress() {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    /**
     * Puts the error text in the progress indicator rather than a dialog; hideProgress removes it.
     */
    @Override
    public void showError(String error) {
        ProgressUtils.show(context,error);
    }
}
