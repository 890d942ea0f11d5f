/*
 * Thin static wrappers over one private SharedPreferences file, so every screen and service that
 * reads a key sees the same value. Each call fetches the preferences anew. Writes use apply, which
 * updates memory at once and saves to disk in the background, so a read straight after a put
 * already sees the new value.
 */
package com.elrelin.edgelightingalert.lighting.ultis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The edge-light settings, all in the one "led_edge" file. The editor and the demo previews use
 * the plain keys ("size", "color1", ...); the live wallpaper uses the same names prefixed
 * "finish_", copied there when a light is applied. Gradient mode, sweep direction and colour
 * percent have one key each, shared by both sets.
 */
public class PreferenceUtils {
    /**
     * All keys live in this one file, so renaming it would leave every saved setting behind.
     */
    private static final String PREFS_NAME = "led_edge";

    /** Set to true whenever the overlay window service is started. */
    public static final String KEY_WINDOW_ENABLED = "window_enabled";

    private static final String KEY_GRADIENT = "gradient";
    private static final String KEY_DIRECTION_GRADIENT = "direction_gradient";
    private static final String KEY_SWEEP_REVERSED = "sweep_reversed";
    private static final String KEY_COLOR_PERCENT = "color_percent";

    /**
     * MODE_PRIVATE keeps the file readable only by this app, and repeated calls with the same name
     * return the same instance.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, Context context) {
        // A missing key reads as 0, which can't be told apart from a stored 0; use getIntOrDefault
        // where that matters.
        return prefs(context).getInt(key, 0);
    }

    /** -1 when the key was never written. */
    public static int getIntOrDefault(String key, Context context) {
        return prefs(context).getInt(key, -1);
    }

    public static String getString(String key, Context context) {
        // null when the key is absent.
        return prefs(context).getString(key, null);
    }

    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The argument order differs here: the context comes first, unlike in putInt and putBoolean.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Border mode: 0 sweep, 1 reversed sweep, 2-9 the diagonal and linear directions. */
    public static int getGradient(Context context) {
        // Unset reads as 0, the sweep.
        return prefs(context).getInt(KEY_GRADIENT, 0);
    }

    public static void setGradient(Context context, int mode) {
        prefs(context).edit().putInt(KEY_GRADIENT, mode).apply();
    }

    /** The last direction mode (2-9) chosen, restored when leaving a sweep. */
    public static int getDirectionGradient(Context context) {
        // Unset reads as 2, the first direction mode, so leaving a sweep before any direction was
        // picked lands on mode 2.
        return prefs(context).getInt(KEY_DIRECTION_GRADIENT, 2);
    }

    public static void setDirectionGradient(Context context, int mode) {
        prefs(context).edit().putInt(KEY_DIRECTION_GRADIENT, mode).apply();
    }

    public static boolean isSweepReversed(Context context) {
        return prefs(context).getBoolean(KEY_SWEEP_REVERSED, false);
    }

    public static void setSweepReversed(Context context, boolean reversed) {
        prefs(context).edit().putBoolean(KEY_SWEEP_REVERSED, reversed).apply();
    }

    /** 0 all colours, 1 colours on 25% of the border, 2 on 50%. */
    public static int getColorPercent(Context context) {
        // Unset reads as 0, all colours; EdgeLightView.setColors turns the code into transparent
        // padding.
        return prefs(context).getInt(KEY_COLOR_PERCENT, 0);
    }

    public static void setColorPercent(Context context, int code) {
        prefs(context).edit().putInt(KEY_COLOR_PERCENT, code).apply();
    }
}
