/*
 * Listens for call-state changes and, on a ringing call that passes the user's settings, starts
 * the edge-lighting window service and a flash thread. Idle and answered calls stop them again.
 * CallEvent starts the service. onCreate registers a screen-off receiver and the call-state
 * listener, onStartCommand promotes the service to the foreground on API 26+, and onDestroy
 * removes both registrations. The listener reads AppSettings on every state change, so setting
 * changes apply from the next call event. The flashController field is shared between the ringing
 * branch and the screen-off receiver.
 */
package com.elrelin.edgelightingalert.notificationalert.listener;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.App;
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils;
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService;
import com.elrelin.edgelightingalert.notificationalert.activities.MainActivity;
import com.elrelin.edgelightingalert.notificationalert.flash.FlashController;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;

import java.util.Calendar;

public class CallService extends Service {

    private static final String LOG_TAG = "call service";

    /**
     * Set true on ringing and off-hook and false on idle. Being static, it is shared by every
     * instance of the service in the process. The off-hook branch reads it before overwriting it
     * to tell an answered ringing call from an outgoing one.
     */
    private static boolean callActive = false;
    private Context appContext;
    /**
     * Re-read on every ring before it is compared with the minimum volume setting, so the value
     * read in onCreate only serves until the first ring.
     */
    private int volumeLevel;
    private AppSettings preferences;
    private AudioManager audioManager;
    /**
     * Holds the controller created in the ringing branch, so a later ring or a screen-off can
     * reset it. It is set to null after each reset so the same controller is not reset twice.
     */
    FlashController flashController;

    PhoneStateCallListener phoneListener;

    /**
     * Turning the screen off stops the flash started by this service's last ring, while the
     * lighting window is left as it is.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (flashController != null) {
                    flashController.reset();
                    flashController = null;
                }
            }
        }
    };

    /**
     * The system creates services through a public no-argument constructor; all setup happens in
     * onCreate.
     */
    public CallService() {
    }

    /**
     * Builds the status notification and promotes the service to the foreground with id 3. The
     * text follows the master lighting switch.
     */
    private void showForegroundNotification() {
        // The lighting switch is read once per call, so the text reflects the setting at the
        // latest onStartCommand, not later changes. The builder's channel id is the app-name
        // string, the same id the channel below is created with.
        String notification_text = AppSettings.getInstance(appContext).isLightingEnabled()
                ? getResources().getString(R.string.is_enabled) : getResources().getString(R.string.is_disabled);
        // Create notification default intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_flash_on_white_24dp)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(notification_text)
                .setTicker("TICKER");
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        builder.setContentIntent(pendingIntent);
        // Create notification
        Notification notification = builder.build();
        // The channel must exist before startForeground posts the notification on API 26+.
        // Creating a channel whose id already exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(R.string.is_enabled));
            channel.setShowBadge(false);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Start foreground service with the showing notification
        startForeground(3, notification);
    }

    static boolean isCallActive() {
        return callActive;
    }

    /**
     * The stop is sent only while the window service's static running flag is set; otherwise this
     * does nothing.
     */
    private void stopWallpaperWindowService() {
        Intent stopIntent = new Intent(appContext, MyWallpaperWindowMService.class);
        stopIntent.setAction("com.elrelin.edge.lighting.colors.test.action.stop");
        if (MyWallpaperWindowMService.running) {
            stopService(stopIntent);
        }
    }

    /**
     * On API 26+ only a foreground instance counts, so a window service that runs but is not in
     * the foreground is treated as stopped. On older versions any running instance matches.
     * Returns false when no entry matches.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (serviceClass.getName().equals(service.service.getClassName()) && service.foreground) {
                    return true;
                }
            } else {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registered dynamically; onDestroy unregisters the same receiver object.
     */
    public void registerScreenOffReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before the try block so it is in place even if the telephony setup below
        // throws.
        registerScreenOffReceiver();

        phoneListener = new PhoneStateCallListener();
        try {
            preferences = AppSettings.getInstance(this);
            // The service itself serves as appContext. It is assigned before the volume is read,
            // and because onCreate runs before onStartCommand, it is set by the time
            // showForegroundNotification uses it.
            appContext = this;
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeLevel = ScreenUtils.getVolumeLevel(appContext);


            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(TELEPHONY_SERVICE);
            Log.e("status", "myPhoneStateListener()");
            // At registration the telephony manager reports the current call state at once, so a
            // ring that started this service through CallEvent still reaches onCallStateChanged.
            // If any step in this try throws, the listener is never registered and the service
            // receives no call states.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver is not registered, so the failure is
            // caught and the listener cleanup below still runs.
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call-state listener goes with this service, so a recreated service does not add a
        // second one.
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: the system recreates the service after killing it. Only API 26+
        // shows the foreground notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return START_STICKY;
        } else {
            // Runs on every start command, so each start rebuilds the notification with the
            // current lighting setting.
            showForegroundNotification();
        }

