/*
 * Wires each control once in onViewCreated, then refreshes every shown value from AppSettings in
 * onResume. Changes made elsewhere, such as in the editor, the app list or system settings,
 * therefore appear when the user returns. Switches write through to AppSettings at once.
 * showingValues stops the refresh in onResume from writing those same values back, because
 * checked-change listeners also fire when code sets a value. Turning on some switches also checks
 * the access that option needs and, when it is missing, offers a dialog that opens the matching
 * system screen.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding.EdgeLightingBinding
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.activities.PreviewActivity
import com.elrelin.edgelightingalert.notificationalert.activities.ManageAppActivity
import com.elrelin.edgelightingalert.notificationalert.datamodel.RadioItem
import com.elrelin.edgelightingalert.notificationalert.dialog.BatterySettingDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.ChargeColorDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.FullScreenIntentAccessDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.MiuiPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.NotificationAccessDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.OverlayPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.RadioGroupDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.SmsSettingDialog
import com.elrelin.edgelightingalert.notificationalert.repeatservice.RepeatServiceHelper
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.NetworkUtils
import com.elrelin.edgelightingalert.notificationalert.utils.formatTime

/**
 * The edge-lighting tab: each switch shows and stores the AppSettings value it names; the other
 * rows open the editor, the app list and the dialogs that store the rest (lighting duration,
 * flash blinks, battery threshold, quiet-hours times). Values are shown again on every resume.
 */
class EdgeLightingFragment : Fragment() {
    /**
     * The binding is inflated on first use, from onCreateView, and the same views are then reused
     * on every resume.
     */
    private val binding by lazy { EdgeLightingBinding.inflate(layoutInflater) }
    /**
     * AppSettings is looked up again on each access through requireContext(), so it works only
     * while the fragment is attached.
     */
    private val settings get() = AppSettings.getInstance(requireContext())

    /** True while onResume shows the stored values, so showing them stores nothing. */
    private var showingValues = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Besides storing the value, this switch also refreshes the status line.
            bindSwitch(enableEdgeSwitch, enableEdgeRow) { settings.setLightingEnabled(it); showStatus() }
            bindSwitch(callOnOffSwitch, callOnOffRow) { settings.setCallAlertEnabled(it) }
            // Only turning the option on checks notification-listener access. Turning it off asks
            // for nothing.
            bindSwitch(smsOnOffSwitch, smsOnOffRow) { settings.setSmsEnabled(it); if (it) askNotificationAccess() }
            // This switch has no row of its own to toggle it, because appSettingRow opens the app
            // list instead.
            bindSwitch(appSettingSwitch, null) { settings.setAppNotificationEnabled(it); if (it) askNotificationAccess() }
            bindSwitch(showOnLockScreenSwitch, showOnLockScreenRow) {
                settings.setLockScreenNotificationEnabled(it)
                if (it) askFullScreenIntentAccess()
            }
            bindSwitch(hideContentSwitch, hideContentRow) { settings.setHideContentEnabled(it) }
            bindSwitch(screenOnSwitch, screenOnRow) { settings.setScreenOnEnabled(it) }
            bindSwitch(screenOffSwitch, screenOffRow) { settings.setScreenOffEnabled(it) }
            // The flash row opens the blink-count dialog, so only the switch itself toggles
            // flashing.
            bindSwitch(flashOnOffSwitch, null) { settings.setFlashEnabled(it) }
            bindSwitch(normalModeSwitch, normalModeRow) { settings.setNormalModeEnabled(it) }
            bindSwitch(vibrateModeSwitch, vibrateModeRow) { settings.setVibrateModeEnabled(it) }
            bindSwitch(silentModeSwitch, silentModeRow) { settings.setSilentModeEnabled(it) }
            bindSwitch(dndTitleSwitch, null) { settings.setQuietHoursEnabled(it) }
            bindSwitch(showChargingSwitch, showChargingRow) { settings.setChargingLightEnabled(it) }

