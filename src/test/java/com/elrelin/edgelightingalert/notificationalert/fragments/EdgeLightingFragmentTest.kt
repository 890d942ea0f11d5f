/*
 * Drives the edge-lighting tab of a freshly set-up main screen and checks that its rows write
 * through to AppSettings. Switch rows are tapped in turn and must flip the stored flag they show.
 * Dialog rows are opened, changed and confirmed, then the stored value and the row's label are
 * compared. Other rows must start the expected screen. Every helper reads from the tab view or
 * from the most recent dialog, so each lookup has to come after the tap that opened it.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.activities.PreviewActivity
import com.elrelin.edgelightingalert.notificationalert.activities.MainActivity
import com.elrelin.edgelightingalert.notificationalert.activities.ManageAppActivity
import com.elrelin.edgelightingalert.notificationalert.activities.forgetViewModelsApplication
import com.elrelin.edgelightingalert.notificationalert.datamodel.RadioItem
import com.elrelin.edgelightingalert.notificationalert.dialog.ChargeColorDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.OverlayPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.RadioGroupDialog
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J8, J10–J12, J46: the edge-lighting tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class EdgeLightingFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = AppSettings.getInstance(app)
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own freshly
     * set-up MainActivity and tab view.
     */
    private val tab: View = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.findFragmentByTag(EdgeLightingFragment.TAG)!!.requireView()

    @After
    fun tearDown() = forgetViewModelsApplication()

    private fun tap(id: Int) = tab.findViewById<View>(id)!!.performClick()

    private fun text(id: Int) = tab.findViewById<TextView>(id)!!.text.toString()

    /**
     * This is always the dialog shown last, so callers must look it up only after the tap that
     * shows it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    @Test
    fun eachRowStoresTheSettingItShows() {
        // linkedMapOf keeps the rows in the listed order, so they are tapped in that order. Each
        // entry maps a row's view id to a reader for the flag that row should change.
        val rows = linkedMapOf<Int, () -> Boolean>(
            R.id.rlEnableEdge to { settings.isLightingEnabled },
            R.id.rlCallOnOff to { settings.isCallAlertEnabled },
            R.id.rlSMSOnOff to { settings.isSmsEnabled },
            R.id.ivAppSetting to { settings.isAppNotificationEnabled },
            R.id.rlShowOnLockScreen to { settings.isLockScreenNotificationEnabled },
            R.id.rlHideContent to { settings.isHideContentEnabled },
            R.id.rlScreenOn to { settings.isScreenOnEnabled },
            R.id.rlScreenOff to { settings.isScreenOffEnabled },
            R.id.ivFlashOnOff to { settings.isFlashEnabled },
            R.id.rlNormalMode to { settings.isNormalModeEnabled },
            R.id.rlVibrateMode to { settings.isVibrateModeEnabled },
            R.id.rlSilentMode to { settings.isSilentModeEnabled },
            R.id.ivDNDTitle to { settings.isQuietHoursEnabled },
            R.id.rlShowCharging to { settings.isChargingLightEnabled },
            R.id.rbChargingColor to { settings.isBatteryColorEnabled }
        )
        for ((id, stored) in rows) {
            val before = stored()
            tap(id)
            // The row's resource entry name is the failure message, so a failing assertion names
            // the row. Each tap must set the stored value to the opposite of what it was just
            // before.
            assertEquals(app.resources.getResourceEntryName(id), !before, stored())
        }
        assertEquals(app.getString(R.string.edge_lighting_off), text(R.id.tvStatus))
    }

    @Test
    fun dialogsStoreTheirValues() {
        tap(R.id.rlNotificationTime)
        // Seek bar position 9 is expected to store 10_000 and show "10 sec". Position 4 on the
        // battery dialog below is expected to store 20 and show "20%".
        dialog().findViewById<SeekBar>(R.id.sms_setting_times_seek_bar)!!.progress = 9
        dialog().findViewById<View>(R.id.sms_setting_bt_ok)!!.performClick()
        assertEquals(10_000, settings.lightingDuration)
        assertEquals("10 sec", text(R.id.tvNotificationTimeValue))

        tap(R.id.rlBattery)
        dialog().findViewById<SeekBar>(R.id.battery_setting_on_length_seek_bar)!!.progress = 4
        dialog().findViewById<View>(R.id.battery_setting_bt_ok)!!.performClick()
        assertEquals(20, settings.batteryLevelThreshold)
        assertEquals("20%", text(R.id.tvBatteryPercent))

        tap(R.id.rlFLashOnOff)
        // The radio button whose view id is 2 is expected to store a flash level of 1000.
        dialog().findViewById<RadioButton>(2)!!.performClick()
        assertEquals(1000, settings.flashLevel)

        tap(R.id.btnInfoChargingColor)
        assertTrue(dialog().isShowing && dialog().findViewById<View>(R.id.colorBelow20) != null)

        // Quiet hours from 22:30 to 06:15 run across midnight.
        for ((row, time) in listOf(R.id.rlDNDStart to (22 to 30), R.id.rlDNDEnd to (6 to 15))) {
            tap(row)
            val picker = dialog() as TimePickerDialog
            picker.updateTime(time.first, time.second)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Times are stored as hours times 100 plus minutes, so 22:30 becomes 2230 and 6:15 becomes
        // 615. They are labelled with two-digit hours, so 6:15 reads "06:15".
        assertEquals(2230, settings.quietHoursStart)
        assertEquals(615, settings.quietHoursEnd)
        assertEquals("22:30", text(R.id.tvDNDStartTime))
        assertEquals("06:15", text(R.id.tvDNDEndTime))
    }

    @Test
    fun rowsOpenTheEditorTheAppListTheOverlaySettingsAndTheStore() {
        tap(R.id.lnPreview)
        // nextStartedActivity removes the intent it returns, so each tap is checked against
        // exactly the activity it started.
        assertEquals(PreviewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        tap(R.id.rlOtherApps)
        assertEquals(ManageAppActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        tap(R.id.rlEnableOverlay)
        // The overlay row first shows a dialog, and only that dialog's OK button opens the system
        // overlay permission settings.
        dialog().findViewById<View>(R.id.btnOK)!!.performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)

        // J7: a "more apps" tile opens its store page and is not offered again.
        tap(R.id.rlLedSMS)
        // The store link is the market details scheme followed by the led_sms_id string. The tile
        // is then recorded as shown under the key led_sms_view.
        assertEquals("market://details?id=" + app.getString(R.string.led_sms_id), shadowOf(app).nextStartedActivity.dataString)
        assertTrue(settings.isViewShown("led_sms_view"))
    }

    @Test
    fun aDialogShowsAgainAfterItWasClosed() {
        val charge = ChargeColorDialog.create(tab.context)
        val overlay = OverlayPermissionDialog.create(tab.context)
        val flash = RadioGroupDialog(tab.context, arrayListOf(RadioItem(0, "Once")), 0) {}
        // Each entry pairs a dialog's show function with a view that only that dialog's content
        // has. Showing, dismissing and showing again must bring back a showing dialog with that
        // content.
        for ((show, content) in listOf(charge::show to R.id.btnOK, overlay::show to R.id.btnOK, flash::show to R.id.dialog_radio_group)) {
            show()
            dialog().dismiss()
            show()
            assertTrue(dialog().isShowing && dialog().findViewById<View>(content) != null)
        }
    }
}
