/*
 * Edits an always-on clock screen: a style list, an enable switch gated by phone-state and overlay
 * permissions, a charging-mode picker and a nested preference screen, all driving a live preview.
 * Picks from the style list go to the store and the preview, the switch writes the always-on flag
 * through ClockStyles, and fragment listeners call back into the hosting activity to rescale or
 * redraw the preview. Battery broadcasts registered in onCreate, and unregistered in onDestroy,
 * feed the preview's battery display. Each onResume rechecks notification access and overlay
 * permission, and prefs must be assigned in onCreate before the style list reads it.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.azmobile.adsmodule.AdManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.adapter.ClockStyleAdapter
import com.elrelin.edgelightingalert.notificationalert.customview.CustomSeekbarPreference
import com.elrelin.edgelightingalert.notificationalert.datamodel.RadioItem
import com.elrelin.edgelightingalert.notificationalert.dialog.MiuiPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.NotificationAccessDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.OverlayPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.RadioGroupDialog
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.NetworkUtils
import com.elrelin.edgelightingalert.notificationalert.utils.showToast
import app.ui.binding.NewAlwaysOnEditBinding
import settings.ClockStyles
import settings.NotificationAccessHelper
import settings.PreferenceStore

class NewAlwaysOnEditActivity : AppCompatActivity() {

    companion object {
        /**
         * Passed to requestPermissions and matched in onRequestPermissionsResult, so results for
         * other request codes are ignored there.
         */
        private const val PERMISSION_REQUEST_CODE = 111
    }

    /**
     * A nested (not inner) class with no constructor arguments, so the fragment manager can
     * instantiate it again when the activity is recreated.
     */
    class AlwaysOnPreferenceFragment : PreferenceFragmentCompat() {

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        private fun openNotificationListenerSettings() {
            // If the notification-listener settings screen cannot be started, any exception falls
            // through to the accessibility settings screen instead.
            try {
                startActivityForResult(
                    Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                    0
                )
            } catch (e: Exception) {
                startActivityForResult(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 0)
            }
        }

        private fun requestNotificationAccess() {
            // Below LOLLIPOP_MR1 this does nothing at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val activity = activity
                // The explanatory dialog needs the activity as its context; without one the
                // settings screen is opened directly.
                if (activity != null) {
                    NotificationAccessDialog.create(activity)
                        .setOkClickListener { openNotificationListenerSettings() }.show()
                } else {
                    openNotificationListenerSettings()
                }
            }
        }

        /**
         * Runs from onCreatePreferences and again on every onResume, so each notification switch's
         * listener and summary follow the current access state; it returns at once if the fragment
         * has no context.
         */
        fun refreshNotificationPrefs() {
            val ctx = context ?: return

            if (!NotificationAccessHelper.hasNotificationAccess(ctx)) {
                for (key in NotificationAccessHelper.notificationKeys()) {
                    // Declared per key, so each listener unchecks its own switch
                    var currentPrefAsSwitch: SwitchPreference? = null
                    // Keys not present in the inflated preference XML are skipped.
                    val pref = findPreference<Preference>(key) ?: continue
                    pref.setSummary(R.string.permissions_notification_access)
                    currentPrefAsSwitch = pref as? SwitchPreference
                    currentPrefAsSwitch?.run {
                        setSummaryOff(R.string.permissions_notification_access)
                        setSummaryOn(R.string.permissions_notification_access)
                    }
                    pref.onPreferenceChangeListener =
                        Preference.OnPreferenceChangeListener { _, newValue ->
                            if (newValue as Boolean) {
                                val c = context
                                // Access is checked again at click time; if it was granted since
                                // these listeners were installed, no dialog opens, but the change
                                // is still rejected until the next refresh installs the other
                                // listener.
                                if (c != null && !NotificationAccessHelper.hasNotificationAccess(c)) {
                                    requestNotificationAccess()
                                    currentPrefAsSwitch?.isChecked = false
                                }
                            }
                            // Returning false rejects turning on, so the stored value never turns
                            // on while notification access is missing; turning off is stored.
                            !newValue
                        }
                }
            } else {
                // With access granted, the summaries show enabled or disabled, every change is
                // accepted and the preview is redrawn.
                for (key in NotificationAccessHelper.notificationKeys()) {
                    val pref = findPreference<Preference>(key) ?: continue
                    (pref as? SwitchPreference)?.run {
                        setSummaryOff(R.string.pref_disabled)
                        setSummaryOn(R.string.pref_enabled)
                    }
                    pref.onPreferenceChangeListener =
                        Preference.OnPreferenceChangeListener { _, _ ->
                            (activity as NewAlwaysOnEditActivity).refreshPreview()
                            true
                        }
                }
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // refreshNotificationPrefs looks preferences up by key, so the XML must be inflated
            // before it runs.
            addPreferencesFromResource(R.xml.pref_always_on)

            refreshNotificationPrefs()

            // The color, style and message listeners below are installed only when this key exists
            // in the XML.
            val scalePref = findPreference<Preference>("pref_aod_scale") ?: return
            val seekbar = scalePref as CustomSeekbarPreference
            // Shows the stored value in the summary; for example, a value of 100 is formatted into
            // the display-size summary string.
            seekbar.summary = resources.getString(
                R.string.pref_look_and_feel_display_size_summary, seekbar.value
            )
            // The new seekbar value is an Int; applyScale turns it into a view scale, so 85
            // becomes 0.85f on both axes.
            seekbar.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { preference, newValue ->
                    preference.summary =
                        resources.getString(
                            R.string.pref_look_and_feel_display_size_summary,
                            newValue as Int
                        )
                    (activity as NewAlwaysOnEditActivity?)?.applyScale(newValue)
                    true
                }

            // Color, style and message preferences only redraw the preview; returning true lets
            // the new value be stored.
            for (key in NotificationAccessHelper.colorKeys()) {
                val pref = findPreference<Preference>(key) ?: continue
                pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    (activity as NewAlwaysOnEditActivity?)?.refreshPreview()
                    true
                }
            }
            for (key in NotificationAccessHelper.styleKeys()) {
                val pref = findPreference<Preference>(key) ?: continue
                pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    (activity as NewAlwaysOnEditActivity?)?.refreshPreview()
                    true
                }
            }
            findPreference<Preference>("ao_message")?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, _ ->
                    (activity as NewAlwaysOnEditActivity?)?.refreshPreview()
                    true
                }
        }
    }

    /**
     * The style last picked in the list; onStop writes it under ao_style.
     */
    private var selectedStyle = "google"
    private lateinit var prefs: PreferenceStore
    /**
     * Inflated on first access, which happens in setContentView; the battery receiver and every UI
     * method read views from it.
     */
    private val binding: NewAlwaysOnEditBinding by lazy { NewAlwaysOnEditBinding.inflate(layoutInflater) }
    /**
     * One instance lives as long as the activity, so onResume can refresh the same fragment that
     * setupStyleList attached.
     */
    private val preferenceFragment = AlwaysOnPreferenceFragment()

    /**
     * The back button in the layout also routes here, so leaving the screen always goes through
     * the interstitial callback.
     */
    override fun onBackPressed() {
        // finish() is passed as the callback to showInterstitialAd instead of being called directly.
        AdManager.getInstance().showInterstitialAd(this) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must precede setupStyleList, which reads the saved style from prefs.
        prefs = PreferenceStore(this)
        setupStyleList()
        // Runs after setupStyleList has installed the switch listener, so restoring a stored true
        // fires it, rerunning the permission checks and writing the flag back.
        initAlwaysOnToggle()
        configureEdgeView()
        registerBatteryReceiver()
        applySavedScale()
        // Immersive sticky hides the navigation bar until the user swipes it back in.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate.
        unregisterReceiver(batteryReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode != PERMISSION_REQUEST_CODE) return

        // Pre-filled as granted, so if the phone-state permission is missing from the returned
        // arrays the rationale branch below does not match.
        val result = HashMap<String, Int>().apply {
            this[Manifest.permission.READ_PHONE_STATE] = PackageManager.PERMISSION_GRANTED
        }

        // Empty results, such as an interrupted request, are treated as a denial; setting the
        // switch off also fires its listener, which writes false to the always-on flag.
        if (grantResults.isEmpty()) {
            binding.swEnable.isChecked = false
            openAppSettings()
            return
        }

        permissions.forEachIndexed { index, perm -> result[perm] = grantResults[index] }

        when {
            // Only READ_PHONE_STATE is ever requested, so index 0 holds its result.
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                binding.swEnable.isChecked = true
                showOverlayPermissionPrompt()
            }

            // Denied, but the system still allows asking again: explain and offer to request once
            // more.
            result[Manifest.permission.READ_PHONE_STATE] != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.READ_PHONE_STATE
            ) -> {
                binding.swEnable.isChecked = false
                showConfirmDialog(DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_NEGATIVE -> {
                            binding.swEnable.isChecked = false
                        }

                        DialogInterface.BUTTON_POSITIVE -> {
                            requestPhoneStatePermission()
                        }
                    }
                }, getString(R.string.request_permission_phone_always_on))
            }

            else -> {
                // Denied with no rationale allowed, as after "don't ask again", so the only way
                // forward is the app's system settings page.
                binding.swEnable.isChecked = false
                openAppSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The user may return from the notification-access screen, so the notification switches
        // are rebuilt each time.
        preferenceFragment.refreshNotificationPrefs()
        // canDrawOverlays exists from API 23; without overlay permission the always-on flag and
        // its switch are forced off on every resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            binding.tvEnableOverlay.visibility = View.VISIBLE
            binding.swEnable.isChecked = false
            // Setting the switch off fires its listener only if it was on; the explicit write
            // covers the case where it was already off.
            ClockStyles.setAlwaysOnEnabled(this, false)
        } else {
            binding.tvEnableOverlay.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Persists the current selection when the screen leaves view.
        prefs.putString("ao_style", selectedStyle)
    }

    private fun showConfirmDialog(
        listener: DialogInterface.OnClickListener, message: String
    ) {
        // Both buttons share one listener that branches on which; with cancelling disabled,
        // dismissing always goes through one of the two buttons.
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCustom))
            .setMessage(message).setPositiveButton(R.string.ok, listener)
            .setNegativeButton(R.string.cancel, listener).setCancelable(false).create().show()
    }

    private fun showOverlayPermissionPrompt() {
        // On MIUI the prompt appears only while the stored shown-flag is false, and the flag is
        // set right after showing it.
        if (NetworkUtils.isMiui() && !AppSettings.getInstance(this).isOverlayPromptShown) {
            MiuiPermissionDialog.create(this)
                .setOkClickListener { openPermissionEditor() }.show()

            AppSettings.getInstance(this).setOverlayPromptShown(true)
        }
    }

    private fun showOverlayPermissionRequest() {
        // Unlike showOverlayPermissionPrompt, this ignores the shown-flag and always displays the
        // dialog.
        MiuiPermissionDialog.create(this)
            .setOkClickListener { openPermissionEditor() }.show()
    }

    private fun openPermissionEditor() {
        // Targets an explicit component by package and class name; if it cannot be started, the
        // stack trace is printed and a toast is shown.
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
            setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            putExtra("extra_pkgname", packageName)
        }

        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(R.string.unexpected_error)
        }
    }

    /**
     * Dims the settings area to 30 percent when always-on is off.
     */
    private fun updateScreenAlpha(enabled: Boolean) {
        if (enabled) {
            binding.scrollView.alpha = 1.0f
        } else {
            binding.scrollView.alpha = 0.3f
        }
    }

    private fun requestOverlayPermission() {
        // Below API 23 this returns without showing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        OverlayPermissionDialog.create(this).setOnOkClickListener {
            try {
                // The package: URI opens the overlay permission page for this app specifically.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")
                )
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(R.string.unexpected_error)
            }
        }.show()
    }

    private fun requestPhoneStatePermission() {
        val permissionList = ArrayList<String>()
        // When the permission is already held, the list stays empty and the switch is treated as
        // granted right away.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (permissionList.isEmpty()) {
            binding.swEnable.isChecked = true
            showOverlayPermissionPrompt()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    permissionList.toTypedArray(), PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Besides the style list, this wires the preference fragment, the back button, the enable
     * switch, the overlay hint and the MIUI row.
     */
    private fun setupStyleList() {
        binding.customView.setPreview(true)
        val styles = ClockStyles.getStyles()
        // A tap saves the style immediately and updates the preview, in addition to the write done
        // in onStop.
        val adapter = ClockStyleAdapter(styles) { clock, _ ->
            selectedStyle = clock.style
            prefs.putString("ao_style", selectedStyle)
            binding.customView.setStyle(selectedStyle)
        }
        binding.rvClock.adapter = adapter
        // Restores the saved style, defaulting to google; a negative position means no item
        // matched, and then no scroll happens.
        adapter.selectStyle(prefs.getString("ao_style", "google"))
        val pos = adapter.getSelectedPosition()
        if (pos >= 0) {
            binding.rvClock.smoothScrollToPosition(pos)
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.color_expand, preferenceFragment).commit()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The flag and screen alpha are written on every change before any dialog answers; a later
        // denial turns the switch back off, which writes false.
        binding.swEnable.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!isPhoneStateGranted()) {
                    showConfirmDialog(DialogInterface.OnClickListener { _, which ->
                        when (which) {
                            DialogInterface.BUTTON_NEGATIVE -> {
                                binding.swEnable.isChecked = false
                            }

                            DialogInterface.BUTTON_POSITIVE -> {
                                requestPhoneStatePermission()
                            }
                        }
                    }, getString(R.string.request_permission_phone_always_on))
                } else {
                    showOverlayPermissionPrompt()
                }
            }
            ClockStyles.setAlwaysOnEnabled(this, isChecked)
            updateScreenAlpha(isChecked)
        }

        binding.tvEnableOverlay.setOnClickListener {
            requestOverlayPermission()
        }

        // Sets the initial dimming from the switch's current state.
        updateScreenAlpha(binding.swEnable.isChecked)

        if (NetworkUtils.isMiui()) {
            binding.rlMiui.visibility = View.VISIBLE
        }

        binding.rlMiui.setOnClickListener {
            showOverlayPermissionRequest()
        }
    }

    /**
     * True only when READ_PHONE_STATE is already granted.
     */
    private fun isPhoneStateGranted(): Boolean {
        val permissionList = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }

        return permissionList.isEmpty()
    }

    private fun registerBatteryReceiver() {
        // systemIntentFilter is declared further down but is initialized when the activity is
        // constructed, before onCreate runs.
        systemIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, systemIntentFilter)
    }

    private fun initAlwaysOnToggle() {
        // Restores the switch from the stored always-on flag.
        binding.swEnable.isChecked = ClockStyles.isAlwaysOnEnabled(this)
        updateModeLabel()
        binding.rlChargingState.setOnClickListener {
            val items = arrayListOf(
                RadioItem(0, getString(R.string.always), "always"),
                RadioItem(1, getString(R.string.charging), "charging"),
                RadioItem(2, getString(R.string.discharging), "discharging")
            )
            // Maps the stored mode to a radio index; any other value, including none, selects 0,
            // meaning always.
            val checked = when (AppSettings.getInstance(this).alwaysOnMode) {
                "charging" -> 1
                "discharging" -> 2
                else -> 0
            }
            // The callback receives the chosen item's value string, which is stored as the mode
            // before the label is refreshed.
            RadioGroupDialog(this, items, checked) { newItem ->
                AppSettings.getInstance(this).alwaysOnMode = newItem as String
                updateModeLabel()
            }.show()
        }
    }

    private fun updateModeLabel() {
        binding.tvChargingState.text = when (AppSettings.getInstance(this).alwaysOnMode) {
            "charging" -> getString(R.string.charging)
            "discharging" -> getString(R.string.discharging)
            else -> getString(R.string.always)
        }
    }

    private fun openAppSettings() {
        // The package URI opens this app's details page, where denied permissions can be granted
        // by hand.
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
            startActivity(this)
        }
    }

    private val systemIntentFilter = IntentFilter()

    private fun configureEdgeView() {
        binding.edgeLightView.apply {
            // All four setters receive the same action string.
            setShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setSpeed("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
            setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the preview gets the current battery state
     * as soon as the receiver is registered.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    // Missing extras default to level 0 and status -1; only the CHARGING status
                    // counts as charging, so a full battery shows as not charging.
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    binding.customView.updateBattery(level, isCharging)
                }
            }
        }
    }

    private fun applySavedScale() {
        // The saved scale is applied to both axes, matching what applyScale does for live changes.
        binding.customView.scaleX = prefs.aodScale
        binding.customView.scaleY = prefs.aodScale
        // Toggling visibility off and on requests a new layout pass for the scroll view after the
        // scale change.
        binding.scrollView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Called from the fragment's scale seekbar listener with the raw seekbar value.
     */
    fun applyScale(progress: Int) {
        binding.customView.scaleX = toScale(progress)
        binding.customView.scaleY = toScale(progress)
        binding.scrollView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    fun refreshPreview() {
        // Only triggers a redraw of the preview view.
        binding.customView.invalidate()
    }

    private fun toScale(progress: Int): Float {
        // Treats the value as a percentage: 75 becomes 0.75f and 100 becomes 1.0f.
        return progress / 100.0F
    }
}