            // The overlay switch is not bound to a stored setting, because its state is the system
            // permission. Both the switch and its row lead to the permission request.
            enableOverlaySwitch.setOnClickListener { askOverlayPermission() }
            enableOverlayRow.setOnClickListener { askOverlayPermission() }
            previewLayout.setOnClickListener { openEditor() }
            edgeLightingRow.setOnClickListener { openEditor() }
            appSettingRow.setOnClickListener { openAppList() }
            otherAppsRow.setOnClickListener { openAppList() }
            notificationTimeRow.setOnClickListener { showDurationDialog() }
            flashOnOffRow.setOnClickListener { showFlashDialog() }
            dndStartRow.setOnClickListener { pickQuietTime(true) }
            dndEndRow.setOnClickListener { pickQuietTime(false) }
            batteryRow.setOnClickListener { showBatteryDialog() }
            btnInfoChargingColor.setOnClickListener { ChargeColorDialog.create(requireContext()).show() }
            // Each tile opens its own store listing, using the store id and the view flag from its
            // triple.
            for ((tile, storeId, viewKey) in moreApps) tile.setOnClickListener { openStoreListing(getString(storeId), viewKey) }
            // chargingColorGroup.check in onResume fires this listener, so the guard keeps that
            // refresh from storing or broadcasting.
            chargingColorGroup.setOnCheckedChangeListener { _, checkedId ->
                if (showingValues) return@setOnCheckedChangeListener
                // Only the charging-colour radio stores true. Any other id, including -1 when
                // nothing is checked, stores false.
                settings.setBatteryColorEnabled(checkedId == chargingColorRadio.id)
                // A running overlay recolours at once.
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                    Intent("com.elrelin.edge.lighting.colors.actionChangeWindowManager")
                        .putExtra("ControlWindow", "ChargingColor")
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val s = settings
        // The flag must be set before the first isChecked assignment, or every refreshed switch
        // would store its value again through bindSwitch.
        showingValues = true
        with(binding) {
            enableEdgeSwitch.isChecked = s.isLightingEnabled
            enableOverlaySwitch.isChecked = Settings.canDrawOverlays(requireContext())
            callOnOffSwitch.isChecked = s.isCallAlertEnabled
            smsOnOffSwitch.isChecked = s.isSmsEnabled
            appSettingSwitch.isChecked = s.isAppNotificationEnabled
            // This shows the number of apps saved from ManageAppActivity, not the number
            // installed.
            appCountText.text = s.appList.size.toString()
            showOnLockScreenSwitch.isChecked = s.isLockScreenNotificationEnabled
            hideContentSwitch.isChecked = s.isHideContentEnabled
            screenOnSwitch.isChecked = s.isScreenOnEnabled
            screenOffSwitch.isChecked = s.isScreenOffEnabled
            // smsRepeatTimes is the lighting duration chosen in showDurationDialog.
            notificationTimeValueText.text = requireContext().formatTime(s.smsRepeatTimes)
            flashOnOffSwitch.isChecked = s.isFlashEnabled
            normalModeSwitch.isChecked = s.isNormalModeEnabled
            vibrateModeSwitch.isChecked = s.isVibrateModeEnabled
            silentModeSwitch.isChecked = s.isSilentModeEnabled
            dndTitleSwitch.isChecked = s.isQuietHoursEnabled
            dndStartTimeText.text = formatHhmm(s.quietHoursStart)
            dndEndTimeText.text = formatHhmm(s.quietHoursEnd)
            batteryPercentText.text = getString(R.string.percent, s.batteryLevelThreshold)
            showChargingSwitch.isChecked = s.isChargingLightEnabled
            // Exactly one radio is checked: the charging-colour radio when the option is on,
            // otherwise the default-colour radio.
            chargingColorGroup.check(if (s.isBatteryColorEnabled) chargingColorRadio.id else defaultColorRadio.id)
        }
        // The flag is cleared before the more-apps tiles are handled, because those steps change
        // visibility only and trigger no listeners.
        showingValues = false
        // A tile disappears once openStoreListing has stored its flag.
        for ((tile, _, viewKey) in moreApps) tile.visibility = if (s.isViewShown(viewKey)) View.GONE else View.VISIBLE
        // When all five flags are stored, the whole section is hidden. Nothing here makes it
        // visible again.
        if (moreApps.all { s.isViewShown(it.third) }) binding.moreAppBinding.rootContainer.visibility = View.GONE
        showStatus()
    }

    /** The "more apps" tiles: store id and the flag that hides a tile once it was opened. */
    private val moreApps
        get() = with(binding.moreAppBinding) {
            // The getter builds a new list on each access, and the order of the triples has no
            // effect on the result.
            listOf(
                Triple(rlLedSMS, R.string.led_sms_id, "led_sms_view"),
                Triple(rlLedKeyboard, R.string.led_keyboard_id, "led_keyboard_view"),
                Triple(rlElectric, R.string.electric_id, "electric_wallpaper_view"),
                Triple(rlFluidWallpaper, R.string.fluid_wallpaper_id, "fluid_wallpaper_view"),
                Triple(rlGlitterWallpaper, R.string.glitter_wallpaper_id, "glitter_wallpaper_view")
            )
        }

