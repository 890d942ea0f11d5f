/*
 * Drives the edge-lighting window service from system broadcasts and sets up app-wide error
 * reporting at startup. Battery-changed, minute-tick and power-connect receivers registered in
 * onCreate share the static flags and the last battery level, and each decides to start or stop
 * the lighting service. Quiet hours, a preview in the foreground and the suppression flag can each
 * block a start. onCreate also starts an ANR watchdog, the optional Always On foreground service
 * and an RxJava error handler, and onStart chooses which screens skip the inherited app-open ad
 * handling.
 */
package com.elrelin.edgelightingalert;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;

import settings.ClockStyles;

import com.azmobile.adsmodule.AdsApplication;
import com.azmobile.languagepicker.activity.LanguageActivity;
import com.elrelin.edgelightingalert.lighting.activities.PreviewActivity;
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils;
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService;
import com.elrelin.edgelightingalert.notificationalert.activities.MainActivity;
import com.elrelin.edgelightingalert.notificationalert.activities.WallpaperPreviewActivity;
import com.elrelin.edgelightingalert.notificationalert.alwayson.services.AlwaysOnForegroundService;
import com.elrelin.edgelightingalert.notificationalert.repeatservice.RepeatServiceHelper;
import com.elrelin.edgelightingalert.notificationalert.utils.AsyncUtils;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Calendar;

public class App extends AdsApplication implements Configuration.Provider {
    /**
     * Set by the battery receiver from the plug type and by the power receiver on connect or
     * disconnect.
     */
    public static boolean isCharging = false;
    /**
     * While true, a qualifying battery event starts lighting and clears it; later battery events
     * can then only stop lighting, and restarts come from the minute tick.
     */
    public static boolean isFirstBatteryEvent = true;
    /**
     * Only read here; while true it blocks lighting starts from the battery and tick receivers but
     * not from the power receiver.
     */
    public static boolean isLightingSuppressed = false;
    /**
     * Read in onStart to skip the app-open ad handling while MainActivity is the current activity.
     */
    public static boolean isMainAdsSkipped = false;
    /**
     * Last raw level from a battery event, read by the tick receiver; it stays 0 until the first
     * event, so until then a tick can start lighting only if the threshold is below 0.
     */
    private int batteryLevel;
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no plug extra gets -1, which matches no plug type, so isCharging
            // becomes false.
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC ||
                    chargePlug == BatteryManager.BATTERY_PLUGGED_USB ||
                    chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;

            AppSettings settings = AppSettings.getInstance(getApplicationContext());
            // The raw level extra is used without dividing by the scale extra, so the threshold is
            // compared on the same raw scale.
            int level = intent.getIntExtra("level", 0);
            batteryLevel = level;

