/*
 * Exercises the always-on editor screen: the enable switch and its foreground service, the overlay
 * check on resume, the mode dialog, the clock style and message shown in the preview, and the
 * notification option that needs listener access. Before each test, overlay drawing is allowed and
 * READ_PHONE_STATE is granted, so only the test that revokes the overlay sees it missing. start()
 * builds the screen and drains the main looper. prefs() returns the preference fragment hosted in
 * color_expand.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.alwayson.activities.AlwaysOnCustomViewPreview
import com.elrelin.edgelightingalert.notificationalert.alwayson.services.AlwaysOnForegroundService
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import settings.ClockStyles
import settings.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class NewAlwaysOnEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun allowOverlayAndPhoneState() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Drains the main looper after setup, so work posted while the screen was created has run
     * before a test reads views or stores.
     */
    private fun start() = Robolectric.buildActivity(NewAlwaysOnEditActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The cast throws if the fragment in color_expand is missing or of another type.
     */
    private fun NewAlwaysOnEditActivity.prefs() =
        supportFragmentManager.findFragmentById(R.id.color_expand) as PreferenceFragmentCompat

    /** J31: the switch stores always-on and starts the foreground service; off stops it. */
    @Test
    fun switchTurnsAlwaysOnAndItsServiceOnAndOff() {
        val switch = start().requireViewById<Switch>(R.id.swEnable)
        // Changing isChecked in code fires the switch's change listener, just as a tap would.
        switch.isChecked = true
        assertTrue(ClockStyles.isAlwaysOnEnabled(app))
        assertEquals(AlwaysOnForegroundService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        switch.isChecked = false
        assertFalse(ClockStyles.isAlwaysOnEnabled(app))
        assertEquals(AlwaysOnForegroundService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    /** J31: resuming without overlay permission turns always-on off, and the switch shows it off. */
    @Test
    fun resumeWithoutOverlayTurnsSwitchOff() {
        // Always-on is stored as on and the overlay is refused before the screen starts, so its
        // resume step finds the mismatch.
        ClockStyles.setAlwaysOnEnabled(app, true)
        ShadowSettings.setCanDrawOverlays(false)
        val activity = start()
        assertFalse(ClockStyles.isAlwaysOnEnabled(app))
        assertFalse(activity.requireViewById<Switch>(R.id.swEnable).isChecked)
    }

    /** J31: the mode dialog stores each of its three modes and the row shows it. */
    @Test
    fun modeDialogStoresEachMode() {
        val activity = start()
        // Each pair's index is also its radio button's position: always is 0, charging is 1 and
        // discharging is 2. The dialog is reopened on every pass.
        listOf("always" to R.string.always, "charging" to R.string.charging, "discharging" to R.string.discharging)
            .forEachIndexed { index, (mode, label) ->
                activity.requireViewById<android.view.View>(R.id.rlChargingState).performClick()
                val group = ShadowDialog.getLatestDialog().requireViewById<RadioGroup>(R.id.dialog_radio_group)
                group.getChildAt(index).performClick()
                assertEquals(mode, AppSettings.getInstance(app).alwaysOnMode)
                assertEquals(activity.getString(label), activity.requireViewById<TextView>(R.id.tvChargingState).text)
            }
    }

    /** J32: a picked clock style and a typed message show in the preview. */
    @Test
    fun pickedStyleAndTypedMessageShowInPreview() {
        val activity = start()
        val list = activity.requireViewById<RecyclerView>(R.id.rvClock)
        // measure(0, 0) passes UNSPECIFIED specs. The layout that follows gives the list 1000 by
        // 200, so a holder exists for position 1.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val message = activity.prefs().findPreference<EditTextPreference>("ao_message")!!
        // This copies what the preference does for a user edit: the listener may refuse, and the
        // text is stored only when it accepts.
        if (message.callChangeListener("Good night")) message.text = "Good night"

        val preview = activity.requireViewById<AlwaysOnCustomViewPreview>(R.id.customView)
        assertEquals("digital", preview.clockStyle)
        // "google" is only the default for a missing key, so reading "digital" proves the pick was
        // stored.
        assertEquals("digital", PreferenceStore(app).getString("ao_style", "google"))
        // The shadow canvas records each text draw. The drawn strings are collected and also used
        // as the failure message.
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        preview.draw(canvas)
        val drawn = (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it).text }
        assertTrue(drawn.toString(), "Good night" in drawn)
    }

    /** J32: without listener access a notification option stays off and the access dialog leads to the settings. */
    @Test
    fun notificationOptionWithoutAccessIsRefusedAndAsksForAccess() {
        // NotificationManagerCompat keeps the last listener list it read while the setting is unset.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        val activity = start()
        val option = activity.prefs().findPreference<SwitchPreference>("ao_notifications")!!
        // Clicking a SwitchPreference asks its change listener first. Without listener access the
        // click must be refused, so the option stays off.
        option.performClick()
        assertFalse(option.isChecked)
        ShadowDialog.getLatestDialog().requireViewById<Button>(R.id.btnOK).performClick()
        // The OK button of the access dialog must start the system notification listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
