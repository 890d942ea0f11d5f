/*
 * Static helpers that keep the notification listener service alive. They cover a gate for when
 * restarting is allowed, a running-service check, an exact alarm that wakes AlarmRepeatReceiver,
 * and a component toggle that makes the system re-bind the listener. AlarmRepeatReceiver,
 * AutoStart and SensorReceiver each call isServiceRunning, then canRepeatService, then
 * rebindNotificationService in that order.
 */
package com.elrelin.edgelightingalert.notificationalert.repeatservice;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elrelin.edgelightingalert.notificationalert.service.NotificationService;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;

public class RepeatServiceHelper {

    /**
     * Extra key written by scheduleRestart and read by AlarmRepeatReceiver to recognise its own
     * alarm.
     */
    public static final String REPEAT_SERVICE_KEY = "RepeatService";

    /**
     * All three must be true: listener access granted, flash enabled and app notifications
     * enabled. One false value blocks every rebind.
     */
    public static boolean canRepeatService(Context context) {
        return isNotificationListenerEnabled(context) && AppSettings.getInstance(context).isFlashEnabled() && AppSettings.getInstance(context).isAppNotificationEnabled();
    }

    /**
     * A null manager gives false. From API 31 exact alarms need a user grant. Before that they are
     * always allowed.
     */
    public static boolean canScheduleExactAlarm(AlarmManager alarmManager) {
        if (alarmManager == null) return false;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * Matches by class name only, ignoring foreground state. Since API 26 getRunningServices
     * reports only the caller's own services, which is enough here. A null context gives false.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        if (context == null)
            return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", String.valueOf(true));
                return true;
            }
        }
        Log.i("isMyServiceRunning?", String.valueOf(false));
        return false;
    }

    /**
     * True only when this package appears in the system's list of enabled notification listeners.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * First sends a local restart broadcast, then arms the alarm. The same request code and intent
     * always give the same PendingIntent, so cancel removes any pending alarm and at most one
     * stays armed. When exact alarms are not allowed, the earlier alarm is still cancelled and
     * none is set. Otherwise it fires about 51 ms from now, even while the device is idle.
     */
    public static void scheduleRestart(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("elrelin.restart.service"));
        Intent alarmIntent = new Intent(context, AlarmRepeatReceiver.class);
        alarmIntent.setAction("com.elrelin.repeat");
        alarmIntent.putExtra(REPEAT_SERVICE_KEY, Boolean.TRUE);
        final int requestCode = 1111;
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        if (!canScheduleExactAlarm(alarmManager)) {
            return;
        }
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager,
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 51,
                pendingIntent);
    }


    /**
     * Disabling and re-enabling the listener component makes the system drop and bind it again.
     * DONT_KILL_APP keeps the app process alive through the toggle. From API 24 requestRebind is
     * also sent. A null context does nothing.
     */
    public static void rebindNotificationService(Context context) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                NotificationListenerService.requestRebind(
                        new ComponentName(context, NotificationService.class)
                );
        }
    }
}
