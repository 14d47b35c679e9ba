package com.example.mobiotics.nxtcollection.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Binds the splash layout views into the activity's public fields. Each id must exist in the
 * inflated layout.
 */
public class SplashScreenActivity_ViewBinding implements Unbinder {


    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {


        target.editTextLogin = c_2.b(source,R.id.etLoginid,"field 'editTextLogin'",EditText.class);
        target.editTextPassword = c_2.b(source, R.id.etPassword, "field 'editTextPassword'", EditText.class);


        View view = c_2.a(source, R.id.btSignin, "field 'buttonSignIn' and method 'onClick'");
        target.buttonSignIn = c_2.a(view, R.id.btSignin, "field 'buttonSignIn'", Button.class);
        // Taps on the sign-in button call onClick, which starts the login.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.onClick();
            }
        });


        target.textViewForgotPassword = c_2.b(source, R.id.tvForgotPassword, "field 'textViewForgotPassword'", TextView.class);

    }

}
