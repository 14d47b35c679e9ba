/*
 * Assigns PasswordFragment's three text fields, its submit button and its CoordinatorLayout from
 * the inflated fragment_password view, looking each up by id and casting it to the field's type.
 * ButterKnife.bind runs this constructor in onCreateView, before the click listener reads the
 * fields. A missing id makes the lookup throw, and unbind clears none of the five fields.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class PasswordFragment_ViewBinding implements Unbinder {
    public PasswordFragment_ViewBinding(PasswordFragment target, View source) {
        target.editTextOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPasswd, "field 'editTextOldPassword'", TextView.class);
        target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPasswd, "field 'editNewPassword'", TextView.class);
        target.editNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.etNewPasswd2, "field 'editNewPasswordConfirm'", TextView.class);
        target.changePassword = Utils.findRequiredViewAsType(source, R.id.btSubmitPassowrd, "field 'changePassword'", Button.class);
        target.coordinatorLayoutPassword = Utils.findRequiredViewAsType(source, R.id.cLayouPassword, "field 'coordinatorLayoutPassword'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
