/*
 * Runs the startup and login screen. onCreate shows a progress indicator and loads remote
 * configuration. onConfigLoaded compares the server version code with the installed one and either
 * shows an update dialog or moves on to the READ_PHONE_STATE request. Once the permission is
 * granted or already held, initLoginFields computes a persistent device id into the static
 * deviceId and prefills the login field. A sign-in tap goes through onClick to presenter.login.
 * The presenter answers through onLoginResult, onLoginError, onResetResult or onFailure, which
 * store the agent and open the next screen or show a snackbar.
 */
package com.example.mobiotics.nxtcollection.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;

import app.activation.contract.LoginContract;
import app.activation.model.Agent;
import app.activation.model.MainApplication;
import app.activation.net.ConfigLoader;
import app.presenter2.LoginPresenter;
import app.model.ApiResponse;
import app.model.DialogUtils;
import app.model.NetworkUtils;
import app.model.PhoneUtils;
import app.model.ProgressUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Acts as both the ConfigLoader callback and the LoginContract view, so the config load and the
 * presenter both report back into this activity.
 */
public class SplashScreenActivity extends AppCompatActivity implements ConfigLoader.ConfigCallback, LoginContract.View {

    /**
     * Set by SplashScreenActivity_ViewBinding when ButterKnife.bind runs in onCreate, like the
     * other bound view fields below; they are null before that call.
     */
    public EditText editTextLogin;

    public EditText editTextPassword;

    public Button buttonSignIn;

    public TextView textViewForgotPassword;

    public LoginContract.Presenter presenter;
    /**
     * Stays null until initLoginFields runs, and onLoginResult anchors its snackbar on it.
     */
    public View splashLayout;

    /**
     * Static and shared across instances: written by initLoginFields and read by onClick for the
     * login call.
     */
    public static String deviceId;
    /**
     * Request code passed with the permission request; onRequestPermissionsResult does not check
     * it.
     */
    public int permissionRequestCode = 0;
    public int phonePermissionState;

    public String tag = "SplashScreen";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Must come before the listeners below are attached, because the bound view fields are
        // null until this call assigns them.
        ButterKnife.bind(this);

        // Hidden again by onConfigLoaded or onConfigError.
        ProgressUtils.show(this, "Loading configuration...");
        new ConfigLoader(this, this).load();
        presenter = new LoginPresenter(this, this);

