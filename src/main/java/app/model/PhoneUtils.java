/*
 * Returns a phone number for the device: the SIM line number when one of three read permissions is
 * granted, otherwise Agent.getUserId. It returns null when neither is available.
 */
package app.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.activation.model.Agent;

public class PhoneUtils {

    public static String getPhoneNumber(Context context) {
        String phoneNumber = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any one granted permission is enough to try getLine1Number; without one, phoneNumber
        // stays null and the fallback is used.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            phoneNumber = telephonyManager.getLine1Number();

        }

        // Only an 11-character line number is used, with its first character dropped to leave 10;
        // a line number of any other length falls through to the user id.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            phoneNumber = phoneNumber.substring(1);
        } else if (Agent.getUserId() != null) {
            phoneNumber = Agent.getUserId();
        } else {
            phoneNumber = null;
        }
        return phoneNumber;
    }

}
