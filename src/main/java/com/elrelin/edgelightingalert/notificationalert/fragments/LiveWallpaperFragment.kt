/*
 * Shows a screen where the user turns on one of two live wallpapers from this package (the
 * MagicLiveWallpaperService one, or the one previewed through MyWallpaperService), picks a
 * background for the preview, and opens store listings for other apps. onCreate loads AppSettings,
 * onCreateView inflates the binding, and onViewCreated wires every listener through setupViews.
 * Each onResume then syncs the two switches with the wallpaper that WallpaperManager reports and
 * redraws the preview. The background lives in three preferences: "background" (0 colour, 1 system
 * wallpaper, 2 cropped image file), "background_color" and "background_link". updatePreview
 * renders them, and the preview button copies them and the lighting settings into "finish_" keys
 * before opening the system live wallpaper chooser.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.azmobile.adsmodule.AdsConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.models.HoleShape
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils
import com.elrelin.edgelightingalert.notificationalert.activities.BackgroundImageActivity
import com.elrelin.edgelightingalert.notificationalert.activities.WallpaperBackgroundActivity
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import com.elrelin.edgelightingalert.notificationalert.utils.AsyncUtils
import com.elrelin.edgelightingalert.notificationalert.utils.FileUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.notificationalert.utils.showToast
import com.google.android.material.snackbar.Snackbar
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import app.ui.binding.LiveWallpaperBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class LiveWallpaperFragment : Fragment() {
    /**
     * Assigned in onCreateView, so hideAdView, setupViews and every handler that touches views
     * must run after it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LiveWallpaperBinding

    // true when none of this app's wallpapers is the current live wallpaper
    private var wallpaperNotSet: Boolean = true
    /**
     * Set to true only by checkDefaultBackground. While it is true, applyWallpaperBackground and a
     * granted storage permission switch the background to the system wallpaper (type 1); while it
     * is false, applyWallpaperBackground opens the image picker.
     */
    private var waitingForStoragePermission: Boolean = false
    /**
     * Mirrors the "background" preference (0 colour, 1 system wallpaper, 2 cropped image).
     * updatePreview and createBackgroundDrawable read the preference, not this field, so the
     * preference is what counts.
     */
    private var backgroundType: Int = 0

    // false while updateWallpaperSwitches() sets the switches itself
    private var switchesIdle: Boolean = true
    /**
     * Initialised in onCreate and used to record which store tiles have been opened. onResume
     * hides those tiles.
     */
    private lateinit var appSettings: AppSettings

    /**
     * Shared by ivWallpaper and ivMagicalLive. handleSwitchChecked tells them apart by view id. It
     * also fires when code assigns isChecked, but only when the state actually changes.
     */
    private val onCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            handleSwitchChecked(buttonView, isChecked)
        }

    private val onClickListener =
        View.OnClickListener { view ->
            handleClick(view)
        }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires. The uri is null when the user closes the
     * picker without choosing.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onImageResult(uri)
        }

    /**
     * Hides the ad container only for premium users and never shows it again. It reads binding, so
     * it must not be called before onCreateView.
     */
    fun hideAdView() {
        if (AdsConfig.isPremium) {
            binding.lnAds1.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupViews() {
        with(binding) {
            rlWallpaper.setOnClickListener(onClickListener)
            rlMagicalLive.setOnClickListener(onClickListener)
            layoutMoreApp.rlFluidWallpaper.setOnClickListener(onClickListener)
            layoutMoreApp.rlGlitterWallpaper.setOnClickListener(onClickListener)
            layoutMoreApp.rlLedSMS.setOnClickListener(onClickListener)
            layoutMoreApp.rlLedKeyboard.setOnClickListener(onClickListener)
            layoutMoreApp.rlElectric.setOnClickListener(onClickListener)
            btnPreview.setOnClickListener(onClickListener)
            rlEditMagicalLive.setOnClickListener(onClickListener)
            lnEditWallpaper.setOnClickListener(onClickListener)
            ivWallpaper.setOnCheckedChangeListener(onCheckedChangeListener)
            ivMagicalLive.setOnCheckedChangeListener(onCheckedChangeListener)
            // White is the fallback tint when no activity is attached.
            imageWallpaper.setColorFilter(
                activity?.let { ContextCompat.getColor(it, R.color.color_call_sms) } ?: Color.WHITE,
                PorterDuff.Mode.SRC_ATOP,
            )
            imageMagicalLive.setColorFilter(
                activity?.let { ContextCompat.getColor(it, R.color.color_call_sms) } ?: Color.WHITE,
                PorterDuff.Mode.SRC_ATOP,
            )
            // Glide is bound to this fragment, so these loads are cancelled when the fragment's
            // lifecycle stops.
            Glide.with(this@LiveWallpaperFragment)
                .load(R.drawable.ic_magic_live)
                .into(imageMagicalLive)
            Glide.with(this@LiveWallpaperFragment)
                .load(R.drawable.ic_edit)
                .into(imgEditWallpaper)
            Glide.with(this@LiveWallpaperFragment)
                .load(R.drawable.ic_edit)
                .into(imageEditMagicalLive)
            if (ivMagicalLive.isChecked) {
                tvMagicalLive.setTextColor(Color.WHITE)
                rlEditMagicalLive.visibility = View.VISIBLE
            } else {
                tvMagicalLive.setTextColor(Color.GRAY)
                rlEditMagicalLive.visibility = View.GONE
            }
            if (ivWallpaper.isChecked) {
                tvWallpaper.setTextColor(Color.WHITE)
                lnBackground.visibility = View.VISIBLE
            } else {
                tvWallpaper.setTextColor(Color.GRAY)
                lnBackground.visibility = View.GONE
            }
            // Passes false so opening the screen only renders the stored background and does not
            // overwrite the finish_ copies.
            updatePreview(false)
            setupCropListeners()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appSettings = AppSettings.getInstance(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = LiveWallpaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * On a grant it only acts while waitingForStoragePermission is true, and it then repeats the
     * steps from the already-granted branch of applyWallpaperBackground. An empty grantResults,
     * from an interrupted request, falls into the denial branch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (waitingForStoragePermission) {
                backgroundType = 1
                PreferenceUtils.putInt("background", 1, activity)
                updatePreview(true)
                showWallpaperOptions()
            }
        } else {
            activity?.let {
                // The rationale check is false after the user has blocked further prompts, so only
                // then does the snackbar point to app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // view is null once the fragment's view is destroyed. In that case snackbar
                    // stays null and nothing is shown.
                    val snackbar =
                        view?.let { view ->
                            Snackbar.make(
                                view,
                                resources.getString(R.string.request_permission_settings),
                                Snackbar.LENGTH_LONG,
                            )
                        }
                    snackbar?.setAction(resources.getString(R.string.setting)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // Inside setAction, it is the clicked snackbar button, not the outer
                        // activity, so the package name comes from that button's context.
                        val uri = Uri.fromParts("package", it.context.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    snackbar?.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val isShowLedSMS = appSettings.isViewShown("led_sms_view")
        val isShowLedKeyboard = appSettings.isViewShown("led_keyboard_view")
        val isShowElectric = appSettings.isViewShown("electric_wallpaper_view")
        val isShowFluidWallpaper = appSettings.isViewShown("fluid_wallpaper_view")
        val isShowGlitter = appSettings.isViewShown("glitter_wallpaper_view")
        // A tile disappears once openStoreListing has stored true for its key. Each of the five
        // keys is checked on its own.
        binding.layoutMoreApp.rlLedSMS.visibility = if (isShowLedSMS) View.GONE else View.VISIBLE
        binding.layoutMoreApp.rlLedKeyboard.visibility =
            if (isShowLedKeyboard) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.layoutMoreApp.rlElectric.visibility =
            if (isShowElectric) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.layoutMoreApp.rlFluidWallpaper.visibility =
            if (isShowFluidWallpaper) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.layoutMoreApp.rlGlitterWallpaper.visibility =
            if (isShowGlitter) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // rootContainer is only ever set to GONE here, never back to VISIBLE.
        if (isShowLedSMS && isShowLedKeyboard && isShowElectric && isShowFluidWallpaper && isShowGlitter) {
            binding.layoutMoreApp.rootContainer.visibility = View.GONE
        }
        // Runs before updatePreview because assigning the switches can call showWallpaperOptions
        // through the listener. With switchesIdle false, those programmatic changes neither clear
        // the wallpaper nor start the background screen.
        updateWallpaperSwitches()
        updatePreview(false)

        activity?.let {
            // Each tree is checked separately. The background tree is downloaded when it is
            // missing, whatever the wallpaper tree check returned. The activity captured here is
            // the one used for both checks and downloads.
            AsyncUtils.runAsync {
                val wallpaperTree = StorageConfigUtils.getInstance().hasWallpaperTree(it)
                if (!wallpaperTree) {
                    StorageConfigUtils.getInstance().downloadWallpaperTree(it)
                }
                val backgroundTree = StorageConfigUtils.getInstance().hasBackgroundTree(it)
                if (!backgroundTree) {
                    StorageConfigUtils.getInstance().downloadBackgroundTree(it)
                }
            }
        }
    }

    /**
     * Returns true only when the preferences hold exactly type 0, colour "#000000" and link "". A
     * null link or a colour such as "#000000FF" returns false. It also returns false when no
     * activity is attached. On true, it arms waitingForStoragePermission and then asks for storage
     * access or applies the system wallpaper.
     */
    private fun checkDefaultBackground(): Boolean {
        if (activity != null) {
            val backgroundType = PreferenceUtils.getInt("background", context)
            val backgroundColor = PreferenceUtils.getString("background_color", context)
            val backgroundLink = PreferenceUtils.getString("background_link", context)
            if (backgroundType == 0 && backgroundColor == "#000000" && backgroundLink == "") {
                waitingForStoragePermission = true
                applyWallpaperBackground()
                return true
            }
        }
        return false
    }

    /**
     * Two paths: when armed, it asks for READ_EXTERNAL_STORAGE on API 23+ if missing, otherwise it
     * sets type 1 and refreshes at once. When not armed, it opens the photo picker, whose result
     * arrives in onImageResult.
     */
    private fun applyWallpaperBackground() {
        if (waitingForStoragePermission) {
            activity?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // Requested through the fragment, so the answer comes back to this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_STORAGE_PERMISSION)
                } else {
                    backgroundType = 1
                    PreferenceUtils.putInt("background", 1, activity)
                    updatePreview(true)
                    showWallpaperOptions()
                }
            }
        } else {
            launchImagePicker()
        }
    }

    /**
     * Maps WallpaperManager's state onto the switches: the MagicLiveWallpaperService component
     * turns on ivMagicalLive, any other component from this package turns on ivWallpaper, and
     * anything else turns both off. wallpaperInfo is null when the current wallpaper is not a live
     * one.
     */
    private fun updateWallpaperSwitches() {
        switchesIdle = false
        activity?.let { ctx ->
            val wallpaper =
                WallpaperManager.getInstance(ctx)?.wallpaperInfo
            if (wallpaper != null && wallpaper.packageName == ctx.packageName) {
                if (wallpaper.component ==
                    ComponentName(
                        ctx,
                        MagicLiveWallpaperService::class.java,
                    )
                ) {
                    // The order matters. ivWallpaper is turned off before ivMagicalLive is turned
                    // on, so when the listener runs, wallpaperNotSet is false and ivWallpaper is
                    // off. handleSwitchChecked then returns early instead of starting
                    // BackgroundImageActivity.
                    wallpaperNotSet = false
                    binding.ivWallpaper.isChecked = false
                    binding.ivMagicalLive.isChecked = true
                } else {
                    wallpaperNotSet = false
                    binding.ivWallpaper.isChecked = true
                    binding.ivMagicalLive.isChecked = false
                }
            } else {
                wallpaperNotSet = true
                binding.ivWallpaper.isChecked = false
                binding.ivMagicalLive.isChecked = false
            }
        }
        // Restored after the assignments. The unchecked branch for ivMagicalLive also sets it to
        // true, so any switch assigned after ivMagicalLive in this method would be treated as a
        // user change.
        switchesIdle = true
    }

    /**
     * Limits the picker to images. The result is delivered to onImageResult through
     * imagePickerLauncher.
     */
    private fun launchImagePicker() {
        imagePickerLauncher.launch(
            PickVisualMediaRequest
                .Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build(),
        )
    }

    /**
     * Reveals the background panel, redraws the preview without saving the finish_ keys, and marks
     * a wallpaper as set, so a later ivWallpaper check with the magic switch off skips the
     * background screen.
     */
    private fun showWallpaperOptions() {
        binding.lnBackground.visibility = View.VISIBLE
        updatePreview(false)
        binding.tvWallpaper.setTextColor(Color.WHITE)
        wallpaperNotSet = false
    }

    /**
     * Turns the stored preferences into a drawable. Type 1 gives the system wallpaper if storage
     * access is granted (or the device is below API 23), and black when access is missing or the
     * read throws SecurityException. Type 2 loads the image at the link and falls back to the
     * colour, then to black. Every other type uses the colour. Example: type 2 with a link whose
     * file was deleted and colour "#FF0000" gives a red ColorDrawable. A stored colour that
     * Color.parseColor cannot parse throws IllegalArgumentException out of this method.
     */
    private fun createBackgroundDrawable(
        backgroundType: Int,
        backgroundColor: String?,
        backgroundLink: String?,
        context: Context,
    ): Drawable? =
        when (backgroundType) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    ColorDrawable(Color.parseColor("#000000"))
                } else {
                    try {
                        WallpaperManager.getInstance(context).drawable
                    } catch (exception: SecurityException) {
                        ColorDrawable(Color.parseColor("#000000"))
                    }
                }
            }

            2 -> {
                if (backgroundLink == null) {
                    ColorDrawable(Color.parseColor("#000000"))
                } else {
                    val path = if (FileUtils.isContentUri(backgroundLink)) FileUtils.getPathFromUri(backgroundLink) else backgroundLink
                    if (path != null && File(path).exists()) {
                        try {
                            Drawable.createFromPath(File(path).absolutePath)
                        } catch (error: OutOfMemoryError) {
                            error.printStackTrace()
                            ColorDrawable(Color.parseColor("#000000"))
                        }
                    } else {
                        if (backgroundColor == null) {
                            ColorDrawable(Color.parseColor("#000000"))
                        } else {
                            ColorDrawable(Color.parseColor(backgroundColor))
                        }
                    }
                }
            }

            else -> {
                if (backgroundColor == null) {
                    ColorDrawable(Color.parseColor("#000000"))
                } else {
                    ColorDrawable(Color.parseColor(backgroundColor))
                }
            }
        }

    private fun setupCropListeners() {
        // The crop panel has only these two actions: cancel hides it, and save stores the cropped
        // image.
        binding.txtNoCrop.setOnClickListener { hideCropView(it) }
        binding.txtYesCrop.setOnClickListener { onCropSaveClicked(it) }
    }

    private fun hideCropView(v: View) {
        binding.lnCrop.visibility = View.GONE
    }

    /**
     * Sets "background" to 2 before the file is written. If saveBitmapToCache returns null, type 2
     * stays with the old "background_link", so the preview falls back to that file or the colour.
     * The panel closes in every case, including when the crop view has no image.
     */
    private fun onCropSaveClicked(v: View) {
        val image = binding.imgCrop.croppedImage
        if (image != null) {
            activity?.let { context ->
                PreferenceUtils.putInt("background", 2, context)
                backgroundType = 2
                val imagePath = saveBitmapToCache(image, context)
                if (imagePath != null) {
                    PreferenceUtils.putString(context, "background_link", imagePath)
                    updatePreview(true)
                }
            }
        }
        binding.lnCrop.visibility = View.GONE
    }

    /**
     * Handles user taps and programmatic assignments alike. switchesIdle tells them apart, so only
     * user changes clear the wallpaper through clearWallpaper.
     */
    private fun handleSwitchChecked(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (buttonView.id) {
            R.id.ivWallpaper -> {
                if (isChecked) {
                    binding.lnBackground.visibility = View.VISIBLE
                    // When this app's wallpaper is already set and the magic switch is off, or
                    // updateWallpaperSwitches() sets the switch, only the options panel is shown;
                    // otherwise the background screen opens first.
                    if ((!wallpaperNotSet && !binding.ivMagicalLive.isChecked) || !switchesIdle) {
                        showWallpaperOptions()
                    } else {
                        activity?.let {
                            startActivity(
                                Intent(it, WallpaperBackgroundActivity::class.java),
                            )
                        }
                        showWallpaperOptions()
                    }
                } else {
                    binding.lnBackground.visibility = View.GONE
                    clearWallpaper()
                    if (switchesIdle) {
                        wallpaperNotSet = true
                    }
                    binding.tvWallpaper.setTextColor(Color.GRAY)
                }
            }

            R.id.ivMagicalLive -> {
                if (isChecked) {
                    binding.rlEditMagicalLive.visibility = View.VISIBLE
                    binding.tvMagicalLive.setTextColor(Color.WHITE)
                    // When a wallpaper is already set and ivWallpaper is off, the magic wallpaper
                    // is taken as already active, so nothing is opened. Otherwise
                    // BackgroundImageActivity starts with REQUEST_CODE_BACKGROUND_IMAGE.
                    if (!wallpaperNotSet && !binding.ivWallpaper.isChecked) {
                        wallpaperNotSet = false
                        return
                    } else {
                        activity?.let {
                            startActivityForResult(
                                Intent(it, BackgroundImageActivity::class.java),
                                REQUEST_CODE_BACKGROUND_IMAGE,
                            )
                        }
                        wallpaperNotSet = false
                    }
                } else {
                    binding.rlEditMagicalLive.visibility = View.GONE
                    clearWallpaper()
                    if (switchesIdle) {
                        wallpaperNotSet = true
                    }
                    // Resets the guard to idle, even inside an updateWallpaperSwitches pass.
                    switchesIdle = true
                    binding.tvMagicalLive.setTextColor(Color.GRAY)
                }
            }
        }
    }

    /**
     * Row taps flip their switch, which goes through handleSwitchChecked with switchesIdle true,
     * as a real toggle would. The edit rows open the background screens directly. The store tiles
     * go through openStoreListing with their preference key.
     */
    private fun handleClick(view: View) {
        when (view.id) {
            R.id.rlWallpaper -> binding.ivWallpaper.isChecked = !binding.ivWallpaper.isChecked
            R.id.rlMagicalLive -> binding.ivMagicalLive.isChecked = !binding.ivMagicalLive.isChecked
            R.id.lnEditWallpaper -> activity?.let { startActivity(Intent(it, WallpaperBackgroundActivity::class.java)) }
            R.id.rlEditMagicalLive -> activity?.let { startActivityForResult(Intent(it, BackgroundImageActivity::class.java), REQUEST_CODE_BACKGROUND_IMAGE) }
            R.id.rlElectric -> openStoreListing(getString(R.string.electric_id), "electric_wallpaper_view")
            R.id.rlFluidWallpaper -> openStoreListing(getString(R.string.fluid_wallpaper_id), "fluid_wallpaper_view")
            R.id.rlGlitterWallpaper -> openStoreListing(getString(R.string.glitter_wallpaper_id), "glitter_wallpaper_view")
            R.id.rlLedKeyboard -> openStoreListing(getString(R.string.led_keyboard_id), "led_keyboard_view")
            R.id.rlLedSMS -> openStoreListing(getString(R.string.led_sms_id), "led_sms_view")
            R.id.btnPreview -> {
                if (activity != null) {
                    // Both snapshots are written before the chooser opens, so the finish_ keys
                    // hold the values that were current when the preview was tapped.
                    saveFinishPreferences()

                    saveAllFinishSettings()
                }

                // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the
                // system preview for MyWallpaperService. The component is null when no activity is
                // attached.
                val previewIntent =
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        activity?.let { ComponentName(it, MyWallpaperService::class.java) },
                    )
                try {
                    startActivity(previewIntent)
                } catch (exception: Exception) {
                    wallpaperNotSet = false
                }

                // Whether startActivity succeeds or throws, wallpaperNotSet ends false.
                wallpaperNotSet = false
            }
        }
    }

    /**
     * On choose, it stores "#" plus the envelope's hex code, sets type 0 and saves the finish_
     * copies through updatePreview(true). The colour picker library gives an eight-digit ARGB code
     * such as "FF00FF00", which Color.parseColor reads as #AARRGGBB. The picker's own state is
     * kept under the name "MyColorPickerDialog".
     */
    private fun showColorPicker() {
        if (activity != null) {
            ColorPickerDialog
                .Builder(activity, R.style.AlertDialogCustom)
                .setTitle(getString(R.string.choose_color))
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(
                    getString(R.string.choose),
                    ColorEnvelopeListener { envelope, _ ->
                        PreferenceUtils.putString(activity, "background_color", "#" + envelope.hexCode)
                        PreferenceUtils.putInt("background", 0, activity)
                        backgroundType = 0
                        updatePreview(true)
                    },
                ).setNegativeButton(
                    getString(R.string.dismiss),
                ) { dialog, _ -> dialog.dismiss() }
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .show()
        }
    }

    /**
     * A null uri, when the user cancels, leaves everything unchanged. The crop frame is locked to
     * the screen's aspect ratio, so a 1080 by 2400 screen gives a 9:20 crop. The ratio is skipped
     * if ScreenUtils reports a zero or negative size.
     */
    private fun onImageResult(uri: Uri?) {
        if (uri != null) {
            activity?.let { context ->
                binding.lnCrop.visibility = View.VISIBLE
                binding.imgCrop.isShowCropOverlay = true
                val size: IntArray = ScreenUtils.getScreenSize(context)
                val width = size[0]
                val height = size[1]
                if (width > 0 && height > 0) {
                    binding.imgCrop.setAspectRatio(width, height)
                }
                // The bitmap is requested at 1080 by 1080 on a new thread. The listener hands it
                // back, and the future returned by submit is not waited on.
                Thread {
                    Glide
                        .with(context)
                        .asBitmap()
                        .load(uri)
                        .listener(
                            object : RequestListener<Bitmap> {
                                // Returning false leaves failure handling to Glide. The crop view
                                // keeps whatever image it had.
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean,
                                ): Boolean = false

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    // The crop view may only be changed on the main thread, so the
                                    // bitmap is posted there through the activity.
                                    context.runOnUiThread { binding.imgCrop.setImageBitmap(resource) }
                                    return false
                                }
                            },
                        ).submit(1080, 1080)
                }.start()
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the app cache, named after the current time in
     * milliseconds (for example "<millis>.jpg"). It returns the absolute path, or null if opening,
     * compressing or closing fails. Android may delete cache files when storage runs low, and a
     * missing file makes createBackgroundDrawable fall back to the colour.
     */
    private fun saveBitmapToCache(
        bitmap: Bitmap,
        context: Context,
    ): String? {
        val outputStream: FileOutputStream
        val file: File
        try {
            val outputDir: File = context.cacheDir
            file = File(outputDir, Calendar.getInstance().timeInMillis.toString() + ".jpg")
            if (!file.exists()) {
                file.createNewFile()
            }
            outputStream = FileOutputStream(file)
        } catch (exception: FileNotFoundException) {
            exception.printStackTrace()
            return null
        } catch (exception: IOException) {
            exception.printStackTrace()
            return null
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        } catch (e: Exception) {
            // After a compress failure, the user sees a toast and the stream is flushed and closed
            // before returning null.
            try {
                context.showToast("Unexpected error occurs")
                outputStream.flush()
                outputStream.close()
                return null
            } catch (exception: FileNotFoundException) {
                exception.printStackTrace()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
            return null
        }
        try {
            outputStream.flush()
            outputStream.close()
            return file.absolutePath
        } catch (exception: FileNotFoundException) {
            exception.printStackTrace()
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * Reads the three preferences fresh on each call, so it shows whatever the last writer stored.
     * Passing true also copies them into the finish_ keys. Callers pass true after each background
     * change, and false when only redrawing.
     */
    private fun updatePreview(isFinishPreferences: Boolean) {
        activity?.let { context ->
            val backgroundType: Int = PreferenceUtils.getInt("background", context)
            val backgroundColor = PreferenceUtils.getString("background_color", context)
            val backgroundLink = PreferenceUtils.getString("background_link", context)
            Glide
                .with(context)
                .asDrawable()
                .load(
                    createBackgroundDrawable(backgroundType, backgroundColor, backgroundLink, context),
                ).into(binding.imgPreview)
            if (isFinishPreferences) {
                saveFinishPreferencesIfAttached()
            }
        }
    }

    /**
     * Tries the Play Store app through the market scheme first, then the web listing. If neither
     * can be handled, only the stack trace is printed.
     */
    private fun openStoreListing(
        storeId: String,
        viewKey: String,
    ) {
        val marketIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$storeId"))
        try {
            startActivity(marketIntent)
        } catch (exception: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$storeId"),
                    ),
                )
            } catch (error: ActivityNotFoundException) {
                error.printStackTrace()
            }
        }
        // Marked as viewed even when neither store intent could start. onResume() then hides this
        // tile, and it hides rootContainer once all five keys are true.
        appSettings.setViewShown(viewKey, true)
    }

    /**
     * Does nothing during updateWallpaperSwitches. On a user toggle-off it resets the system
     * wallpaper to the default through WallpaperManager.clear(). Any exception from that call is
     * printed and ignored.
     */
    private fun clearWallpaper() {
        if (switchesIdle) {
            wallpaperNotSet = true
            try {
                WallpaperManager.getInstance(activity).clear()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    private fun saveFinishPreferencesIfAttached() {
        if (activity != null) {
            saveFinishPreferences()
        }
    }

    /**
     * Copies the working background and "shape" values to finish_ names. The working keys change
     * while the user edits, but the finish_ copies change only here and in saveAllFinishSettings.
     * activity is read without a null check, so callers check it first.
     */
    private fun saveFinishPreferences() {
        val backgroundType = PreferenceUtils.getInt("background", activity)
        val backgroundColor = PreferenceUtils.getString("background_color", activity)
        val backgroundLink = PreferenceUtils.getString("background_link", activity)
        val shape = PreferenceUtils.getString("shape", activity)
        PreferenceUtils.putString(activity, "finish_shape", shape)
        PreferenceUtils.putInt("finish_background", backgroundType, activity)
        PreferenceUtils.putString(
            activity,
            "finish_background_color",
            backgroundColor,
        )
        PreferenceUtils.putString(activity, "finish_background_link", backgroundLink)
    }

    /**
     * Snapshots the lighting settings (six colours, speed, size, notch, hole and infinity values)
     * under finish_ names. Unset colours fall back to the fixed hex defaults below. The hole y
     * value is written as "finish_holey", without the underscore used by the other hole keys, so
     * any reader must use that exact name.
     */
    fun saveAllFinishSettings() {
        val color1 = PreferenceUtils.getString("color1", activity) ?: "#EB1111"
        val color2 = PreferenceUtils.getString("color2", activity) ?: "#1A11EB"
        val color3 = PreferenceUtils.getString("color3", activity) ?: "#EB11DA"
        val color4 = PreferenceUtils.getString("color4", activity) ?: "#11D6EB"
        val color5 = PreferenceUtils.getString("color5", activity) ?: "#EBDA11"
        val color6 = PreferenceUtils.getString("color6", activity) ?: "#11EB37"

        val speed = PreferenceUtils.getInt("speed", activity)

        val size = PreferenceUtils.getInt("size", activity)
        val top = PreferenceUtils.getInt("top", activity)
        val bottom = PreferenceUtils.getInt("bottom", activity)

        val notchSwitch = PreferenceUtils.getBoolean("check_notch", activity)
        val notchTop = PreferenceUtils.getInt("notch_top", activity)
        val notchRadiusTop = PreferenceUtils.getInt("notch_radius_top", activity)
        val notchRadiusBottom = PreferenceUtils.getInt("notch_radius_bottom", activity)
        val notchBottom = PreferenceUtils.getInt("notch_bottom", activity)
        val notchHeight = PreferenceUtils.getInt("notch_height", activity)

        // Unlike infinity_sharp, which is copied as read, a missing hole shape is replaced with
        // HoleShape.NO_SHAPE.value.
        val holeSharp = PreferenceUtils.getString("hole_sharp", activity)
            ?: HoleShape.NO_SHAPE.value
        val holeX = PreferenceUtils.getInt("hole_x", activity)
        val holeY = PreferenceUtils.getInt("hole_y", activity)
        val holeRadius = PreferenceUtils.getInt("hole_radius", activity)
        val holeRadiusY = PreferenceUtils.getInt("hole_radius_y", activity)
        val holeCorner = PreferenceUtils.getInt("hole_corner", activity)

        val infinitySharp = PreferenceUtils.getString("infinity_sharp", activity)
        val infinityWidth = PreferenceUtils.getInt("infinity_width", activity)
        val infinityHeight = PreferenceUtils.getInt("infinity_height", activity)
        val infinityRadius = PreferenceUtils.getInt("infinity_radius", activity)
        val infinityRadiusB = PreferenceUtils.getInt("infinity_radius_b", activity)

        PreferenceUtils.putInt("finish_size", size, activity)
        PreferenceUtils.putInt("finish_top", top, activity)
        PreferenceUtils.putInt("finish_bottom", bottom, activity)

        PreferenceUtils.putInt("finish_notch_top", notchTop, activity)
        PreferenceUtils.putInt("finish_notch_radius_top", notchRadiusTop, activity)
        PreferenceUtils.putInt("finish_notch_radius_bottom", notchRadiusBottom, activity)
        PreferenceUtils.putInt("finish_notch_bottom", notchBottom, activity)
        PreferenceUtils.putInt("finish_notch_height", notchHeight, activity)

        PreferenceUtils.putInt("finish_hole_x", holeX, activity)
        PreferenceUtils.putInt("finish_holey", holeY, activity)
        PreferenceUtils.putInt("finish_hole_radius", holeRadius, activity)
        PreferenceUtils.putInt("finish_hole_radius_y", holeRadiusY, activity)
        PreferenceUtils.putInt("finish_hole_corner", holeCorner, activity)

        PreferenceUtils.putInt("finish_infinity_width", infinityWidth, activity)
        PreferenceUtils.putInt("finish_infinity_height", infinityHeight, activity)
        PreferenceUtils.putInt("finish_infinity_radius", infinityRadius, activity)
        PreferenceUtils.putInt("finish_infinity_radius_b", infinityRadiusB, activity)

        PreferenceUtils.putString(activity, "finish_color1", color1)
        PreferenceUtils.putString(activity, "finish_color2", color2)
        PreferenceUtils.putString(activity, "finish_color3", color3)
        PreferenceUtils.putString(activity, "finish_color4", color4)
        PreferenceUtils.putString(activity, "finish_color5", color5)
        PreferenceUtils.putString(activity, "finish_color6", color6)

        PreferenceUtils.putString(activity, "finish_hole_sharp", holeSharp)
        PreferenceUtils.putString(activity, "finish_infinity_sharp", infinitySharp)

        PreferenceUtils.putInt("finish_speed", speed, activity)

        PreferenceUtils.putBoolean(
            "finish_check_notch",
            notchSwitch,
            activity
        )
    }

    /**
     * REQUEST_CODE_STORAGE_PERMISSION goes with the storage request in applyWallpaperBackground,
     * and REQUEST_CODE_BACKGROUND_IMAGE with both starts of BackgroundImageActivity.
     */
    companion object {
        const val TAG: String = "LiveWallpaperFragment"
        private const val REQUEST_CODE_BACKGROUND_IMAGE: Int = 3
        private const val REQUEST_CODE_STORAGE_PERMISSION: Int = 5
    }
}
