/*
 * Wires SplashScreenActivity's view fields to layout views by id and routes sign-in taps to its
 * onClick. ButterKnife.bind(this) in onCreate creates this binding, so the fields are set before
 * the text listeners there use them. Each required lookup throws if the id is absent or has the
 * wrong type.
 */
package com.example.mobiotics.nxtcollection.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {


    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {


        target.editTextLogin = Utils.findRequiredViewAsType(source,R.id.etLoginid,"field 'editTextLogin'",EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'editTextPassword'", EditText.class);


        // One lookup serves both the field and the click listener; the description names both so a
        // missing view produces a clear error.
        View view = Utils.findRequiredView(source, R.id.btSignin, "field 'buttonSignIn' and method 'onClick'");
        target.buttonSignIn = Utils.castView(view, R.id.btSignin, "field 'buttonSignIn'", Button.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not start two
        // logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });


        target.textViewForgotPassword = Utils.findRequiredViewAsType(source, R.id.tvForgotPassword, "field 'textViewForgotPassword'", TextView.class);

    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