            // Send battery level update
            Intent updateIntent = new Intent("com.elrelin.edge.lighting.colors.action_update_battery_charging");
            updateIntent.putExtra("level", level);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updateIntent);

            // With battery lighting off, this receiver only records the state and forwards the
            // level.
            if (settings.isBatteryLightingEnabled()) {
                // Start lighting only above the battery threshold, outside quiet hours, when not suppressed and no preview is shown
                boolean shouldStart = level > settings.getBatteryLevelThreshold() && canShowLighting(App.this) && !isLightingSuppressed && !PreviewActivity.isForeground;
                if (shouldStart) {
                    if (isFirstBatteryEvent) {
                        startLighting(App.this);
                        isFirstBatteryEvent = false;
                    }
                } else {
                    // Any failed condition stops lighting at once, even after the first event has
                    // passed.
                    stopLighting(App.this);
                }
            }
        }

    };

    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                AppSettings settings = AppSettings.getInstance(getApplicationContext());
                if (settings.isBatteryLightingEnabled()) {
                    // This runs every minute, so lighting follows quiet hours as they begin or
                    // end. The battery threshold is checked as in the battery receiver.
                    boolean shouldStart = batteryLevel > settings.getBatteryLevelThreshold() && canShowLighting(App.this) && !isLightingSuppressed && !PreviewActivity.isForeground;
                    if (shouldStart) {
                        // Runs every minute while the conditions hold, but startWallpaperService
                        // returns early when the service is already running.
                        startLighting(App.this);
                    } else {
                        stopLighting(App.this);
                    }
                }
            }
        }
    };
    /**
     * Returns false only while quiet hours are enabled and the current time lies in their range;
     * times are HHMM integers, so 22:30 is 2230.
     */
    private boolean isOutsideQuietHours() {
        AppSettings settings = AppSettings.getInstance(getApplicationContext());
        if (settings.isQuietHoursEnabled()) {
            Calendar calendar = Calendar.getInstance();
            int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

            int start = settings.getQuietHoursStart();
            int end = settings.getQuietHoursEnd();

            // Turn it to a continuous range in case "End" is before "Start" (cross midnight)
            if (end < start) {
                // Example: start 2200 and end 600 become the range 2200 to 3000.
                end += 2400;
            }

            // A current time before the start is shifted by a day,
            // so it can fall inside a range that crosses midnight.
            int checkTime = (currentTime < start) ? (currentTime + 2400) : currentTime;

            if (checkTime >= start && checkTime < end) {
                return false;
            }
        }
        return true;
    }


    // Starts or stops lighting when power is connected or disconnected
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                // Handle the power change through AsyncUtils
                AsyncUtils.INSTANCE.runAsync(() -> {
                    AppSettings settings = AppSettings.getInstance(getApplicationContext());
                    boolean shouldStart = false;

                    if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                        isCharging = true;
                        // Charging light has its own setting and ignores the battery threshold and
                        // the suppression flag.
                        shouldStart = settings.isChargingLightEnabled() && canShowLighting(App.this) && !PreviewActivity.isForeground;
                        if (shouldStart) {
                            startLighting(App.this);
                        }
                    } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                        isCharging = false;
                        if (settings.isChargingLightEnabled()) {
                            // Disconnecting stops lighting whenever the charging-light setting is
                            // on, even if the battery rule would still allow it.
                            stopLighting(App.this);
                        }
                    }
                    
                    // The callback must return Kotlin's Unit because the Kotlin helper expects a
                    // value.
                    return kotlin.Unit.INSTANCE;
                });
            }
        }
    };

    private static void startLighting(App app) {
        app.startWallpaperService();
    }

    private static void stopLighting(App app) {
        app.stopWallpaperService();
    }

    private static boolean canShowLighting(App app) {
        return app.isOutsideQuietHours();
    }

    /**
     * Prints the ANR first, so it is still logged if the Crashlytics call throws.
     */
    private static void logAnrError(ANRError anrError) {
        anrError.printStackTrace();

        try {
            FirebaseCrashlytics.getInstance().recordException(anrError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops RxJava's UndeliverableException, which wraps errors that had no subscriber left; any
     * other error goes to the current thread's uncaught-exception handler if one is set.
     */
    private static void forwardUncaughtError(Throwable throwable) throws Throwable {
        if (!(throwable instanceof UndeliverableException)) {
            Thread currentThread = Thread.currentThread();
            if (currentThread.getUncaughtExceptionHandler() != null) {
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, throwable);
            }
        }
    }

    private void startWallpaperService() {
        // Checking the running service first keeps repeated start calls, such as one per minute,
        // from sending duplicate start intents.
        if (!RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), MyWallpaperWindowMService.class);
            intent.setAction("com.elrelin.edge.lighting.colors.test.action.start");
            // Cleared before the start request, so stopWallpaperService will not stop the service
            // until the flag is set to true again.
            MyWallpaperWindowMService.running = false;
            try {
                ContextCompat.startForegroundService(getApplicationContext(), intent);
                // Written only after the start call returns, so a rejected foreground start leaves
                // the stored flag as it was.
                PreferenceUtils.putBoolean(PreferenceUtils.KEY_WINDOW_ENABLED, true, getApplicationContext());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopWallpaperService() {
        if (RepeatServiceHelper.isServiceRunning(MyWallpaperWindowMService.class, getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), MyWallpaperWindowMService.class);
            intent.setAction("com.elrelin.edge.lighting.colors.test.action.stop");
            // A stop needs both the running-service check and the service's own flag, so a service
            // that has not set the flag yet is left running.
            if (MyWallpaperWindowMService.running) {
                stopService(intent);
            }
        }
    }

    // WorkManager starts on first use with this configuration (its library manifest is not merged).
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Uses default WorkManager settings with no custom executor or logging.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Register battery receiver
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so this registration also delivers the
        // current battery state at once and sets batteryLevel right away.
        registerReceiver(batteryReceiver, batteryFilter);

        // Register time tick receiver
        IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why it is
        // set up here.
        registerReceiver(timeTickReceiver, timeTickFilter);
        
        // Register power receiver
        IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        
        registerReceiver(powerReceiver, powerFilter);

        // Initialize ANR watchdog to report ANRs
        new ANRWatchDog().setReportMainThreadOnly().setANRListener(App::logAnrError).start();

        // on app startup, start the Always On service
        if (ClockStyles.INSTANCE.isAlwaysOnEnabled(this)) {
            // ForegroundServiceStartNotAllowedException exists only from API 31, so it can be
            // caught only in this branch; on older versions the start call is made unguarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    ContextCompat.startForegroundService(this, new Intent(this, AlwaysOnForegroundService.class));
                } catch (ForegroundServiceStartNotAllowedException e) {
                    CrashReporter.report(e);
                }
            } else {
                ContextCompat.startForegroundService(this, new Intent(this, AlwaysOnForegroundService.class));
            }
        }

        // Installed last, so only RxJava errors raised after startup setup go through
        // forwardUncaughtError.
        RxJavaPlugins.setErrorHandler(App::forwardUncaughtError);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The wallpaper preview, the language picker and MainActivity, once isMainAdsSkipped is
        // set, bypass the inherited onStart handling and only set skipAppOpenAd.
        if (currentActivity instanceof WallpaperPreviewActivity || currentActivity instanceof LanguageActivity || (currentActivity instanceof MainActivity && isMainAdsSkipped) ) {
            skipAppOpenAd = true;
        } else {
            super.onStart(owner);
        }
    }
}
