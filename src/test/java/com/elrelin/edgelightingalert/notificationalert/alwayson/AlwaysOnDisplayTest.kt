/*
 * Tests when the always-on screen appears after the screen turns off under Robolectric. It covers
 * the notification count that screen draws, stopping it on request, the power key case, and the
 * battery and mode checks. Before each test, the static showing flag is reset, always-on is
 * enabled, and AlwaysOnForegroundService is created and started. screenOffStarts() sends a
 * screen-off broadcast and returns what it started, if anything. battery() posts a sticky battery
 * state that later checks read.
 */
package com.elrelin.edgelightingalert.notificationalert.alwayson

import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOn
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOnCustomView
import com.elrelin.edgelightingalert.notificationalert.alwayson.services.AlwaysOnForegroundService
import com.elrelin.edgelightingalert.notificationalert.service.NotificationService
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceHelper
import settings.ClockStyles

@RunWith(RobolectricTestRunner::class)
class AlwaysOnDisplayTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun alwaysOnWithItsService() {
        // The flag is static, so a value left by an earlier test would otherwise decide this one.
        CombinedServiceReceiver.isAlwaysOnShowing = false
        ClockStyles.setAlwaysOnEnabled(app, true)
        // Creates the service and starts it with flags 0 and start id 1, so whatever it sets up on
        // start is in place before the first screen-off.
        Robolectric.buildService(AlwaysOnForegroundService::class.java, Intent()).create().startCommand(0, 1)
    }

    /**
     * Returns null when the screen-off started no activity.
     */
    private fun screenOffStarts(): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The broadcast is sticky, so a later read gets the most recent state. Each call replaces the
     * one before it. A plugged value of 0 means running on battery.
     */
    private fun battery(plugged: Int, low: Boolean = false) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_BATTERY_LOW, low)
    )

    /** J33 + J34: screen-off starts AlwaysOn, which shows the count NotificationService sends and stops on a call. */
    @Test
    fun screenOffShowsAlwaysOnWithTheNotificationCountUntilACall() {
        val local = LocalBroadcastManager.getInstance(app)
        // Notifications are switched on for always-on, and two notifications with ids 1 and 2 are
        // posted, so the count drawn must be 2.
        PreferenceHelper.getDefaultPreferences(app).edit().putBoolean("ao_notifications", true).apply()
        val listener = Robolectric.buildService(NotificationService::class.java).create().get()
        for (id in 1..2) shadowOf(listener).addActiveNotification("com.chat", id, Notification.Builder(app, "c").build())

        val started = screenOffStarts()!!
        assertEquals(AlwaysOn::class.java.name, started.component?.className)
        // The screen is built from the started intent, and building it must set the showing flag.
        val aod = Robolectric.buildActivity(AlwaysOn::class.java, started).setup().get()
        assertTrue(CombinedServiceReceiver.isAlwaysOnShowing)
        shadowOf(Looper.getMainLooper()).idle()
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        // Draws the view onto a 400 by 800 canvas and reads back every string the shadow canvas
        // recorded.
        aod.requireViewById<AlwaysOnCustomView>(R.id.customView).draw(canvas)
        val drawn = (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it).text }
        assertTrue(drawn.toString(), aod.getString(R.string.ao_notification_count, 2) in drawn)

        // A REQUEST_STOP local broadcast must finish the screen.
        local.sendBroadcast(Intent(AlwaysOn.REQUEST_STOP))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(aod.isFinishing)
    }

    /** A screen-off while the always-on screen shows (power key) turns the screen off instead of restarting it. */
    @Test
    fun screenOffWhileShowingDoesNotRestartIt() {
        CombinedServiceReceiver.isAlwaysOnShowing = true
        // A screen-off while showing starts nothing and clears the flag, so the next screen-off
        // starts AlwaysOn again.
        assertNull(screenOffStarts())
        assertFalse(CombinedServiceReceiver.isAlwaysOnShowing)
        assertEquals(AlwaysOn::class.java.name, screenOffStarts()?.component?.className)
    }

    /** The mode is matched against the plug state, and a low battery keeps the screen off. */
    @Test
    fun modeAndBatteryDecideWhetherItShows() {
        val settings = AppSettings.getInstance(app)
        // Trace: charging while unplugged starts nothing. Plugging into AC meets the condition.
        // Switching to discharging while still on AC does not. Unplugged with low battery meets
        // the power condition, yet the screen-off still starts nothing. Unplugged without low
        // battery starts AlwaysOn.
        settings.alwaysOnMode = "charging"
        battery(plugged = 0)
        assertNull(screenOffStarts())
        battery(plugged = BatteryManager.BATTERY_PLUGGED_AC)
        assertTrue(ClockStyles.isPowerConditionMet(app))
        settings.alwaysOnMode = "discharging"
        assertFalse(ClockStyles.isPowerConditionMet(app))
        // The power condition alone passes here, so the null start below shows that low battery
        // blocks the screen on its own.
        battery(plugged = 0, low = true)
        assertTrue(ClockStyles.isPowerConditionMet(app))
        assertNull(screenOffStarts())
        battery(plugged = 0)
        assertEquals(AlwaysOn::class.java.name, screenOffStarts()?.component?.className)
    }
}
