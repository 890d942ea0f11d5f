/*
 * Reacts to phone-state broadcasts: when the carried state is ringing, it starts CallService as a
 * foreground service and sends a local REQUEST_STOP broadcast for AlwaysOn. Other states, and
 * broadcasts without a state extra, are only logged.
 */
package com.elrelin.edgelightingalert.notificationalert.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOn;

public class CallEvent extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.e("status", "Case action " + intent.getAction());

        if (intent.hasExtra(TelephonyManager.EXTRA_STATE)) {
            final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            if (state != null) {
                // Idle and off-hook are not handled here; CallService's own call-state listener
                // reacts to them once the service is running.
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {


                    // Any exception, such as a refused foreground start, is printed and dropped,
                    // so the local REQUEST_STOP broadcast is skipped whenever starting the service
                    // throws.
                    try {
                        Intent service = new Intent(context, CallService.class);
                        ContextCompat.startForegroundService(context, service);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AlwaysOn.REQUEST_STOP));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    }


}