        return START_STICKY;

    }

    /**
     * Handles each call state in two passes. The first switch does the per-state work, and the
     * ringing case returns early when quiet hours apply or when it starts an alert. The second
     * switch runs only when no early return happened and resets the shared flash controller for
     * ringing and off-hook.
     */
    private class PhoneStateCallListener extends PhoneStateListener {


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.e("status", "Case : 00000 " + state);

            switch (state) {


                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(LOG_TAG, "IDLE");

                    // The lighting window stays open only when the charging-light setting is on
                    // and the device is charging, so a charging light already shown is not closed
                    // by the call ending.
                    if(isServiceRunning(MyWallpaperWindowMService.class)) {
                        if(!preferences.isChargingLightEnabled() || !App.isCharging) {
                            stopWallpaperWindowService();
                        }
                    }

                    if(FlashController.getInstance().isRunning()){
                        FlashController.getInstance().reset();
                    }

                    // Removes the notification, but the service keeps running and its listener
                    // stays registered for the next call.
                    stopForeground(true);
                    callActive = false;
                    break;


                case TelephonyManager.CALL_STATE_OFFHOOK:

                    Log.i(LOG_TAG, "OFF HOOK");

                    // True only after a ring or an earlier off-hook. Answering a ringing call
                    // therefore tears down the lighting and flash, while an outgoing call made
                    // from idle skips this block.
                    if (isCallActive()) {
                        //stop wallpaper service

                        if(isServiceRunning(MyWallpaperWindowMService.class)) {
                            if(!preferences.isChargingLightEnabled() || !App.isCharging) {
                                stopWallpaperWindowService();
                            }
                        }

                        //stop flash light
                        if(FlashController.getInstance().isRunning()){
                            FlashController.getInstance().reset();
                        }

                    }

                    stopForeground(true);
                    callActive = true;

                    break;
                // callActive is set before the quiet-hours check, so a ring silenced by quiet
                // hours still counts as an active call for the off-hook branch.
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(LOG_TAG, "RINGING");
                    callActive = true;

                    int ringerMode = audioManager.getRingerMode();
                    boolean canPlay = false;

                    // canPlay stays false for any ringer mode other than these three, so no alert
                    // is started.
                    switch (ringerMode) {
                        case AudioManager.RINGER_MODE_SILENT:
                            if (preferences.isSilentModeEnabled()) {
                                canPlay = true;
                            }
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            if (preferences.isVibrateModeEnabled()) {
                                canPlay = true;
                            }
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            if (preferences.isNormalModeEnabled()) {
                                canPlay = true;
                            }
                            break;
                    }

                    // Times are compared as hhmm integers, for example 22:30 becomes 2230. A
                    // window that crosses midnight is shifted up a day: start 2200 and end 700
                    // become 2200 to 3100, and a current time of 130 becomes 2530, which lies
                    // inside. A current time of 1200 becomes 3600, which lies outside. When start
                    // equals end the window is empty.
                    Calendar now = Calendar.getInstance();
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    int currentTime = hour * 100 + minute;
                    int timeFrom = preferences.getQuietHoursStart();
                    int timeTo = preferences.getQuietHoursEnd();
                    if (timeTo < timeFrom) timeTo += 2400;
                    if (currentTime < timeFrom) currentTime += 2400;
                    if (currentTime >= timeFrom && currentTime < timeTo) {
                        // Returning here also skips the second switch, so a flash that is already
                        // running is not reset on this ring.
                        if (preferences.isQuietHoursEnabled()) return;
                    }


                    volumeLevel = ScreenUtils.getVolumeLevel(appContext);
                    // All four conditions must hold, and the volume must be strictly above the
                    // minimum. For example, with a minimum of 0, a volume of 0 gives no alert.
                    if (preferences.isLightingEnabled() &&
                            preferences.isCallAlertEnabled() &&
                            canPlay && volumeLevel > preferences.getMinVolumeLevel()) {
                        Log.e("status", "CALL_STATE_RINGING Case : 111111");

                        // From API 23, drawing the lighting window needs the overlay permission.
                        // Without it only a toast is shown, yet the flash branch below still runs.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //check display over Overlay permission grant
                            if (!Settings.canDrawOverlays(appContext)) {
                                Toast.makeText(appContext, appContext.getResources().getString(R.string.enable_overlay_warning), Toast.LENGTH_SHORT).show();
                            } else {
                                //if overlay permission is granted
                                //show wallpaper service
                                Intent intent = new Intent(appContext, MyWallpaperWindowMService.class);
                                intent.setAction("com.elrelin.edge.lighting.colors.test.action.start");
                                MyWallpaperWindowMService.running = false;
                                // On API 26+ this is a foreground-service start. The branch for
                                // older versions uses a plain startService instead.
                                ContextCompat.startForegroundService(appContext, intent);

                            }
                        }else{
                            Intent intent = new Intent(appContext, MyWallpaperWindowMService.class);
                            intent.setAction("com.elrelin.edge.lighting.colors.test.action.start");
                            // Before API 23 there is no overlay check, so a refused start surfaces
                            // as a SecurityException, which is printed and ignored.
                            try {
                                startService(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }

                        //add flash light
                        if(preferences.isFlashEnabled()){
                            // Any earlier controller is reset and dropped before a new one is
                            // made, so a repeated ring does not leave the old one alongside the
                            // new one.
                            if(flashController != null){
                                flashController.reset();;
                                flashController = null;
                            }
                            flashController = FlashController.init(appContext, 500, 500, preferences.getFlashLevel()/100, true);
                            // The controller runs on its own thread so the telephony callback
                            // returns without waiting on the flash loop.
                            new Thread(flashController).start();
                        }

                        Log.e("status", "Case : 111111 start");
                        // Returning skips the second switch, which would otherwise reset the flash
                        // that was just started.
                        return;

                    }

                    break;
            }

            // Reached after idle, after off-hook, and after a ring that started no alert because a
            // setting, the ringer mode or the volume ruled it out.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                // On a ring that started no alert, and again on off-hook, any flash still running
                // from before is stopped.
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("status", "Case : 22222 ");
                    if(FlashController.getInstance().isRunning()){
                        FlashController.getInstance().reset();
                    }
                    break;
                // Any other state value is only logged.
                default:
                    try {
                        Log.e("status", "Case : default " + state);
                    } catch (Exception e) {
                    }
            }

        }
    }
}
