/*
 * Wraps one SharedPreferences file with a typed getter and setter for each key. Each call reads or
 * writes its key directly, and the wrapper keeps no cache of its own. Getters return a fixed
 * default until the matching setter has run, so the main alerts and ring modes start enabled while
 * flash, charging light and quiet hours start off. Every setter uses apply, which updates the
 * in-memory values at once and writes the file in the background, so a read right after a set sees
 * the new value. The premium flag is the only value read from the default preferences rather than
 * from this file.
 */
package com.elrelin.edgelightingalert.notificationalert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrelin.edgelightingalert.notificationalert.datamodel.ApplicationInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import preferences.PreferenceHelper;

/**
 * The alert settings: what lights the edges and when, plus the app's one-time flags. All live in
 * the "data1" file; "main_alert" is the master switch. Quiet hours are HHMM integers (22:30 is
 * 2230) and the lighting duration is in milliseconds.
 */
public class AppSettings {
    /**
     * The application context from getInstance; isPurchased needs it to reach the default
     * preferences.
     */
    private final Context context;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences("data1", Context.MODE_PRIVATE);
    }

    /** A light wrapper; the system keeps one SharedPreferences per file. */
    public static AppSettings getInstance(Context context) {
        // Makes a new wrapper on every call, built on the application context so that a wrapper
        // created from an activity does not hold that activity.
        return new AppSettings(context.getApplicationContext());
    }

    public boolean isLightingEnabled() {
        // Stays true until the first set, so a fresh install lights the edges with no setup.
        return prefs.getBoolean("main_alert", true);
    }

    public void setLightingEnabled(boolean enabled) {
        prefs.edit().putBoolean("main_alert", enabled).apply();
    }

    public boolean isAppNotificationEnabled() {
        return prefs.getBoolean("app_notification", true);
    }

    public void setAppNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean("app_notification", enabled).apply();
    }

    public List<ApplicationInfo> getAppList() {
        // A missing key gives an empty list that callers can add to, and it is a new ArrayList on
        // each call.
        String json = prefs.getString("app_list", null);
        if (json == null) return new ArrayList<>();
        // Gson builds ApplicationInfo objects from the stored JSON array; a stored string that is
        // not such an array makes Gson throw.
        return new Gson().fromJson(json, new TypeToken<List<ApplicationInfo>>() {}.getType());
    }

    public void setAppList(List<ApplicationInfo> apps) {
        // Replaces the whole stored list, because the full list is serialised on each call, so
        // callers pass every entry and not only the changed ones.
        prefs.edit().putString("app_list", new Gson().toJson(apps)).apply();
    }

    public boolean isSmsEnabled() {
        return prefs.getBoolean("sms_alert", true);
    }

    public void setSmsEnabled(boolean enabled) {
        prefs.edit().putBoolean("sms_alert", enabled).apply();
    }

    public boolean isCallAlertEnabled() {
        return prefs.getBoolean("call_alert", true);
    }

    public void setCallAlertEnabled(boolean enabled) {
        prefs.edit().putBoolean("call_alert", enabled).apply();
    }

    /**
     * The three ring-mode switches are independent and each defaults to true, so lighting is
     * allowed in normal, vibrate and silent mode until one is turned off.
     */
    public boolean isNormalModeEnabled() {
        return prefs.getBoolean("normal_mode", true);
    }

    public void setNormalModeEnabled(boolean enabled) {
        prefs.edit().putBoolean("normal_mode", enabled).apply();
    }

    public boolean isVibrateModeEnabled() {
        return prefs.getBoolean("vibrate_mode", true);
    }

    public void setVibrateModeEnabled(boolean enabled) {
        prefs.edit().putBoolean("vibrate_mode", enabled).apply();
    }

    public boolean isSilentModeEnabled() {
        return prefs.getBoolean("silent_mode", true);
    }

    public void setSilentModeEnabled(boolean enabled) {
        prefs.edit().putBoolean("silent_mode", enabled).apply();
    }

    /** Lighting shows only when the ring volume is above this; -1 lets any volume through. */
    public int getMinVolumeLevel() {
        return prefs.getInt("min_volume_level", -1);
    }

    public boolean isQuietHoursEnabled() {
        // Off by default; the start and end below keep their values even while this switch is off.
        return prefs.getBoolean("quiet_hours", false);
    }

    public void setQuietHoursEnabled(boolean enabled) {
        prefs.edit().putBoolean("quiet_hours", enabled).apply();
    }

    public int getQuietHoursStart() {
        // The default 2200 is 22:00, and with the default end of 700 (07:00) the window ends
        // before it starts, which means it runs across midnight.
        return prefs.getInt("quiet_hours_start", 2200);
    }

    /**
     * Takes hours times 100 plus minutes, so 6:05 is 605, and the value is stored exactly as
     * given.
     */
    public void setQuietHoursStart(int hhmm) {
        prefs.edit().putInt("quiet_hours_start", hhmm).apply();
    }

    public int getQuietHoursEnd() {
        return prefs.getInt("quiet_hours_end", 700);
    }

    public void setQuietHoursEnd(int hhmm) {
        prefs.edit().putInt("quiet_hours_end", hhmm).apply();
    }

    public int getLightingDuration() {
        // The default of 5000 ms is five seconds.
        return prefs.getInt("lighting_duration", 5000);
    }

    public void setLightingDuration(int millis) {
        prefs.edit().putInt("lighting_duration", millis).apply();
    }

    public int getSmsRepeatTimes() {
        return prefs.getInt("sms_repeat_times", 5);
    }

    public void setSmsRepeatTimes(int times) {
        prefs.edit().putInt("sms_repeat_times", times).apply();
    }

    public boolean isFlashEnabled() {
        // Flash blinking is off by default; getFlashLevel sets how long it runs.
        return prefs.getBoolean("flash", false);
    }

    public void setFlashEnabled(boolean enabled) {
        prefs.edit().putBoolean("flash", enabled).apply();
    }

    /** Hundreds of blinks while a call rings; 0 blinks until the ringing stops. */
    public int getFlashLevel() {
        return prefs.getInt("flash_level", 0);
    }

    public void setFlashLevel(int level) {
        prefs.edit().putInt("flash_level", level).apply();
    }

    public boolean isLockScreenNotificationEnabled() {
        return prefs.getBoolean("lock_screen_notification", false);
    }

    public void setLockScreenNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean("lock_screen_notification", enabled).apply();
    }

    /** Edge-tab switches that no alert reads yet: hide the notification text, light while the screen is on / off. */
    public boolean isHideContentEnabled() {
        return prefs.getBoolean("hide_content", false);
    }

    public void setHideContentEnabled(boolean enabled) {
        prefs.edit().putBoolean("hide_content", enabled).apply();
    }

    public boolean isScreenOnEnabled() {
        return prefs.getBoolean("screen_on", true);
    }

    public void setScreenOnEnabled(boolean enabled) {
        prefs.edit().putBoolean("screen_on", enabled).apply();
    }

    public boolean isScreenOffEnabled() {
        return prefs.getBoolean("screen_off", true);
    }

    public void setScreenOffEnabled(boolean enabled) {
        prefs.edit().putBoolean("screen_off", enabled).apply();
    }

    /** Lights the edges while the phone charges. */
    public boolean isChargingLightEnabled() {
        return prefs.getBoolean("charging_light", false);
    }

    public void setChargingLightEnabled(boolean enabled) {
        prefs.edit().putBoolean("charging_light", enabled).apply();
    }

    /** Colours the charging light by the battery level. */
    public boolean isBatteryColorEnabled() {
        return prefs.getBoolean("battery_color", false);
    }

    public void setBatteryColorEnabled(boolean enabled) {
        prefs.edit().putBoolean("battery_color", enabled).apply();
    }

    public boolean isBatteryLightingEnabled() {
        return prefs.getBoolean("battery_lighting", false);
    }

    /** Battery percent the level must be above for battery lighting. */
    public int getBatteryLevelThreshold() {
        // The default is 0, so any level above zero passes.
        return prefs.getInt("battery_level_threshold", 0);
    }

    public void setBatteryLevelThreshold(int percent) {
        prefs.edit().putInt("battery_level_threshold", percent).apply();
    }

    /** "always", "charging" or "discharging"; null means "always". */
    public String getAlwaysOnMode() {
        // The mode is stored as free text, and ClockStyles.isPowerConditionMet treats any value
        // other than "charging" or "discharging" as always.
        return prefs.getString("always_on_mode", null);
    }

    public void setAlwaysOnMode(String mode) {
        // Passing null removes the key, which then reads back as null.
        prefs.edit().putString("always_on_mode", mode).apply();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean("first_launch", firstLaunch).apply();
    }

    public boolean isShowOnboarding() {
        return prefs.getBoolean("show_onboarding", true);
    }

    public void setShowOnboarding(boolean show) {
        prefs.edit().putBoolean("show_onboarding", show).apply();
    }

    /** The premium flag PremiumPreferences stores after billing. */
    public boolean isPurchased() {
        // This flag comes from the default preferences, not from data1, so clearing data1 leaves
        // it unchanged.
        return PreferenceHelper.INSTANCE.isPremiumUser(PreferenceHelper.INSTANCE.getDefaultPreferences(context));
    }

    public boolean isOverlayCheckEnabled() {
        return prefs.getBoolean("overlay_check", true);
    }

    public boolean shouldAskOverlayPermission() {
        return prefs.getBoolean("ask_overlay_permission", true);
    }

    public void setAskOverlayPermission(boolean ask) {
        prefs.edit().putBoolean("ask_overlay_permission", ask).apply();
    }

    /** The MIUI permission dialog was shown once. */
    public boolean isOverlayPromptShown() {
        return prefs.getBoolean("overlay_prompt_shown", false);
    }

    public void setOverlayPromptShown(boolean shown) {
        prefs.edit().putBoolean("overlay_prompt_shown", shown).apply();
    }

    /** Whether the promoted app behind viewKey was opened from the "more apps" list. */
    public boolean isViewShown(String viewKey) {
        // viewKey is used as the raw key in data1, so it must not equal any key above; a key that
        // was never written reads as false.
        return prefs.getBoolean(viewKey, false);
    }

    public void setViewShown(String viewKey, boolean shown) {
        prefs.edit().putBoolean(viewKey, shown).apply();
    }
}
