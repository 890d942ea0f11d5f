/*
 * Robolectric tests of App's reaction to system broadcasts. Each check sends one intent through
 * the application and reports whether the overlay service was the first service started. Settings
 * change through AppSettings between sends, and hhmm places quiet hours relative to the current
 * clock so the results do not depend on when the tests run.
 */
package com.elrelin.edgelightingalert

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.elrelin.edgelightingalert.lighting.activities.PreviewActivity
import com.elrelin.edgelightingalert.lighting.windowmanager.MyWallpaperWindowMService
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** J25–J27: App starts the overlay light on power, battery and minute-tick broadcasts. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = AppSettings.getInstance(app)

    /** App's own flags are static: no editor in front, lighting not paused, no battery event seen yet. */
    @Before
    fun freshFlags() {
        PreviewActivity.isForeground = false
        App.isLightingSuppressed = false
        App.isFirstBatteryEvent = true
    }

    /** Sends the broadcast and tells whether the overlay service was started (the power receiver works off the main thread). */
    private fun overlayStartsOn(intent: Intent): Boolean {
        // Cleared so that only a service started by this send is seen.
        shadowOf(app).clearStartedServices()
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        // Polls up to 50 times, 10 ms apart, for about half a second; the first started service
        // decides the result, which is true only if it is the overlay service.
        repeat(50) {
            shadowOf(app).peekNextStartedService()?.let { return it.component!!.className == MyWallpaperWindowMService::class.java.name }
            Thread.sleep(10)
        }
        return false
    }

    /** HHMM of now plus the given minutes, on a 24-hour clock. */
    private fun hhmm(plusMinutes: Int): Int {
        val now = Calendar.getInstance()
        // Kotlin's % keeps the sign, which is why 1440 is added and % 1440 applied again. At 00:10
        // with -61 the sum is -51, which becomes 1389, that is 23:09, returned as 2309.
        val minutes = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + plusMinutes) % 1440 + 1440) % 1440
        return minutes / 60 * 100 + minutes % 60
    }

    @Test
    fun powerConnectedStartsTheChargingLightOutsideQuietHours() {
        val power = Intent(Intent.ACTION_POWER_CONNECTED)
        // The charging light is off by default, so power alone starts nothing.
        assertFalse(overlayStartsOn(power))
        settings.setChargingLightEnabled(true)
        assertTrue(overlayStartsOn(power))

        // Quiet hours whose end is before their start run across midnight.
        settings.setQuietHoursEnabled(true)
        // A start an hour ago and an end 61 minutes ago make a window of almost a whole day that
        // contains now, so no light starts.
        settings.setQuietHoursStart(hhmm(-60))
        settings.setQuietHoursEnd(hhmm(-61))
        assertFalse(overlayStartsOn(power))
        // A start in an hour and an end an hour ago leave now in the two-hour gap, so the light
        // starts.
        settings.setQuietHoursStart(hhmm(60))
        settings.setQuietHoursEnd(hhmm(-60))
        assertTrue(overlayStartsOn(power))
    }

    @Test
    fun batteryAboveTheThresholdAndTheMinuteTickStartTheBatteryLight() {
        // No switch of the edge tab writes this flag (see the report); its readers are App's.
        app.getSharedPreferences("data1", 0).edit().putBoolean("battery_lighting", true).commit()
        settings.setBatteryLevelThreshold(50)
        val battery = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
        // Level 40 is not above the threshold of 50, so no light starts.
        assertFalse(overlayStartsOn(battery))
        // Intent(battery) copies the extras, so only the level changes, to 60.
        assertTrue(overlayStartsOn(Intent(battery).putExtra(BatteryManager.EXTRA_LEVEL, 60)))
        assertTrue(overlayStartsOn(Intent(Intent.ACTION_TIME_TICK)))
        // Back at or below the threshold, the minute tick keeps it off too.
        assertFalse(overlayStartsOn(Intent(battery).putExtra(BatteryManager.EXTRA_LEVEL, 50)))
        assertFalse(overlayStartsOn(Intent(Intent.ACTION_TIME_TICK)))
    }
}
