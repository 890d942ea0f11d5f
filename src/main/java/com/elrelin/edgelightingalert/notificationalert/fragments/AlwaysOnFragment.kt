/*
 * Shows the always-on settings screen, which has a switch, a mode picker, a style editor entry, an
 * overlay-permission row, a MIUI permission row and a list of other store apps. The switch drives
 * a READ_PHONE_STATE flow: the rationale dialog, the runtime request, onRequestPermissionsResult,
 * and then either the rationale again or the app settings page. Dialog callbacks set
 * binding.ivAlwaysOn.isChecked, which fires the checked-change listener again, so the stored
 * always-on flag follows the switch. onResume turns the feature off while overlay permission is
 * missing and hides store rows that were already opened.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import settings.ClockStyles

import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.activities.AlwaysOnEditActivity
import com.elrelin.edgelightingalert.notificationalert.datamodel.RadioItem
import com.elrelin.edgelightingalert.notificationalert.dialog.MiuiPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.OverlayPermissionDialog
import com.elrelin.edgelightingalert.notificationalert.dialog.RadioGroupDialog
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.NetworkUtils
import com.elrelin.edgelightingalert.notificationalert.utils.showToast

import app.ui.binding.AlwaysOnFragmentBinding

class AlwaysOnFragment : Fragment() {
    /**
     * Assigned in onCreateView. Every handler reads it, so none may run before the view exists.
     */
    private lateinit var binding: AlwaysOnFragmentBinding

    /**
     * This method checks the android version to request the overlay permission.
     * The overlay permission is requested only on Marshmallow or above.
     */
    private fun requestOverlayPermission() {
        // Below API 23 the method returns without showing anything, because
        // Settings.ACTION_MANAGE_OVERLAY_PERMISSION and the runtime overlay grant exist only from
        // that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val activity: FragmentActivity = activity ?: return
        OverlayPermissionDialog.create(activity)
            .setOnOkClickListener {
                // The package: URI opens the overlay settings page for this app instead of the
                // general list. The user comes back through onResume, which checks canDrawOverlays
                // again.
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                )
            }
            .show()
    }

    /**
     * This method requests the phone state permission when it is not granted yet.
     */
    private fun requestPhoneStatePermission() {
        val activity: FragmentActivity = activity ?: return
        val permissions =
            ArrayList<String>()
        val hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasReadPhoneStatePermission) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // The list is empty when the permission is already granted. In that case the switch is
        // turned back on and the MIUI hint is offered, without asking the system.
        if (permissions.isEmpty()) {
            binding.ivAlwaysOn.isChecked = true
            showPermissionEditorHint()
        } else {
            // Uses the fragment's requestPermissions, so the answer arrives in this fragment's
            // onRequestPermissionsResult under the same request code.
            requestPermissions(permissions.toTypedArray(), PHONE_STATE_REQUEST_CODE)
        }
    }

    /**
     * This method opens the app settings page.
     * The page is used to ask the "phone state" permission.
     */
    private fun openAppSettings() {
        val context: Context = activity ?: return
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package scheme with this package name opens this app's details page. From there the
        // user can grant a permission after denying it permanently.
        settingsIntent.setData(Uri.fromParts("package", context.packageName, null))
        startActivity(settingsIntent)
    }

    /**
     * @return true if READ_PHONE_STATE permission is granted.
     */
    private fun hasPhoneStatePermission(): Boolean {
        val activity: FragmentActivity = activity ?: return false
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun setupModeSelection() {
        val activity: FragmentActivity = activity ?: return
        // setupListeners runs before this in onViewCreated. So if the stored value differs from
        // the switch's current state, this assignment runs onPhoneStateToggled too.
        binding.ivAlwaysOn.isChecked = ClockStyles.isAlwaysOnEnabled(activity)
        updateModeLabel()

        binding.rlChargingState.setOnClickListener { view: View ->
            showModeDialog(
                activity,
                view
            )
        }
    }

    private fun showModeDialog(activity: FragmentActivity, view: View) {
        // Each RadioItem carries an index, a label shown to the user and a stored value. The three
        // values must match the strings that showModeDialog and updateModeLabel compare against.
        val list = ArrayList<RadioItem>()
        list.add(
            RadioItem(
                0, getString(R.string.always),
                "always"
            )
        )
        list.add(
            RadioItem(
                1, getString(R.string.charging),
                "charging"
            )
        )
        list.add(
            RadioItem(
                2, getString(R.string.discharging),
                "discharging"
            )
        )

        val mode: String? = AppSettings.getInstance(activity).getAlwaysOnMode()
        // Maps the stored mode to the preselected index. For example, "discharging" gives 2, while
        // null or any unknown value falls back to 0, "always", matching updateModeLabel.
        val checked = when (mode) {
            "charging" -> 1
            "discharging" -> 2
            else -> 0
        }

        // The callback treats the chosen item as a plain String and saves it as the new mode. It
        // then refreshes the label so the row shows the new choice at once.
        RadioGroupDialog(activity, list, checked) { item: Any ->
            val value = item as String
            AppSettings.getInstance(activity)
                .setAlwaysOnMode(value)
            updateModeLabel()
        }.show()
    }

    private fun setupItemClicks() {
        binding.layoutMoreApp.rlLedSMS.setOnClickListener { v: View -> openLedSmsStore(v) }
        binding.layoutMoreApp.rlLedKeyboard.setOnClickListener { v: View -> openLedKeyboardStore(v) }
        binding.layoutMoreApp.rlElectric.setOnClickListener { v: View ->
            openElectricWallpaperStore(
                v
            )
        }
        binding.layoutMoreApp.rlFluidWallpaper.setOnClickListener { v: View ->
            openFluidWallpaperStore(
                v
            )
        }
        binding.layoutMoreApp.rlGlitterWallpaper.setOnClickListener { v: View ->
            openGlitterWallpaperStore(
                v
            )
        }
    }

    /**
     * The view argument is unused. The method has this shape so it can serve directly as the click
     * handler.
     */
    private fun openLedSmsStore(v: View) {
        openStoreListing(
            getString(R.string.led_sms_id),
            "led_sms_view"
        )
    }

    private fun openLedKeyboardStore(v: View) {
        openStoreListing(
            getString(R.string.led_keyboard_id),
            "led_keyboard_view"
        )
    }

    private fun openElectricWallpaperStore(v: View) {
        openStoreListing(
            getString(R.string.electric_id),
            "electric_wallpaper_view"
        )
    }

    private fun openFluidWallpaperStore(v: View) {
        openStoreListing(
            getString(R.string.fluid_wallpaper_id),
            "fluid_wallpaper_view"
        )
    }

    private fun openGlitterWallpaperStore(v: View) {
        openStoreListing(
            getString(R.string.glitter_wallpaper_id),
            "glitter_wallpaper_view"
        )
    }

    private fun setupListeners() {
        binding.ivAlwaysOn.setOnCheckedChangeListener { button: CompoundButton, value: Boolean ->
            onPhoneStateToggled(
                button,
                value
            )
        }
        binding.rlStyle.setOnClickListener { v: View -> openEditor(v) }
        binding.tvEnableOverlay.setOnClickListener { v: View -> onOverlayRowClick(v) }
        if (NetworkUtils.isMiui()) binding.rlMiui.visibility = View.VISIBLE
        binding.rlMiui.setOnClickListener { v: View -> onPermissionEditorRowClick(v) }
    }

    private fun onPhoneStateToggled(button: CompoundButton?, isChecked: Boolean) {
        // Turning the switch on without the permission shows the rationale first. Turning it off
        // asks for nothing and only stores false.
        if (isChecked) {
            if (!hasPhoneStatePermission()) {
                showPhoneStateDialog(
                    getString(R.string.request_permission_phone_always_on)
                ) { dialog: DialogInterface?, which: Int -> onPhoneStateRationaleResult(dialog, which) }
            } else {
                showPermissionEditorHint()
            }
        }
        val context: Context = activity ?: return
        // The flag is stored right away, before any permission answer. If the user then refuses,
        // the dialog handlers set the switch to false, which comes back here and stores false.
        ClockStyles.setAlwaysOnEnabled(context, isChecked)
    }

    /**
     * The rationale dialog wires both buttons to one listener, so which tells them apart. OK
     * starts the runtime request, and Cancel undoes the toggle.
     */
    private fun onPhoneStateRationaleResult(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> requestPhoneStatePermission()
            DialogInterface.BUTTON_NEGATIVE -> binding.ivAlwaysOn.isChecked = false
        }
    }

    private fun openEditor(v: View) {
        val activity: FragmentActivity = activity ?: return
        val intent = Intent(activity, AlwaysOnEditActivity::class.java)
        startActivity(intent)
    }

    private fun onOverlayRowClick(v: View) {
        requestOverlayPermission()
    }

    private fun onPermissionEditorRowClick(v: View) {
        showPermissionEditorDialog()
    }

    /**
     * Used when onRequestPermissionsResult finds that the system still allows a rationale. It acts
     * the same as onPhoneStateRationaleResult.
     */
    private fun onPermissionRationaleResult(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> requestPhoneStatePermission()
            DialogInterface.BUTTON_NEGATIVE -> binding.ivAlwaysOn.isChecked = false
        }
    }

    /**
     * Used once the system will no longer show its own prompt. OK keeps the switch on and sends
     * the user to the app details page to grant the permission there.
     */
    private fun onPhoneStateDialogResult(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                binding.ivAlwaysOn.isChecked = true
                showPermissionEditorHint()
                openAppSettings()
            }

            DialogInterface.BUTTON_NEGATIVE -> binding.ivAlwaysOn.isChecked = false
        }
    }

    private fun updateModeLabel() {
        val activity: FragmentActivity = activity ?: return
        val modeLabel: TextView = binding.tvChargingState
        val mode: String? = AppSettings.getInstance(activity).getAlwaysOnMode()
        // A null or unknown mode is shown as "always", the same default as the preselected index
        // in showModeDialog.
        val label = when (mode) {
            "charging" -> getString(R.string.charging)
            "discharging" -> getString(R.string.discharging)
            "always" -> getString(R.string.always)
            else -> getString(R.string.always)
        }
        modeLabel.text = label
    }

    private fun showPhoneStateDialog(message: String, listener: DialogInterface.OnClickListener) {
        val activity: FragmentActivity = activity ?: return
        // Wraps the activity in the custom dialog style. setCancelable(false) means the dialog can
        // only be closed with OK or Cancel, so the switch state always gets a decision.
        AlertDialog.Builder(
            ContextThemeWrapper(
                activity,
                R.style.AlertDialogCustom
            )
        )
            .setMessage(message)
            .setPositiveButton(R.string.ok, listener)
            .setNegativeButton(R.string.cancel, listener)
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Runs only on MIUI and only while the stored prompt flag is unset. The flag is written as
     * soon as the dialog is shown, whether or not OK is pressed, so the automatic hint appears
     * once.
     */
    private fun showPermissionEditorHint() {
        val activity: FragmentActivity = activity ?: return
        if (!NetworkUtils.isMiui()) return
        if (AppSettings.getInstance(activity).isOverlayPromptShown()) return

        MiuiPermissionDialog.create(activity)
            .setOkClickListener { launchMiuiPermissionEditor() }
            .show()
        AppSettings.getInstance(activity).setOverlayPromptShown(true)
    }

    /**
     * The manual version of the hint, opened from the MIUI row. It ignores the shown-once flag and
     * can be opened any number of times.
     */
    private fun showPermissionEditorDialog() {
        val activity: FragmentActivity = activity ?: return
        MiuiPermissionDialog.create(activity)
            .setOkClickListener { launchMiuiPermissionEditor() }
            .show()
    }

    private fun launchMiuiPermissionEditor() {
        val activity: Context = activity ?: return
        // Targets the MIUI security center permission editor by explicit class name, with this
        // app's package as an extra.
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", activity.packageName)
        // Any exception from startActivity is caught and reported with a toast, so an unusable
        // editor does not end the screen.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.showToast(R.string.unexpected_error)
        }
    }

    private fun openStoreListing(packageId: String, viewKey: String) {
        // Tries the market: scheme first. If no installed app handles it,
        // ActivityNotFoundException sends the same id to the Play Store web page instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageId")
                )
            )
        }
        // Marks the row as opened under viewKey. On the next onResume that row is hidden.
        val activity: FragmentActivity = activity ?: return
        AppSettings.getInstance(activity).setViewShown(viewKey, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = AlwaysOnFragmentBinding.inflate(inflater, container, false)

        return binding.getRoot()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only answers to the request made in requestPhoneStatePermission are handled here.
        if (requestCode != PHONE_STATE_REQUEST_CODE) return

        val results = HashMap<String, Int?>()
        // Seeded as granted, then overwritten by the real results. grantResults is indexed in step
        // with permissions, so both arrays must have the same length.
        results.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED)

        // An empty grantResults, as when the request is interrupted, skips straight to the final
        // check on the switch.
        if (grantResults.isNotEmpty()) {
            var index = 0
            for (permission in permissions) {
                results.put(permission, grantResults[index++])
            }

            // Only one permission is ever requested, so index 0 is READ_PHONE_STATE.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.ivAlwaysOn.isChecked = true
                showPermissionEditorHint()
                return
            }

            val readPhoneState = results[Manifest.permission.READ_PHONE_STATE]
            if (readPhoneState == null || readPhoneState != PackageManager.PERMISSION_GRANTED) {
                val activity: FragmentActivity? = activity
                // After an ordinary denial, shouldShowRequestPermissionRationale is true and the
                // rationale is shown again. After a denial with "don't ask again" it is false, so
                // control falls through to the dialog that offers the settings page.
                if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_PHONE_STATE
                    )
                ) {
                    showPhoneStateDialog(
                        getString(R.string.request_permission_phone_always_on)
                    ) { dialog: DialogInterface?, which: Int ->
                        onPermissionRationaleResult(dialog, which)
                    }
                    return
                }
            }
        }

        // The settings dialog appears only while the switch is still on. It does not appear once
        // the switch has already been cleared.
        if (binding.ivAlwaysOn.isChecked) {
            showPhoneStateDialog(
                getString(R.string.request_permission_phone_always_on)
            ) { dialog: DialogInterface?, which: Int ->
                onPhoneStateDialogResult(
                    dialog,
                    which
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On API 23 and up, a missing overlay grant shows the enable row and forces always-on off,
        // every time the screen returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            binding.tvEnableOverlay.visibility = View.VISIBLE
            val context: Context? = activity
            if (context != null) {
                ClockStyles.setAlwaysOnEnabled(context, false)
            }
        } else {
            binding.tvEnableOverlay.visibility = View.GONE
        }
        // Reads the five opened flags set by openStoreListing and hides each row whose store page
        // was already visited.
        val appSettings: AppSettings = AppSettings.getInstance(activity)
        val hasLedSms: Boolean = appSettings.isViewShown("led_sms_view")
        val hasLedKeyboard: Boolean = appSettings.isViewShown("led_keyboard_view")
        val hasElectricWallpaper: Boolean = appSettings.isViewShown("electric_wallpaper_view")
        val hasFluidWallpaper: Boolean = appSettings.isViewShown("fluid_wallpaper_view")
        val hasGlitterWallpaper: Boolean = appSettings.isViewShown("glitter_wallpaper_view")

        binding.layoutMoreApp.rlLedSMS.visibility = if (hasLedSms) View.GONE else View.VISIBLE
        binding.layoutMoreApp.rlLedKeyboard.visibility = if (hasLedKeyboard) View.GONE else View.VISIBLE
        binding.layoutMoreApp.rlElectric.visibility = if (hasElectricWallpaper) View.GONE else View.VISIBLE
        binding.layoutMoreApp.rlFluidWallpaper.visibility = if (hasFluidWallpaper) View.GONE else View.VISIBLE
        binding.layoutMoreApp.rlGlitterWallpaper.visibility = if (hasGlitterWallpaper) View.GONE else View.VISIBLE

        // When all five rows are hidden, the whole container is hidden too. It is never made
        // visible again in this method.
        if (hasLedSms && hasLedKeyboard && hasElectricWallpaper && hasFluidWallpaper && hasGlitterWallpaper) binding.layoutMoreApp.rootContainer.visibility =
            View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are installed before setupModeSelection restores the switch.
        // setupModeSelection's own comment covers what that order means.
        setupListeners()
        setupModeSelection()
        setupItemClicks()
    }

    companion object {
        const val TAG: String = "AlwaysOnFragment"
        /**
         * Shared by requestPhoneStatePermission and onRequestPermissionsResult, so those two must
         * stay the same.
         */
        private const val PHONE_STATE_REQUEST_CODE = 111

        fun createInstance(): AlwaysOnFragment {
            return AlwaysOnFragment()
        }
    }
}
