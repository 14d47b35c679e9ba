/*
 * Launches the launcher activity under Robolectric with native graphics, waits for its permission
 * request, grants the phone permission by hand and checks the sign-in fields, then dumps the
 * window's shown texts and a rendering of it. The phone number is set before setup, and the
 * permission is granted only after the config check. The files are written after the assertions,
 * so a failed run leaves the earlier files in place.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import app.model.ServerConfig;

/**
 * The start: runs the app from its launcher entry against the stand-in server and writes what the
 * first screen shows to target/start/ (first-screen.txt and first-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsSignInFilledAfterConfig() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry points at any other activity.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        // Set before the activity is built and given with a leading 0, while the later check
        // expects AGENT_PHONE without it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("0" + AGENT_PHONE);

        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The phone permission is asked for once the config has answered.
        waitFor("the config's answer", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(stub.baseUrl(), ServerConfig.getBaseUrl(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric shows no permission dialog, so the result is delivered by calling the
        // callback directly with request code 0.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(AGENT_PHONE, activity.editTextLogin.getText().toString());
        assertTrue(activity.editTextPassword.isShown());

        View root = activity.getWindow().getDecorView();
        File out = new File("target/start");
        out.mkdirs();
        StringBuilder text = new StringBuilder();
        describe(root, text);
        Files.write(new File(out, "first-screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // Sized from the decor view's laid-out size; under native graphics, draw fills real pixels
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "first-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** One line per shown text view: its text, or its hint in brackets. */
    private static void describe(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field with hint Name gives [Name]; an empty text with no hint is left out.
            String shown = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "[" + textView.getHint() + "]";
            if (!shown.isEmpty()) out.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
