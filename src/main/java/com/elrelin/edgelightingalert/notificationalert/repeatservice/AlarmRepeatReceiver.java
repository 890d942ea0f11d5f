/*
 * Runs the alarm that RepeatServiceHelper.scheduleRestart sets. While lighting is enabled, it
 * holds a partial wake lock and, for an intent flagged as a repeat, rebinds the notification
 * listener service when that service is not running and the repeat conditions hold.
 */
package com.elrelin.edgelightingalert.notificationalert.repeatservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.elrelin.edgelightingalert.notificationalert.service.NotificationService;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;

public class AlarmRepeatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (AppSettings.getInstance(context).isLightingEnabled()) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BRUNO:WAKE_LOCK");
            // The ten-minute timeout releases the lock by itself if the release below is never
            // reached.
            wl.acquire(10 * 60 * 1000L /*10 minutes*/);

            Bundle extras = intent.getExtras();
            // A missing extras bundle or a missing key both count as not a repeat, so nothing is
            // rebound.
            final boolean isRepeat = extras != null && extras.getBoolean(RepeatServiceHelper.REPEAT_SERVICE_KEY, false);
            if (isRepeat) {
                if (!RepeatServiceHelper.isServiceRunning(NotificationService.class, context) && RepeatServiceHelper.canRepeatService(context))
                    RepeatServiceHelper.rebindNotificationService(context);
            }
            wl.release();
        }

    }
}
