package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Field types must match the layout. The root is bound as CoordinatorLayout because the fragment's
 * snackbars use it as their anchor.
 */
public class PasswordFragment_ViewBinding implements Unbinder {
    public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
        target.editTextOldPassword = c_2.b(source, R.id.etOldPasswd, "field 'editTextOldPassword'", TextView.class);
        target.editNewPassword = c_2.b(source, R.id.etNewPasswd, "field 'editNewPassword'", TextView.class);
        target.editNewPasswordConfirm = c_2.b(source, R.id.etNewPasswd2, "field 'editNewPasswordConfirm'", TextView.class);
        target.changePassword = c_2.b(source, R.id.btSubmitPassowrd, "field 'changePassword'", Button.class);
        target.coordinatorLayoutPassword = c_2.b(source, R.id.cLayouPassword, "field 'coordinatorLayoutPassword'", CoordinatorLayout.class);
    }
}
