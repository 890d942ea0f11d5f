/*
 * Handles the pause and resume buttons of the lighting notifications by stopping or starting
 * MyWallpaperWindowMService. Pause sets App.isLightingSuppressed, stops the service, and posts a
 * notification with a resume button under ID 22, the same ID as the service's foreground
 * notification. Resume clears the flag and starts the service, whose onCreate posts its own
 * foreground notification under that ID. Nothing happens unless the lighting setting is enabled.
 */
package com.elrelin.edgelightingalert.lighting.windowmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.App;
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils;
import com.elrelin.edgelightingalert.notificationalert.activities.SplashActivity;
import com.elrelin.edgelightingalert.notificationalert.repeatservice.RepeatServiceHelper;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Request code for the resume broadcast, distinct from codes 0 and 1 used by the service's
     * notification.
     */
    private static final int PENDING_REQUEST_CODE = 2;
    /**
     * Must match the action string that the service's pause button sends to this receiver.
     */
    private static final String ACTION_PAUSE = "action_pause";
    private static final String ACTION_RESUME = "action_resume";

    @Override
    public void onReceive(Context context, Intent intent) {
        // When lighting is disabled, taps on either button do nothing.
        if (AppSettings.getInstance(context).isLightingEnabled()) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_PAUSE)) {
                    App.isLightingSuppressed = true;
                    stopWindowService(context);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    // Uses ID 22, the same as the service's foreground notification.
                    notificationManager.notify(22, buildPauseNotification(context));
                } else if (action.equals(ACTION_RESUME)) {
                    App.isLightingSuppressed = false;
                    startWindowService(context);
                }
            }
        }
    }

    /**
     * Creates or refreshes the shared channel on each call; for an existing channel,
     * createNotificationChannel only updates its name and description. The custom layout's
     * btnPlayPause sends ACTION_RESUME back to this receiver, and tapping the notification body
     * opens SplashActivity.
     */
    private Notification buildPauseNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelCompat.prepareChannels();
            NotificationChannel channel = new NotificationChannel(
                    MyWallpaperWindowMService.CHANNEL_ID,
                    context.getString(R.string.text_name_notification),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        Intent openIntent = new Intent(context, SplashActivity.class);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, flags);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_service_resume);
        Intent resumeIntent = new Intent(context, NotificationReceiver.class);
        resumeIntent.setAction(ACTION_RESUME);

        // FLAG_UPDATE_CURRENT keeps a single resume PendingIntent for request code 2 and refreshes
        // its extras on each build.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pending = PendingIntent.getBroadcast(
                context,
                PENDING_REQUEST_CODE,
                resumeIntent,
                pendingFlags
        );
        views.setOnClickPendingIntent(R.id.btnPlayPause, pending);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyWallpaperWindowMService.CHANNEL_ID)
                .setContent(views)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        builder.setContentIntent(openPendingIntent);

        return builder.build();
    }

    /**
     * Starts the service only when RepeatServiceHelper reports that it is not running. The running
     * flag is cleared first, and the service's onCreate sets it again. startForegroundService
     * requires the service to call startForeground soon, which its onCreate does, and the
     * window-enabled preference is then stored as true.
     */
    private void startWindowService(Context context) {
        if (!RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, context)) {
            Intent startIntent = new Intent(context, MyWallpaperWindowMService.class);
            startIntent.setAction("com.elrelin.edge.lighting.colors.test.action.start");
            MyWallpaperWindowMService.running = false;
            ContextCompat.startForegroundService(context, startIntent);
            PreferenceUtils.putBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, true, context);
        }
    }

    /**
     * Calls stopService only when the service is both reported running and flagged as running.
     * stopService finds the service by its component, so the stop action set here does not reach
     * onStartCommand.
     */
    private void stopWindowService(Context context) {
        if (RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, context)) {
            Intent stopIntent = new Intent(context, MyWallpaperWindowMService.class);
            stopIntent.setAction("com.elrelin.edge.lighting.colors.test.action.stop");
            if (MyWallpaperWindowMService.running) {
                context.stopService(stopIntent);
            }
        }
    }
}
