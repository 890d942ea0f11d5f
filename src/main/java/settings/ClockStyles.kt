/*
 * Reads the always-on display options and decides whether the display may show now.
 * isPowerConditionMet and isBatteryConditionMet read the current battery broadcast on each call,
 * so their answer follows the plug and battery state at that moment. A missing battery state
 * counts as unplugged and as not low. setAlwaysOnEnabled is the only call that does more than
 * store a value, because it also starts or stops the foreground service.
 */
package settings

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.alwayson.services.AlwaysOnForegroundService
import com.elrelin.edgelightingalert.notificationalert.datamodel.ClockStyle
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import preferences.PreferenceHelper

/**
 * The always-on display's switches and rules. The options live in the default preferences, where
 * the preference screen of pref_always_on writes them; the mode ("always", "charging",
 * "discharging") lives in AppSettings.
 */
object ClockStyles {

    /**
     * Fetched on each call with nothing cached, so writes from the preference screen show on the
     * next read.
     */
    private fun prefs(context: Context) = PreferenceHelper.getDefaultPreferences(context)

    /** A new list on every call: the adapter marks the selected item in it. */
    fun getStyles(): List<ClockStyle> = listOf(
        ClockStyle("google", R.drawable.clock_style_google),
        ClockStyle("digital", R.drawable.clock_style_digital),
        ClockStyle("classic", R.drawable.clock_style_classic)
    )

    fun isAlwaysOnEnabled(context: Context): Boolean = prefs(context).getBoolean("always_on", false)

    /** Also starts or stops the service that watches the screen for it. */
    fun setAlwaysOnEnabled(context: Context, enabled: Boolean) {
        // The flag is stored before the service is started or stopped, and apply makes the new
        // value readable at once.
        prefs(context).edit().putBoolean("always_on", enabled).apply()
        val service = Intent(context, AlwaysOnForegroundService::class.java)
        // ContextCompat uses startForegroundService where the platform has it and startService
        // otherwise; stopService on a service that is not running does nothing.
        if (enabled) ContextCompat.startForegroundService(context, service) else context.stopService(service)
    }

    fun isScreenOffTriggerEnabled(context: Context): Boolean =
        prefs(context).getBoolean("ao_screen_off", true)

    /** The mode against the plug state: "charging" needs a power source, "discharging" none. */
    fun isPowerConditionMet(context: Context): Boolean {
        // A missing sticky broadcast or a missing extra gives 0, which means unplugged, so
        // "charging" then fails and "discharging" passes.
        val plugged = batteryState(context)?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        return when (AppSettings.getInstance(context).alwaysOnMode) {
            "charging" -> plugged != 0
            "discharging" -> plugged == 0
            else -> true
        }
    }

    /** Not shown while the system reports the battery as low. */
    fun isBatteryConditionMet(context: Context): Boolean =
        batteryState(context)?.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) != true

    /**
     * These defaults hold until the screen writes the keys: alarm and weather start off, and
     * calendar and battery level start on.
     */
    fun isAlarmSet(context: Context): Boolean = prefs(context).getBoolean("ao_alarm", false)

    fun isCalendarEnable(context: Context): Boolean = prefs(context).getBoolean("ao_calendar", true)

    fun isWeatherEnable(context: Context): Boolean = prefs(context).getBoolean("ao_weather", false)

    fun isBatteryLevelEnable(context: Context): Boolean = prefs(context).getBoolean("ao_battery", true)

    /** ACTION_BATTERY_CHANGED is sticky: registering no receiver returns the last state. */
    private fun batteryState(context: Context): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
}
