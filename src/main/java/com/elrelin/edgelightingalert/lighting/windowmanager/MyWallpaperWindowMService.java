/*
 * Runs a foreground service that draws the edge-lighting view in a full-screen, non-touchable
 * overlay window. onCreate posts the foreground notification, and initView then adds the inflated
 * layout through WindowManager using createLayoutParams. Each onStartCommand re-registers two
 * local broadcast receivers and, unless the intent asks to stop, reloads every setting into the
 * EdgeLightView. While the overlay is shown, the receivers reapply chosen setting groups or
 * battery-level colors, and onConfigurationChanged swaps the window size between portrait and
 * landscape. The static running flag, the channel ID and notification ID 22 are shared with
 * NotificationReceiver, whose pause and resume actions stop and start this service.
 */
package com.elrelin.edgelightingalert.lighting.windowmanager;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.App;
import com.elrelin.edgelightingalert.lighting.models.ColorSet;
import com.elrelin.edgelightingalert.lighting.ultis.ColorSetMapper;
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils;
import com.elrelin.edgelightingalert.lighting.views.EdgeLightView;
import com.elrelin.edgelightingalert.notificationalert.activities.SplashActivity;
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MyWallpaperWindowMService extends Service {
    private static final String TAG = "window_service";
    private static final String ACTION_PAUSE = "action_pause";
    /**
     * Set true by onCreate and onStartCommand and never cleared in this class;
     * NotificationReceiver clears it before a start and checks it before calling stopService.
     */
    public static boolean running = false;
    /**
     * Shared with NotificationReceiver, so the pause notification is posted in the same
     * low-importance channel as the foreground notification.
     */
    public static final String CHANNEL_ID = "foreground_channel_id";
    private WindowManager windowManager;
    private View windowView;
    /**
     * Created by createLayoutParams, then changed in place by onConfigurationChanged and
     * onStartCommand before each updateViewLayout call.
     */
    private LayoutParams layoutParams;
    /**
     * Stays null if adding the overlay fails in initView, which is why every receiver and handler
     * checks it before use.
     */
    private EdgeLightView edgeLightView;
    private ListenerChangeWindowManager changeReceiver;
    /**
     * Portrait size cached from layoutParams on the first configuration pass; 0 means not cached
     * yet, and once set it is not refreshed in this class.
     */
    private int windowWidth;
    private int windowHeight;
    private NotificationManagerCompat notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Applies colors for the battery level carried by the local charging-update broadcast, but
     * only while both the charging light and battery color settings are on; a missing level extra
     * counts as 0.
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.elrelin.edge.lighting.colors.action_update_battery_charging")) {
                    if (AppSettings.getInstance(context).isChargingLightEnabled() && AppSettings.getInstance(context).isBatteryColorEnabled()) {

                        int level = intent.getIntExtra("level", 0);
                        ColorSet newColors = ColorSetMapper.getColorSetForBatteryLevel(level);

                        if (edgeLightView != null) {
                            edgeLightView.applyColorSet(newColors);
                        }

                    }
                }
            }
        }
    };

    /**
     * Looks up the framework's config_showNavigationBar flag by name; getIdentifier returns 0 when
     * that resource does not exist, which counts as no navigation bar.
     */
    private static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * inKeyguardRestrictedInputMode reports true while the lock screen is showing.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return kgMgr.inKeyguardRestrictedInputMode();
    }

    /**
     * True only when there is a navigation bar, the API level is 25 or later, and the display
     * rotation is 270; createLayoutParams then offsets the window by the bar height.
     */
    public static boolean isNavigationBarRotated(Context context) {
        boolean isRotated = false;
        if (hasNavigationBar(context.getResources()) && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = window.getDefaultDisplay().getRotation();
            isRotated = (rotation == Surface.ROTATION_270);
        }
        return isRotated;
    }

    /**
     * Returns the framework navigation_bar_height in pixels, or 0 when that dimension is missing
     * or hasNavigationBar is false.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0 && hasNavigationBar(resources)) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Builds the overlay parameters and also stores them in layoutParams, which later code changes
     * in place. The flags keep the window from taking focus or touches, so input goes to the apps
     * underneath, and let it cover the whole screen and show over the lock screen.
     */
    private LayoutParams createLayoutParams() {
        layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                LayoutParams.TYPE_SYSTEM_ERROR,
                LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_NOT_TOUCHABLE
                        | LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT
        );
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // At a 270-degree rotation the window's left edge moves right by the bar height; for
        // example, a 126-pixel bar gives x = 126.
        if (isNavigationBarRotated(this)) {
            layoutParams.x = getNavigationBarHeight(this);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (isKeyguardLocked(this)) {
                layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }

        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older
        // releases use TYPE_SYSTEM_OVERLAY, or TYPE_PHONE on Samsung-branded devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
            String manufacturer = Build.BRAND;
            if (manufacturer.toLowerCase().equals("samsung")) {
                layoutParams.type = LayoutParams.TYPE_PHONE;
            }
        }
        // The explicit pixel size from ScreenUtils (index 0 is width, index 1 is height) replaces
        // MATCH_PARENT; onConfigurationChanged later caches it as the portrait size.
        int[] sizes = ScreenUtils.getScreenSize(this);
        layoutParams.width = sizes[0];
        layoutParams.height = sizes[1];
        // From Android 12 on, touches pass through an app overlay to the windows below only when
        // its alpha is at most 0.8, the system's default limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layoutParams.alpha = 0.8f;
        }
        return layoutParams;
    }

    /**
     * Any exception from getPackageInfo, including NameNotFoundException for an absent package,
     * gives false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs after startForeground in onCreate. The view lookup and the first orientation pass sit
     * inside the try after addView, so if adding the overlay throws, for example without overlay
     * permission, edgeLightView stays null and the exception is only recorded in Crashlytics.
     */
    private void initView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);
        windowView = inflater.inflate(R.layout.layout_windowmananger, null);
        windowView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        try {
            windowManager.addView(windowView, createLayoutParams());
            edgeLightView = windowView.findViewById(R.id.edvLightColorWindow);
            // Runs the orientation logic once, which caches the portrait size and applies the
            // matching width, height and mirroring.
            this.onConfigurationChanged(getResources().getConfiguration());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Needs notificationManager to be set already, and creates the channel only when it is absent.
     */
    private Notification createForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannelCompat.prepareChannels();
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        getString(R.string.text_name_notification),
                        NotificationManager.IMPORTANCE_LOW
                );
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        Intent openIntent = new Intent(this, SplashActivity.class);
        int flags = 0;
        // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents from Android 12 on;
        // below API 23 the flags stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 opens the app; the pause broadcast below uses 1, and
        // NotificationReceiver's resume broadcast uses 2.
        PendingIntent openPendingIntent = PendingIntent.getActivity(this, 0, openIntent, flags);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.tap_to_setting))
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        builder.setContentIntent(openPendingIntent);

        // Pause sends ACTION_PAUSE to NotificationReceiver, which stops this service and posts the
        // resume notification in its place.
        Intent pauseIntent = new Intent(this, NotificationReceiver.class);
        pauseIntent.setAction(ACTION_PAUSE);
        // Icon 0 adds the action without an icon; the pause broadcast uses the same immutable
        // flags.
        builder.addAction(0, getString(R.string.pause), PendingIntent.getBroadcast(this, 1, pauseIntent, flags));

        return builder.build();
    }

    /**
     * Reloads the groups of EdgeLightView settings chosen by the ControlWindow extra of the local
     * change broadcast: Border, Color, ChargingColor, Notch, or every group for any other value.
     * Every handled value ends with setShape, and nothing happens when the extra is missing or the
     * view was never created.
     */
    public class ListenerChangeWindowManager extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.elrelin.edge.lighting.colors.actionChangeWindowManager")) {
                String controlWindow = intent.getStringExtra("ControlWindow");
                if (controlWindow != null) {
                    if (edgeLightView != null) {
                        switch (controlWindow) {
                            case "Border":
                                edgeLightView.setGradient("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setCorners("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                break;
                            case "Color":
                                edgeLightView.setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                break;
                            // Unlike onStartCommand, this case does not check App.isCharging, and
                            // it reads the level from ScreenUtils instead of from the intent.
                            case "ChargingColor":

                                if (AppSettings.getInstance(context).isChargingLightEnabled() && AppSettings.getInstance(context).isBatteryColorEnabled()) {
                                    int level = ScreenUtils.getBatteryLevel(context);
                                    ColorSet newColors = ColorSetMapper.getColorSetForBatteryLevel(level);
                                    if (edgeLightView != null) {
                                        edgeLightView.applyColorSet(newColors);
                                    }
                                }
                                break;
                            case "Notch":
                                edgeLightView.setInfinity("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setHole("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                break;
                            // Any other value, for example a mistyped key, reloads every setting
                            // group.
                            default:
                                edgeLightView.setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setGradient("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setCorners("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setInfinity("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                edgeLightView.setHole("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                                break;
                        }
                        edgeLightView.setShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                    }
                }
            }

        }
    }

    /**
     * Called by the system on rotation and called directly by initView and onStartCommand.
     * Example: with a cached size of 1080x2400, landscape sets the window to 2400x1080 and
     * portrait restores 1080x2400. Nothing happens before the overlay exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (edgeLightView != null && layoutParams != null) {
            if (windowWidth == 0) {
                windowWidth = layoutParams.width;
            }
            if (windowHeight == 0) {
                windowHeight = layoutParams.height;
            }

            // An undefined orientation changes neither size, but the layout is still updated
            // below.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int rotation = windowManager.getDefaultDisplay().getRotation();
                // Mirror the view when turned to 90 degrees
                if (rotation == Surface.ROTATION_90) {
                    edgeLightView.setRotationY(180f);
                } else {
                    edgeLightView.setRotationY(0f);
                }
                layoutParams.width = windowHeight;
                layoutParams.height = windowWidth;
                edgeLightView.setLandscape(true);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = windowWidth;
                layoutParams.height = windowHeight;
                edgeLightView.setLandscape(false);
                edgeLightView.setRotationY(0f);
            }

            windowManager.updateViewLayout(windowView, layoutParams);
        }
    }

    /**
     * notificationManager must be set before createForegroundNotification reads it, and
     * startForeground comes first because a service started with startForegroundService has to
     * enter the foreground within a few seconds.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = NotificationManagerCompat.from(this);
        startForeground(22, createForegroundNotification());
        running = true;
        initView();
    }

    /**
     * Resets App.isFirstBatteryEvent for the next run, and removes the overlay only if it is still
     * attached, because removeView throws for a view the window manager does not hold.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.isFirstBatteryEvent = true; // reset
        if (windowView != null && windowView.isAttachedToWindow()) {
            windowManager.removeView(windowView);
        }

        // Errors while unregistering are caught and ignored, so the rest of destruction is not
        // interrupted.
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start command replaces the receivers that the one before registered.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(batteryReceiver);
        if (changeReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
        }
        changeReceiver = new ListenerChangeWindowManager();
        // Reposts the foreground notification under the same ID 22 on every start command.
        startForeground(22, createForegroundNotification());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, new IntentFilter("com.elrelin.edge.lighting.colors.actionChangeWindowManager"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(batteryReceiver, new IntentFilter("com.elrelin.edge.lighting.colors.action_update_battery_charging"));
        running = true;
        // A START_STICKY restart delivers a null intent, which only re-registers the receivers and
        // the notification. The stop action ends the service, and any other action reloads every
        // setting once the overlay exists.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.elrelin.edge.lighting.colors.test.action.stop")) {
                stopForeground(true);
                stopSelf();
            } else if (edgeLightView != null && layoutParams != null) {
                edgeLightView.setShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setInfinity("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setHole("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setGradient("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");
                edgeLightView.setCorners("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper");

                // Battery colors replace the loaded colors only while charging and with both
                // charging-light settings on.
                if (App.isCharging && AppSettings.getInstance(this).isChargingLightEnabled() && AppSettings.getInstance(this).isBatteryColorEnabled()) {
                    int level = ScreenUtils.getBatteryLevel(this);
                    ColorSet newColors = ColorSetMapper.getColorSetForBatteryLevel(level);
                    if (edgeLightView != null) {
                        edgeLightView.applyColorSet(newColors);
                    }
                }
                // Takes a fresh screen size from ScreenUtils; the onConfigurationChanged call
                // after it then sets width and height from the cached portrait size whenever
                // orientation is portrait or landscape.
                layoutParams.width = ScreenUtils.getScreenSize(this)[0];
                layoutParams.height = ScreenUtils.getScreenSize(this)[1];
                this.onConfigurationChanged(getResources().getConfiguration());
                windowManager.updateViewLayout(windowView, layoutParams);
            }
        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
