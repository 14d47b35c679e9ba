/*
 * Handles a broadcast by checking connectivity, and ignores broadcasts without extras entirely. It
 * stops as soon as an active network is connected or connecting; otherwise it reads
 * getMobileDataEnabled from the ConnectivityManager through reflection.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.lang.reflect.Method;

public class MobileDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            ConnectivityManager cm;
            try {

                //Net State
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null ConnectivityManager makes this call throw. The catch then returns, which
                // also guarantees that cm is set before the reflection below.
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
                    return;
                }

            } catch (NullPointerException e) {

                e.printStackTrace();
                return;
            }

            /*
             * Android not have API get MOBILE_DATA_ENABLED
             * Using java reflection get this information in background.
             */
            try {
                // getDeclaredMethod searches only the runtime class itself, not its superclasses;
                // setAccessible allows the call even if the method is not public.
                Method dataMtd = Class.forName(cm.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
                dataMtd.setAccessible(true);
                // invoke returns an Object that is unboxed here; a missing method, denied access
                // or a null result all end in the empty catch.
                boolean mobileDataEnabled = (Boolean) dataMtd.invoke(cm);

            } catch (Exception e) {

            }

        }

    }
}