    /** A market: link needs a store app; without one the web listing opens. */
    private fun openStoreListing(packageId: String, viewKey: String) {
        // The flag is stored before the launch, so the tile is hidden from the next onResume on.
        settings.setViewShown(viewKey, true)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageId")))
        }
    }

    /** The row toggles its switch; the switch stores its state. */
    private fun bindSwitch(switch: Switch, row: View?, store: (Boolean) -> Unit) {
        // The guard makes a refresh from onResume store nothing, while a user change stores the
        // new state.
        switch.setOnCheckedChangeListener { _, checked -> if (!showingValues) store(checked) }
        // A row tap only toggles the switch, so the value is stored once, by the switch listener.
        row?.setOnClickListener { switch.toggle() }
    }

    private fun showStatus() {
        binding.statusText.setText(if (settings.isLightingEnabled) R.string.edge_lighting_on else R.string.edge_lighting_off)
    }

    /**
     * The value is read as hours times 100 plus minutes: 730 becomes "07:30" and 2205 becomes
     * "22:05".
     */
    private fun formatHhmm(hhmm: Int) = String.format("%02d:%02d", hhmm / 100, hhmm % 100)

    private fun openEditor() {
        startActivity(Intent(requireContext(), PreviewActivity::class.java))
    }

    private fun openAppList() {
        startActivity(Intent(requireContext(), ManageAppActivity::class.java))
    }

    /** Lighting duration: the SMS dialog's steps are seconds up to 30, then minutes. */
    private fun showDurationDialog() {
        SmsSettingDialog(requireContext(), R.style.AlertDialogCustom).apply {
            // The listener only refreshes the shown text with the chosen value. Nothing here
            // stores that value.
            setListener { binding.notificationTimeValueText.text = requireContext().formatTime(it) }
            show()
        }
    }

    /** How often the flash blinks on a call: hundreds of blinks, 0 until the ringing stops. */
    private fun showFlashDialog() {
        val items = arrayListOf(
            RadioItem(0, getString(R.string.flash_until_stop)),
            RadioItem(500, getString(R.string.flash_times, 5)),
            RadioItem(1000, getString(R.string.flash_times, 10)),
            RadioItem(2000, getString(R.string.flash_times, 20))
        )
        // The stored flashLevel preselects its item. The chosen value is cast to Int, which
        // matches the Int values of the items above.
        RadioGroupDialog(requireContext(), items, settings.flashLevel) { settings.setFlashLevel(it as Int) }.show()
    }

    /** Quiet hours are stored as HHMM; an end before the start runs across midnight. */
    private fun pickQuietTime(start: Boolean) {
        val current = if (start) settings.quietHoursStart else settings.quietHoursEnd
        // The picker opens in 24-hour mode at the stored time. For example, 2205 opens at hour 22,
        // minute 5.
        TimePickerDialog(requireContext(), { _, hour, minute ->
            val hhmm = hour * 100 + minute
            if (start) {
                settings.setQuietHoursStart(hhmm)
                binding.dndStartTimeText.text = formatHhmm(hhmm)
            } else {
                settings.setQuietHoursEnd(hhmm)
                binding.dndEndTimeText.text = formatHhmm(hhmm)
            }
        }, current / 100, current % 100, true).show()
    }

    private fun showBatteryDialog() {
        BatterySettingDialog(requireContext(), R.style.AlertDialogCustom).apply {
            // As with the duration dialog, this only refreshes the shown percentage with the
            // chosen value.
            setListener { binding.batteryPercentText.text = getString(R.string.percent, it) }
            show()
        }
    }

    /** The overlay switch mirrors the permission; a tap asks for it (MIUI first shows its own hint once). */
    private fun askOverlayPermission() {
        val context = requireContext()
        // A tap has already flipped the switch, so it is reset to match the real permission before
        // anything else.
        binding.enableOverlaySwitch.isChecked = Settings.canDrawOverlays(context)
        // With the permission already granted the switch stays on and nothing is asked, so this
        // tab cannot turn the permission off.
        if (Settings.canDrawOverlays(context)) return
        // The vendor hint appears only once. Its flag is stored before the dialog shows, so every
        // later tap goes to the standard overlay dialog.
        if (NetworkUtils.isMiui() && !settings.isOverlayPromptShown) {
            settings.setOverlayPromptShown(true)
            MiuiPermissionDialog.create(context).setOkClickListener {
                // This opens the vendor's permission editor for this package. If that screen does
                // not exist, startSettings drops the failure.
                startSettings(
                    Intent("miui.intent.action.APP_PERM_EDITOR")
                        .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                        .putExtra("extra_pkgname", context.packageName)
                )
            }.show()
            return
        }
        OverlayPermissionDialog.create(context).setOnOkClickListener {
            // The "package:" URI opens the overlay setting for this app directly instead of the
            // full list of apps.
            startSettings(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
        }.show()
    }

    /** App and SMS alerts come through the notification listener, which needs its access. */
    private fun askNotificationAccess() {
        // If the listener is already enabled, no dialog is shown.
        if (RepeatServiceHelper.isNotificationListenerEnabled(requireContext())) return
        NotificationAccessDialog.create(requireContext()).setOkClickListener {
            startSettings(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }.show()
    }

    /** The lock-screen alert is a full-screen intent, which needs its own access from Android 14. */
    private fun askFullScreenIntentAccess() {
        // Below Android 14 no separate full-screen intent access is checked, so nothing is asked.
        if (!NetworkUtils.isAtLeastAndroid14()) return
        val manager = requireContext().getSystemService(NotificationManager::class.java) ?: return
        // If full-screen intents are already allowed, no dialog is shown.
        if (manager.canUseFullScreenIntent()) return
        FullScreenIntentAccessDialog.create(requireContext()).setOkClickListener {
            startSettings(
                Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + requireContext().packageName))
            )
        }.show()
    }

    /**
     * Any failure to open a settings screen is printed and dropped, leaving the user on this tab.
     */
    private fun startSettings(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "EdgeLightingFragment"
    }
}
