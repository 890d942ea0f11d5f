/*
 * Runs a screen for editing an always-on display look: a clock-style list, a scalable clock
 * preview, an edge-lighting demo view and a nested preference fragment for colors, styles, message
 * and scale. The chosen clock style is written to PreferenceStore under "ao_style" on each tap and
 * again in onStop. The fragment reports changes by casting its activity to AlwaysOnEditActivity
 * and calling updateScale or refreshPreview, so it only works inside this activity. A battery
 * receiver registered in onCreate and unregistered in onDestroy feeds level and charging state to
 * the preview.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.preference.TwoStatePreference
import app.ui.binding.ActivityAlwaysOnEditBinding
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.adapter.ClockStyleAdapter
import com.elrelin.edgelightingalert.notificationalert.customview.CustomSeekbarPreference
import com.elrelin.edgelightingalert.notificationalert.dialog.NotificationAccessDialog
import settings.ClockStyles
import settings.NotificationAccessHelper
import settings.PreferenceStore

class AlwaysOnEditActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every later
     * use of binding reads the same view tree.
     */
    private val binding: ActivityAlwaysOnEditBinding by lazy {
        ActivityAlwaysOnEditBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate before setupClockList reads it; any earlier access throws because it is
     * lateinit.
     */
    private lateinit var prefs: PreferenceStore
    /**
     * Holds the style written in onStop; it starts as "google" and is reassigned only inside the
     * clock adapter callback.
     */
    private var selectedStyle = "google"
    /**
     * Created with the activity so the same instance is both placed in the layout and refreshed
     * from onResume.
     */
    private val colorFragment = ColorPreferenceFragment()
    private val intentFilter = IntentFilter()
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver gets the current battery
     * state as soon as it is registered, not only on the next change.
     */
    private val systemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    // A missing level reads as 0 and a missing status as -1, which the preview
                    // shows as not charging.
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    binding.previewView.updateBattery(level, status == BatteryManager.BATTERY_STATUS_CHARGING)
                }
            }
        }
    }

    /**
     * Maps a seekbar percentage to a view scale factor, for example 75 becomes 0.75f.
     */
    private fun Int.toScale(): Float = this / 100f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        prefs = PreferenceStore(this)
        // Must follow the prefs assignment because it reads the stored "ao_style".
        setupClockList()
        setupPreview()
        registerSystemReceiver()
        applyPreviewScale()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; the receiver holds the binding, so it has to be
        // released with the activity.
        unregisterReceiver(systemReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so granting notification access in system settings
        // swaps the fragment's listeners and summaries without a restart.
        colorFragment.refreshNotificationAccess()
    }

    override fun onStop() {
        super.onStop()
        prefs.putString("ao_style", selectedStyle)
    }

    private fun registerSystemReceiver() {
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(systemReceiver, intentFilter)
    }

    private fun setupPreview() {
        binding.colorLightView.setShape("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setColors("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setBorderSize("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setSpeed("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setCorners("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setNotch("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setHole("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
        binding.colorLightView.setBackgroundImage("com.elrelin.edge.lighting.colors.actionDemoLiveWallpaper")
    }

    private fun setupClockList() {
        binding.previewView.setPreview(true)
        val clocks = ClockStyles.getStyles()
        // The second callback argument is ignored; a tap saves the style right away and restyles
        // the preview.
        val adapter = ClockStyleAdapter(clocks) { clock, _ ->
            selectedStyle = clock.style
            prefs.putString("ao_style", selectedStyle)
            binding.previewView.setStyle(selectedStyle)
        }
        binding.clockList.setAdapter(adapter)
        // Falls back to "google" when nothing is stored; a negative selected position means no
        // style matched, so the list is not scrolled.
        adapter.selectStyle(prefs.getString("ao_style", "google"))
        val selectedPos = adapter.getSelectedPosition()
        if (selectedPos >= 0) binding.clockList.smoothScrollToPosition(selectedPos)
        // Puts the preference fragment into the color_expand container of this layout.
        supportFragmentManager.beginTransaction()
            .replace(R.id.color_expand, colorFragment)
            .commit()
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun applyPreviewScale() {
        binding.previewView.scaleX = prefs.aodScale
        binding.previewView.scaleY = prefs.aodScale
        // Hiding and re-showing the scroll view requests a new layout pass after the preview scale
        // changes.
        binding.scrollView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Called by [ColorPreferenceFragment.onScaleChanged]
     */
    fun updateScale(value: Int) {
        // Takes the raw seekbar value, unlike applyPreviewScale, which reads an already scaled
        // value from prefs.aodScale.
        binding.previewView.scaleX = value.toScale()
        binding.previewView.scaleY = value.toScale()
        binding.scrollView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Called by the [ColorPreferenceFragment] to force-refresh the preview.
     */
    fun refreshPreview() {
        binding.previewView.invalidate()
    }

    class ColorPreferenceFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.pref_always_on)
            refreshNotificationAccess()
            // Seekbar
            val scalePref = findPreference<Preference>("pref_aod_scale") ?: return
            scalePref.setSummary(
                resources.getString(
                    R.string.pref_look_and_feel_display_size_summary,
                    (scalePref as CustomSeekbarPreference).value
                )
            )
            scalePref.setOnPreferenceChangeListener { pref, newScale -> onScaleChanged(pref, newScale) }
            // Keys with no matching preference in the XML are skipped through the safe call.
            for (key in NotificationAccessHelper.colorKeys()) {
                findPreference<Preference>(key)?.setOnPreferenceChangeListener { pref, value ->
                    onColorPrefChanged(pref, value)
                }
            }
            for (key in NotificationAccessHelper.styleKeys()) {
                findPreference<Preference>(key)?.setOnPreferenceChangeListener { pref, value ->
                    onStylePrefChanged(pref, value)
                }
            }
            findPreference<Preference>("ao_message")?.setOnPreferenceChangeListener { pref, value ->
                onMessageChanged(pref, value)
            }
        }

        /**
         * Sets up the preferences that need notification access: without access,
         * enabling one shows the access dialog; with access, changes refresh the preview.
         */
        fun refreshNotificationAccess() {
            // Returns without doing anything when the fragment is not attached to a context.
            if (!NotificationAccessHelper.hasNotificationAccess(context ?: return)) {
                val watchedPrefs = NotificationAccessHelper.notificationKeys()
                for (prefKey in watchedPrefs) {
                    var lastPref: TwoStatePreference? = null
                    val pref = findPreference<Preference>(prefKey)
                    pref?.apply {
                        setSummary(R.string.permissions_notification_access)
                        if (this is SwitchPreference) {
                            setSummaryOff(R.string.permissions_notification_access)
                            setSummaryOn(R.string.permissions_notification_access)
                        }
                        // lastPref is declared per key, so each listener reads its own
                        // preference, or null if that one is not a SwitchPreference.
                        lastPref = this as? SwitchPreference
                    }?.setOnPreferenceChangeListener { p, value -> onNotificationAccessToggled(p, lastPref, value) }
                }
            } else {
                val watchedPrefs = NotificationAccessHelper.notificationKeys()
                for (prefKey in watchedPrefs) {
                    val pref = findPreference<Preference>(prefKey)
                    pref?.apply {
                        if (this is SwitchPreference) {
                            setSummaryOff(R.string.pref_disabled)
                            setSummaryOn(R.string.pref_enabled)
                        }
                    }?.setOnPreferenceChangeListener { p, value -> onPermissionPrefChanged(p, value) }
                }
            }
        }

        /**
         * Handles a toggle while access is missing: turning on shows the access dialog and
         * unchecks the switch, so a true value ends returning false.
         */
        private fun onNotificationAccessToggled(
            p: Preference,
            lastPref: TwoStatePreference?,
            value: Any?
        ): Boolean {
            // The cast expects a Boolean value, which two-state preferences supply.
            if (value as Boolean) {
                val ctx = context ?: return false
                if (!NotificationAccessHelper.hasNotificationAccess(ctx)) {
                    showNotificationAccessDialog()
                    (lastPref as? SwitchPreference)?.setChecked(false)
                }
            }
            // Turning on is never stored here; turning off is.
            return !value
        }

        /** Opens the system notification access settings screen. */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        private fun openNotificationAccessSettings() {
            try {
                // Request code 0 is passed, and this fragment handles no result for it.
                startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 0)
            } catch (e: Exception) {
                // Falls back to the accessibility settings screen when the notification listener
                // screen cannot be launched.
                startActivityForResult(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 0)
            }
        }

        /** Shows a permission-rationale dialog before launching settings. */
        private fun showNotificationAccessDialog() {
            // Below API 22 the method does nothing, because openNotificationAccessSettings needs
            // that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val act = activity
                if (act != null) {
                    NotificationAccessDialog.create(act).setOkClickListener {
                        openNotificationAccessSettings()
                    }.show()
                } else {
                    // With no activity to host the dialog, the settings screen is opened directly.
                    openNotificationAccessSettings()
                }
            }
        }

        private fun onPermissionPrefChanged(p: Preference, value: Any?): Boolean {
            (activity as AlwaysOnEditActivity).refreshPreview()
            // Returning true lets the preference store the new value after the preview has been
            // refreshed.
            return true
        }

        private fun onScaleChanged(p: Preference, newScale: Any?): Boolean {
            // The seekbar delivers an Int; the value both updates the summary text and rescales
            // the preview, for example 80 gives a scale of 0.8f.
            val scale = newScale as Int
            p.setSummary(
                resources.getString(
                    R.string.pref_look_and_feel_display_size_summary,
                    scale
                )
            )
            (activity as AlwaysOnEditActivity).updateScale(scale)
            return true
        }

        private fun onColorPrefChanged(p: Preference, value: Any?): Boolean {
            (activity as AlwaysOnEditActivity).refreshPreview()
            return true
        }

        private fun onStylePrefChanged(p: Preference, value: Any?): Boolean {
            (activity as AlwaysOnEditActivity).refreshPreview()
            return true
        }

        private fun onMessageChanged(p: Preference, value: Any?): Boolean {
            (activity as AlwaysOnEditActivity).refreshPreview()
            return true
        }
    }
}
