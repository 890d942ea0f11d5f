/*
 * On the broadcast it is registered for, posts a notification showing whether lighting is enabled,
 * registers CallEvent for phone-state changes, and rebinds the notification listener when it is
 * not running and may be restarted. Failures in those steps are caught and printed. The always-on
 * foreground service is then started, if enabled, outside that try block so it runs regardless.
 */
package com.elrelin.edgelightingalert.notificationalert.repeatservice;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.CrashReporter;
import com.elrelin.edgelightingalert.notificationalert.activities.MainActivity;
import com.elrelin.edgelightingalert.notificationalert.alwayson.services.AlwaysOnForegroundService;
import com.elrelin.edgelightingalert.notificationalert.listener.CallEvent;
import com.elrelin.edgelightingalert.notificationalert.service.NotificationService;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;
import settings.ClockStyles;

public class AutoStart extends BroadcastReceiver {

    /**
     * Shared by the notification builder and the channel created below, so notifications land on
     * this channel.
     */
    private final String channelId = "fa_ch_1";

    public AutoStart() {
    }


    /**
     * Only API 26+ has channels. Re-creating an existing id keeps a single channel, and any
     * failure is printed and ignored.
     */
    private void createNotificationChannel(Context context) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                String description = name.toString();
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                channel.setShowBadge(false);

                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

                notificationManager.createNotificationChannel(channel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("status", "reboot");
        try {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_flash_on_white_24dp)
                    .setContentText("Touch for other options.");
            Intent resultIntent = new Intent(context, MainActivity.class);

            // addParentStack adds the parent activities declared for MainActivity, so Back from
            // the opened screen follows that parent chain rather than leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            stackBuilder.addParentStack(MainActivity.class);
            // Add the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras. From API 31 a pending intent without FLAG_IMMUTABLE or
            // FLAG_MUTABLE throws, which would skip the notification and the rebind below.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(resultPendingIntent);

            // Not ongoing and auto-cancelled: the user can swipe the notification away, and
            // tapping it removes it.
            mBuilder.setOngoing(false);
            mBuilder.setAutoCancel(true);

            if (AppSettings.getInstance(context).isLightingEnabled()) {
                mBuilder.setContentTitle(context.getResources().getString(R.string.app_name)+" "+ context.getResources().getString(R.string.is_enabled));
            } else {
                mBuilder.setContentTitle(context.getResources().getString(R.string.app_name)+" "+context.getResources().getString(R.string.is_disabled));
            }
            // A fixed id means each new broadcast replaces the previous notification instead of
            // adding another.
            int mNotificationId = 100;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel must exist before notify on API 26+, or the notification is not
                // shown.
                createNotificationChannel(context);
                mBuilder.setChannelId(channelId); //add channel id
            }
            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(mNotificationId, mBuilder.build());


            // Phone-state broadcasts come from the system, so the receiver is registered with the
            // application context (a manifest receiver's own context may not register one).
            context.getApplicationContext().registerReceiver(new CallEvent(), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

            // Rebinds only when the listener service is missing and all repeat conditions hold, so
            // a running service is not disturbed.
            if (!RepeatServiceHelper.isServiceRunning(NotificationService.class, context) && RepeatServiceHelper.canRepeatService(context))
                RepeatServiceHelper.rebindNotificationService(context);

            Log.e("status", "register again");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 31+ starting a foreground service from the background can throw. That exception
        // type exists only from API 31, so it is caught only inside the version check.
        if (ClockStyles.INSTANCE.isAlwaysOnEnabled(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    ContextCompat.startForegroundService(context, new Intent(context, AlwaysOnForegroundService.class));
                } catch (ForegroundServiceStartNotAllowedException ex) {
                    // Reported instead of rethrown, so the receiver completes normally.
                    CrashReporter.report(ex);
                }
            } else {
                ContextCompat.startForegroundService(context, new Intent(context, AlwaysOnForegroundService.class));
            }
        }
    }


}
