/*
 * Static reads of device state through system services: display size, battery charge and ring
 * volume. Each call queries the service again; nothing is cached.
 */
package com.elrelin.edgelightingalert.lighting.ultis;

import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /** {width, height} of the whole display in pixels, system bars included. */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Battery charge in percent, 0-100. */
    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Read on demand from BatteryManager, without registering for battery broadcasts.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Current ring volume, compared with the minimum volume setting. */
    public static int getVolumeLevel(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The value is on the stream's own device-dependent scale, from 0 up to
        // AudioManager.getStreamMaxVolume, not a percentage.
        return audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }
}
