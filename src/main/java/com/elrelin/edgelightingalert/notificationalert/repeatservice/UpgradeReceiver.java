package com.elrelin.edgelightingalert.notificationalert.repeatservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.elrelin.edgelightingalert.notificationalert.listener.CallEvent;
import com.elrelin.edgelightingalert.notificationalert.service.NotificationService;

/**
 * Rebinds the notification listener service and registers the call receiver.
 */
public class UpgradeReceiver extends BroadcastReceiver {

    Context lastContext;
    private static Context callEventContext;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onReceive(Context context, Intent intent) {

        lastContext = context;

        // Rebinds only when the listener service is not running and canRepeatService allows it.
        if (!RepeatServiceHelper.isServiceRunning(NotificationService.class, context) && RepeatServiceHelper.canRepeatService(context))
            RepeatServiceHelper.rebindNotificationService(context);
        // Phone-state broadcasts come from the system, so the call receiver is registered with the
        // application context, once for it.
        if (callEventContext != context.getApplicationContext()) {
            callEventContext = context.getApplicationContext();
            callEventContext.registerReceiver(new CallEvent(), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }

    }
}
