/*
 * Rebinds the notification listener service on any broadcast received, but only when it is not
 * running and every repeat condition holds.
 */
package com.elrelin.edgelightingalert.notificationalert.repeatservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrelin.edgelightingalert.notificationalert.service.NotificationService;

public class SensorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!RepeatServiceHelper.isServiceRunning(NotificationService.class, context) && RepeatServiceHelper.canRepeatService(context))
            RepeatServiceHelper.rebindNotificationService(context);
    }

}