        textViewForgotPassword.setOnClickListener(view -> showForgotPasswordDialog());
        editTextLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, and also when initLoginFields calls setText, so Agent
                // always holds the current login text that showForgotPasswordDialog checks.
                Agent.setUserId(editTextLogin.getText().toString());
            }
        });

        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passes the full password text to Agent.storeToken after each change.
                Agent.storeToken(editTextPassword.getText().toString());
            }
        });
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted or the read throws SecurityException, so
     * getOrCreateDeviceId falls back to a random UUID.
     */
    public static String readDeviceId(Context context) {
        @SuppressLint("HardwareIds") TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        String deviceId = "";

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // May also return null; getOrCreateDeviceId treats null the same as an empty id.
            deviceId = telephonyManager.getDeviceId();
        } catch (java.lang.SecurityException e) {
            // permission withdrawn meanwhile: keep the empty id
        }
        return deviceId;
    }

    /**
     * Hashes the string's bytes in the platform default charset. Because each byte is written
     * without padding, a digest byte of 0x0a becomes "a", not "0a", so the result is between 16
     * and 32 characters long. Returns an empty string if MD5 is unavailable.
     */
    public static String md5(String string) {
        try {
            MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(string.getBytes());
            byte[] aMD5 = mdEnc.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aByte : aMD5) {
                stringBuilder.append(Integer.toHexString(aByte & 0xff));
            }
            return stringBuilder.toString(); // hex digest, bytes below 0x10 without leading zero
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * No dialog is shown once the activity is finishing, and neither finish nor
     * checkPhonePermission runs then.
     */
    public final void showUpdateDialog(boolean forceUpdate) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // In a forced update, both buttons finish the activity. In the optional branch, "Not
            // Now" continues startup through checkPhonePermission.
            if (forceUpdate) {
                builder.setMessage(getString(R.string.update_version))
                        .setCancelable(false)
                        .setPositiveButton("Update", (dialog, id) -> {

                            dialog.cancel();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getString(R.string.google_play_store_url)));
                            startActivity(intent);
                            finish();
                        })
                        .setNegativeButton("Cancel", (dialog, id) -> {

                            dialog.cancel();
                            finish();
                        });
            } else {
                builder.setMessage(getString(R.string.newer_version))
                        .setCancelable(false)
                        .setPositiveButton("Update", (dialog, id) -> {

                            dialog.cancel();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.example.agentapp"));
                            startActivity(intent);
                            finish();
                        })
                        .setNegativeButton("Not Now", (dialog, id) -> {

                            dialog.cancel();
                            checkPhonePermission();
                        });
            }

            builder.create().show();
        }
    }

    @Override
    public void hideProgress() {
        ProgressUtils.hide();
    }

    @Override
    public void showProgress(String message) {
        ProgressUtils.show(this, message);
    }

    /**
     * Hides any progress first so the snackbar is not left under a loading indicator.
     */
    public void showMessage(String message) {
        ProgressUtils.hide();
        Snackbar.make(textViewForgotPassword, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Called by the debounced sign-in listener from the binding class. Running initLoginFields
     * here sets deviceId even if the permission flow never completed. If a phone number is
     * available, it also replaces the login text before it is read.
     */
    public void onClick() {
        initLoginFields();

        Log.e(tag, editTextLogin.getText().toString() + deviceId);

        // Both fields are trimmed; deviceId is the static value that initLoginFields has just
        // written.
        presenter.login(editTextLogin.getText().toString().trim(),
                editTextPassword.getText().toString().trim(), deviceId);
    }

    @SuppressLint("NewApi")
    @Override
    public void onLoginResult(Agent agent) {
        // Records the agent in MainApplication's list and as the current agent, then persists its
        // id before opening DummyActivity. This activity is not finished, so it stays on the back
        // stack.
        ProgressUtils.hide();
        Snackbar.make(splashLayout, "sucess", Snackbar.LENGTH_SHORT).show();
        MainApplication.agents.add(agent);
        MainApplication.currentAgent = agent;
        Intent intent = new Intent(SplashScreenActivity.this, DummyActivity.class);
        SharedPreferences.Editor editor = getSharedPreferences("AGENT", Context.MODE_PRIVATE).edit();
        editor.putString("agentid", agent.getAgentId());
        // commit writes synchronously, so "agentid" is stored before the next activity starts.
        editor.commit();
        startActivity(intent);
    }

    @Override
    public void onLoginError(int code, String message) {
        ProgressUtils.hide();
        NetworkUtils.checkNetwork(this, findViewById(R.id.conainer_details));
        showMessage(message);
    }

    @Override
    public void onResetResult(ApiResponse response) {
        NetworkUtils.checkNetwork(this, findViewById(R.id.conainer_details));
        showMessage(response.getMessage()+"-Successful");
    }

    @Override
    public void onFailure(int code, String message) {
        NetworkUtils.checkNetwork(this, findViewById(R.id.conainer_details));
        showMessage(message);
    }

    @Override
    public void onConfigLoaded(int versionCode, boolean forceUpdate, String updateMessage) {
        ProgressUtils.hide();
        try {
            int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (versionCode > version) {
                showUpdateDialog(forceUpdate);
            } else {
                checkPhonePermission();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigError() {
        ProgressUtils.hide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves the screen unchanged.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLoginFields();
            } else {
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                // A false rationale after a denial means the system will not prompt again, so the
                // message points to settings.
                if (!showRationale) {
                    // user also checked "never ask again"
                    Snackbar.make(findViewById(R.id.relative_laysout_splash_screen), "Please allow the phone permission or Go to setting enable the phone permission", Snackbar.LENGTH_SHORT).show();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Snackbar.make(findViewById(R.id.relative_laysout_splash_screen), "Please allow the phone permission", Snackbar.LENGTH_SHORT).show();

                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delegates to requestPhonePermission, which is the single entry point after the config check
     * or the "Not Now" button.
     */
    public final void checkPhonePermission() {
        requestPhonePermission();
    }

    public final void requestPhonePermission() {
        // When the permission is already granted, no request is made and no result callback
        // follows, so initLoginFields runs from here.
        phonePermissionState = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (this.phonePermissionState != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives later in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
        } else {
            initLoginFields();
        }
    }



    @SuppressLint("MissingPermission")
    public final void initLoginFields() {
        // Returns the stored id if one exists, so later calls give the same value whether or not
        // the permission is still held.
        deviceId = getOrCreateDeviceId(this);
        splashLayout = findViewById(R.id.relative_laysout_splash_screen);
        String phoneNumber = PhoneUtils.getPhoneNumber(this);
        // Prefers the device's phone number, then the last login text kept in Agent; with neither,
        // the field is left unchanged.
        if (NetworkUtils.isNotEmpty(phoneNumber)) {
            editTextLogin.setText(phoneNumber);
        } else if (NetworkUtils.isNotEmpty(Agent.getUserId())) {
            editTextLogin.setText(Agent.getUserId());
        }

    }

    /**
     * Only a null user id is refused; an empty string set by clearing the field still opens the
     * dialog. Reset sends the trimmed login text, and the answer comes back through onResetResult
     * or onFailure.
     */
    public void showForgotPasswordDialog() {
        if (Agent.getUserId() == null) {
            DialogUtils.showError(this, getString(R.string.sorry_we_are_unable_reset_pswd));

        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.confirm_status));
            builder.setMessage(getString(R.string.asper_our_record) +"\t"+PhoneUtils.getPhoneNumber(this) +"\t"+"Click on 'Reset' to receive your new password through SMS");

            builder.setPositiveButton(getString(R.string.reset_status), (dialog, which) -> {
                presenter.resetPassword(editTextLogin.getText().toString().trim());
                dialog.cancel();
            });
            builder.setNegativeButton(getString(R.string.cancel_status), (dialog, which) -> dialog.cancel());
            builder.create().show();
        }
    }

    // Stored id, created once from the MD5 of the device id or of a random UUID.
    public static String getOrCreateDeviceId(Context context) {
        String uniqueId = Agent.loadUniqueId(context);
        if (uniqueId == null || uniqueId.isEmpty()) {
            String deviceId = readDeviceId(context);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
            }
            Agent.saveUniqueId(context, md5(deviceId));
        }
        // Reloads after saving so the caller gets exactly what Agent persisted. Example: with no
        // stored id and no permission, a random UUID is hashed and saved, and that hash is
        // returned from then on.
        return Agent.loadUniqueId(context);
    }
}
