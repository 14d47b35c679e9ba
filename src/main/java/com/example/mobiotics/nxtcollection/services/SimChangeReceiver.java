/*
 * Runs on each broadcast it receives. It first starts the pending-sync service, in the foreground
 * on Android 8 and later. It then treats the SIM as changed when the device's phone number differs
 * from the agent's user id, or when the broadcast action is SIM_STATE_CHANGED.
 */
package com.example.mobiotics.nxtcollection.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.activation.model.Agent;
import app.model.PhoneUtils;
import app.core.common.base.util.DeviceStateUtils;

public class SimChangeReceiver extends BroadcastReceiver {

    /**
     * Counts a string as usable only when it is non-null, non-empty and not the literal text
     * "null" or "__NULL__". For example, isValid("null") returns false.
     */
    public static boolean isValid(String text) {
        return text != null && text.length() != 0 && !text.contentEquals("null") && !text.contentEquals("__NULL__");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, ProcessPedningSyncTransaction.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        }
        else{
            context.startService(serviceIntent);
        }


                String phoneNumber = PhoneUtils.getPhoneNumber(context);

                // Both values must pass isValid before the comparison runs, so an unreadable phone
                // number or a missing user id falls through to the action check instead of
                // counting as a mismatch.
                if(isValid(phoneNumber) && isValid(Agent.getUserId()) && !phoneNumber.contentEquals(Agent.getUserId())) {
                    DeviceStateUtils.handleSimChanged(context);
                    Log.d("SIMCHANGE_RECEIVER","SIM Card Removed or Changed");

                }
                else if(isValid(intent.getAction()) && intent.getAction().contentEquals("android.intent.action.SIM_STATE_CHANGED")) {
                    DeviceStateUtils.handleSimChanged(context);
                    Log.d("SIMCHANGE_RECEIVER","SIM Card Removed or Changed");
                }
                else {
                    Log.d("SIMCHANGE_RECEIVER","SIM Card Intact");
                }

    }

}
