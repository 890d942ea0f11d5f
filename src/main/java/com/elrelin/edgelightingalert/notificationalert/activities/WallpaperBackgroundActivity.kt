/*
 * Lets the user choose the background drawn behind the edge-lighting live wallpaper, then hands
 * off to the system live-wallpaper chooser. A grid of wallpaper entries, filtered by category
 * tabs, sends each tap to one of two kinds of action. Built-in choices are the saved image, the
 * system wallpaper, a cropped gallery image and a solid colour; any other entry is downloaded
 * through WorkManager behind a progress dialog. Every path stores a mode under the "background"
 * preference: 0 with a colour, 1 for the system wallpaper and 2 with an image path.
 * launchLiveWallpaperPicker then copies the working preferences into "finish_" keys before opening
 * the chooser, and a confirmed chooser result is announced with a local broadcast.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.azmobile.adsmodule.AdManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.models.ColorSet
import com.elrelin.edgelightingalert.lighting.models.HoleShape
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils
import com.elrelin.edgelightingalert.notificationalert.adapter.WallpaperAdapter
import com.elrelin.edgelightingalert.notificationalert.customview.DownloadDialogBuilder
import com.elrelin.edgelightingalert.notificationalert.datamodel.DownloadFileWorkerStorage
import com.elrelin.edgelightingalert.notificationalert.datamodel.LedEdgeWallpaper
import com.elrelin.edgelightingalert.notificationalert.utils.LiveWallpaperHelper
import com.elrelin.edgelightingalert.notificationalert.utils.NetworkUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.notificationalert.utils.showToast
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import app.ui.binding.WallpaperBackgroundBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class WallpaperBackgroundActivity : AppCompatActivity() {
    private lateinit var binding: WallpaperBackgroundBinding
    /**
     * Replaced by a fresh builder on each download; the instance created in onCreate lets
     * isShowing and dismiss be called before any download has started.
     */
    private lateinit var downloadDialog: DownloadDialogBuilder
    /**
     * Holds the full wallpaper list and filters it by category; its click callback drives every
     * action on this screen.
     */
    private lateinit var mAdapter: WallpaperAdapter

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. A null uri, when the picker is closed without a choice,
     * does nothing; otherwise the crop panel opens at once and the image fills in later.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let {
            binding.lnCrop.visibility = View.VISIBLE
            binding.imgCrop.isShowCropOverlay = true
            // Locks the crop frame to the screen's proportions: for example, a 1080 by 2400 screen
            // gives a 1080:2400 frame, and a zero size leaves the crop view's own ratio.
            val screenSize = ScreenUtils.getScreenSize(this)
            val w = screenSize[0]
            val h = screenSize[1]
            if (w > 0 && h > 0) {
                binding.imgCrop.setAspectRatio(w, h)
            }
            // submit returns a future without blocking, so decoding runs on Glide's threads and
            // the listener delivers the result; the 1080 by 1080 request keeps Glide from handing
            // back the full-resolution original.
            Thread {
                Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .listener(BitmapLoadListener(this))
                    .submit(1080, 1080)
            }.start()
        }
    }

    /**
     * Glide calls these callbacks off the UI thread, so the bitmap is posted to the UI thread
     * before any view is touched. Returning false lets Glide continue its normal handling, and a
     * failed load leaves the crop view unchanged.
     */
    private inner class BitmapLoadListener(private val activity: WallpaperBackgroundActivity) : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            activity.runOnUiThread { setBitmapToView(resource) }
            return false
        }

        private fun setBitmapToView(bitmap: Bitmap?) {
            activity.binding.imgCrop.setImageBitmap(bitmap)
        }
    }

    // region Lifecycle & Setup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WallpaperBackgroundBinding.inflate(layoutInflater)
        setContentView(binding.root)

        downloadDialog = DownloadDialogBuilder(this)

        // An entry whose name equals one of the TYPE_BACKGROUND_ constants is a built-in action;
        // any other name is treated as a downloadable wallpaper.
        mAdapter = WallpaperAdapter { wallpaper, _ ->
            when (wallpaper.name) {
                TYPE_BACKGROUND_CURRENT_IMAGE -> applySavedImage()
                TYPE_BACKGROUND_WALLPAPER -> requestStoragePermission(true)
                TYPE_BACKGROUND_GALLERY -> requestStoragePermission(false)
                TYPE_BACKGROUND_COLOR -> showColorPickerDialog()
                else -> downloadWallpaper(wallpaper)
            }
        }
        // Set before the adapter is attached on the next lines, because RecyclerView refuses to
        // change stable ids once an adapter has observers.
        mAdapter.setHasStableIds(true)

        setSupportActionBar(binding.toolbar)
        binding.recycleBackgroundList.apply {
            layoutManager = GridLayoutManager(this@WallpaperBackgroundActivity, 2)
            adapter = mAdapter
        }

        // The same list feeds both the grid and the tabs, so every tab name is a category the
        // adapter can filter on.
        val wallpapers = StorageConfigUtils.getInstance().getWallpapers(this)
        mAdapter.updateWallpapers(wallpapers)
        setupCategoryTabs(wallpapers)
        setupClickListeners()
    }
    // endregion

    // region UI Setup
    private fun setupClickListeners() {
        // Closing the panel discards the picked image and writes nothing to preferences.
        binding.txtNoCrop.setOnClickListener { binding.lnCrop.visibility = View.GONE }
        binding.txtYesCrop.setOnClickListener { saveCroppedImage() }
    }

    /**
     * Mode 2 is written before the file is saved. If getCroppedImage returns null or saving fails,
     * the stored link stays as it was and no chooser opens. The panel hides in every case.
     */
    private fun saveCroppedImage() {
        val bitmap = binding.imgCrop.getCroppedImage()
        if (bitmap != null) {
            PreferenceUtils.putInt("background", 2, this)
            val path = saveBitmapToCache(bitmap, this)
            if (path != null) {
                PreferenceUtils.putString(this, "background_link", path)
                launchLiveWallpaperPicker()
            }
        }
        binding.lnCrop.visibility = View.GONE
    }

    /**
     * Collects distinct non-empty categories in first-seen order. For example, entries with
     * categories Neon, empty, Neon and Love give tabs All, Neon and Love at positions 0, 1 and 2.
     */
    private fun setupCategoryTabs(wallpapers: List<LedEdgeWallpaper>) {
        val categories = mutableListOf<String>()
        wallpapers.forEach {
            if (!categories.contains(it.category) && it.category.isNotEmpty()) {
                categories.add(it.category)
            }
        }

        addCategoryTab(getString(R.string.all), 0, 0)
        categories.forEachIndexed { i, category ->
            addCategoryTab(category, 0, i + 1)
        }

        // Attached after the tabs are added, so the automatic selection of the first tab fires no
        // callback and the grid keeps the unfiltered list set in onCreate.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.getCustomView()
                tabView?.isSelected = true
                tabView?.findViewById<TextView>(R.id.tvTabName)?.setTextColor(Color.WHITE)

                // The All tab maps to an empty filter string; every other tab filters by its own
                // text.
                if (tab.getText() == getString(R.string.all)) {
                    mAdapter.getFilter().filter("")
                } else {
                    mAdapter.getFilter().filter(tab.getText())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.getCustomView()
                tabView?.isSelected = false
                tabView?.findViewById<TextView>(R.id.tvTabName)?.setTextColor(
                    ContextCompat.getColor(
                        this@WallpaperBackgroundActivity,
                        R.color.main_purple
                    )
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    /**
     * Inserts a tab and gives it the custom_tab view, which replaces the default label, so text
     * and colour are set here and the selection listener keeps them in step afterwards. A tabImgId
     * of 0 hides the icon, and every call in this class passes 0.
     */
    private fun addCategoryTab(tabName: String, tabImgId: Int, position: Int) {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabName), position)
        val tab = binding.tabLayout.getTabAt(position)
        if (tab != null) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
            val tvTabName = tabView.findViewById<TextView>(R.id.tvTabName)!!
            val imgTab = tabView.findViewById<ImageView>(R.id.imgTab)!!
            // TabLayout selects the first tab added to an empty layout, so the All tab starts
            // white and every later tab starts purple.
            tabView.isSelected = tab.isSelected
            if (tab.isSelected) {
                tvTabName.setTextColor(Color.WHITE)
            } else {
                tvTabName.setTextColor(
                    ContextCompat.getColor(
                        this@WallpaperBackgroundActivity,
                        R.color.main_purple
                    )
                )
            }
            tvTabName.text = tabName
            if (tabImgId != 0) imgTab.setImageResource(tabImgId) else imgTab.visibility =
                View.GONE
            tab.setCustomView(tabView)
        }
    }
    // endregion

    // region Download & Apply Logic
    private fun downloadWallpaper(wallpaper: LedEdgeWallpaper) {
        // A file already on disk skips the download entirely.
        if (StorageConfigUtils.getInstance().hasDownloadedBackground(this, wallpaper)) {
            applyWallpaper(wallpaper)
            return
        }

        // Ignores taps while a download dialog is up, so a second tap during a download starts
        // nothing.
        if (downloadDialog.isShowing) return
        // The constraint makes WorkManager hold the request until a network exists; the check
        // below additionally refuses to start while offline.
        val workConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        if (!NetworkUtils.isNetworkConnected(this)) {
            showNetworkError()
            return
        }

        // Kept non-cancelable during the download; the close listener reads this flag to tell an
        // abort from a finished download.
        downloadDialog = DownloadDialogBuilder(this)
        downloadDialog.show()
        downloadDialog.loadIcon(this, wallpaper.backgroundUrl)
        downloadDialog.withCancelable(false)
        downloadDialog.showDownloading()

        // The worker gets the file name and, as folder, the wallpaper's name. applyWallpaper looks
        // for filesDir/wallpaper/<folder>/<name>, built from the same two values.
        val input = Data.Builder()
            .putString("name", wallpaper.backgroundName)
            .putString("folder", wallpaper.name)
            .build()

        val downloadWork: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(DownloadFileWorkerStorage::class.java)
                .setInputData(input)
                .setConstraints(workConstraints)
                .build()

        WorkManager.getInstance(this).enqueue(downloadWork)

        // A cancelable dialog at close means the download is treated as done and the wallpaper is
        // applied. Otherwise the close is an abort: cancelAllWork stops every WorkManager request
        // of the app, not only this one, and deleteWallpaper is asked to remove the wallpaper.
        downloadDialog.setOnCloseListener {
            if (downloadDialog.isCancelable) {
                applyWallpaper(wallpaper)
            } else {
                WorkManager.getInstance(this).cancelAllWork()
                StorageConfigUtils.getInstance().deleteWallpaper(this, wallpaper)
            }
        }

        // Fake progress up to 99, then follow the real work state
        var progress = 0
        // One step every 45 ms, so the bar reaches 99 after about 4.5 seconds whatever the real
        // download speed.
        Thread {
            while (progress < 100) {
                progress += 1
                // Each step carries its own value, so the step at 99 is seen even when the UI
                // thread runs it after the counter has moved on.
                val step = progress
                runOnUiThread {
                    downloadDialog.setProgress(step)
                    // At step 99 the UI thread sets the counter to 100, which ends the loop, and
                    // starts observing the real work; the bar then waits at 99 until the work
                    // reports success.
                    if (step == 99) {
                        progress = 100
                        val status =
                            WorkManager.getInstance(this).getWorkInfoByIdLiveData(downloadWork.id)
                        // Observation is bound to this activity's lifecycle, and LiveData delivers
                        // the current state first, so a download that already finished is reported
                        // at once.
                        status.observe(
                            this@WallpaperBackgroundActivity
                        ) { handleWorkInfo(it) }
                    }
                }
                // An interrupt is only logged; the loop keeps counting.
                try {
                    Thread.sleep(45)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Only the two end states SUCCEEDED and FAILED change the dialog; enqueued, running, blocked
     * and cancelled states, and a null info, are ignored.
     */
    private fun handleWorkInfo(info: WorkInfo?) {
        info?.let {
            if (it.state == WorkInfo.State.SUCCEEDED) {
                downloadDialog.setProgress(100)
                downloadDialog.showDownloadSuccess()
            } else if (it.state == WorkInfo.State.FAILED) {
                showNetworkError()
                downloadDialog.showDownloadFailed()
            }
        }
    }

    /**
     * Shared by the offline check and a failed download.
     */
    private fun showNetworkError() {
        showToast(R.string.notification_network)
        downloadDialog.dismiss()
    }

    /**
     * Needs the file the download stored. If it is missing, only an error toast appears and no
     * preference changes.
     */
    private fun applyWallpaper(wallpaper: LedEdgeWallpaper) {
        val file = File(filesDir, "wallpaper/${wallpaper.name}/${wallpaper.backgroundName}")

        if (file.exists()) {
            PreferenceUtils.putString(this, "background_link", file.path)
            PreferenceUtils.putInt("background", 2, this)

            // Only a full six-colour list replaces the lighting colours; any other count keeps the
            // user's current colours.
            if (wallpaper.colors.size == 6) {
                saveColorSet(
                    ColorSet(
                        "Custom Color",
                        wallpaper.colors[0],
                        wallpaper.colors[1],
                        wallpaper.colors[2],
                        wallpaper.colors[3],
                        wallpaper.colors[4],
                        wallpaper.colors[5],
                        false
                    )
                )
            }

            // An empty shape keeps the current one.
            if (wallpaper.borderShape.isNotEmpty()) {
                PreferenceUtils.putString(this, "shape", wallpaper.borderShape)
            }

            launchLiveWallpaperPicker()

            // Logging does not wait for the chooser's result, so it runs whether or not the user
            // confirms there.
            if (wallpaper.name.isNotEmpty()) {
                LiveWallpaperHelper.getInstance().logLedEdgeWallpaper(this, wallpaper.name)
            }
        } else {
            showUnexpectedError()
        }
    }

    /**
     * Writes each colour under two key sets, the colorN keys and the custom_color_N keys, then
     * stores the set name and the value 6 under color_set.
     */
    private fun saveColorSet(set: ColorSet) {
        PreferenceUtils.putString(this, "color1", set.getColor1())
        PreferenceUtils.putString(this, "color2", set.getColor2())
        PreferenceUtils.putString(this, "color3", set.getColor3())
        PreferenceUtils.putString(this, "color4", set.getColor4())
        PreferenceUtils.putString(this, "color5", set.getColor5())
        PreferenceUtils.putString(this, "color6", set.getColor6())

        PreferenceUtils.putString(this, "custom_color_1", set.getColor1())
        PreferenceUtils.putString(this, "custom_color_2", set.getColor2())
        PreferenceUtils.putString(this, "custom_color_3", set.getColor3())
        PreferenceUtils.putString(this, "custom_color_4", set.getColor4())
        PreferenceUtils.putString(this, "custom_color_5", set.getColor5())
        PreferenceUtils.putString(this, "custom_color_6", set.getColor6())

        PreferenceUtils.putString(this, "color_set_name", set.getName())
        PreferenceUtils.putInt("color_set", 6, this)
    }

    private fun showUnexpectedError() {
        showToast(R.string.unexpected_error)
    }
    // endregion

    // region Permissions & Image Picking
    private fun requestStoragePermission(isLiveWallpaper: Boolean) {
        // true uses the device's current wallpaper as background (mode 1) and needs storage read
        // access; false opens the gallery picker, which needs no permission.
        if (isLiveWallpaper) {
            // Below Android 6 permissions are granted at install, so the mode is set directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    PreferenceUtils.putInt("background", 1, this)
                    launchLiveWallpaperPicker()
                } else {
                    // The answer arrives in onRequestPermissionsResult, which finishes this path
                    // on a grant.
                    requestPermissions(
                        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                        PERMISSION_REQUEST_STORAGE
                    )
                }
            } else {
                PreferenceUtils.putInt("background", 1, this)
                launchLiveWallpaperPicker()
            }
        } else {
            launchImagePicker()
        }
    }

    /**
     * Uses the system photo picker limited to images; the chosen uri arrives in
     * imagePickerLauncher.
     */
    private fun launchImagePicker() {
        imagePickerLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }
    // endregion

    // region Live Wallpaper Activation
    private fun launchLiveWallpaperPicker() {
        // Snapshots the working preferences into the finish_ keys before the chooser opens, so the
        // mode and data the caller just wrote are included; call this only after those writes.
        copyBackgroundToFinish()
        copyAllToFinish()
        // Rebinds every grid item after the preference writes.
        mAdapter.notifyDataSetChanged()

        // Asks the system chooser to preview this app's MyWallpaperService directly rather than
        // list every live wallpaper.
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(this@WallpaperBackgroundActivity, MyWallpaperService::class.java)
            )
        }
        // A device with no activity for this action raises an exception here; it is only logged
        // and nothing else happens.
        try {
            startActivityForResult(intent, ACTIVITY_REQUEST_LIVE_WALLPAPER)
        } catch (e: Exception) {
            Log.e("wallpaper", e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the chooser means the wallpaper was set; a local broadcast reaches only
        // receivers registered in this app's process.
        if (requestCode == ACTIVITY_REQUEST_LIVE_WALLPAPER && resultCode == Activity.RESULT_OK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(MyWallpaperService.ACTION_SET_LIVE_WALLPAPER))
        }
    }
    // endregion

    // region Preferences Copying
    private fun copyBackgroundToFinish() {
        // Copies the background mode, colour, link and border shape unchanged; an unset key passes
        // through as whatever PreferenceUtils returns for it.
        val background = PreferenceUtils.getInt("background", this)
        val backgroundColor = PreferenceUtils.getString("background_color", this)
        val backgroundLink = PreferenceUtils.getString("background_link", this)

        PreferenceUtils.putString(this, "finish_shape", PreferenceUtils.getString("shape", this))
        PreferenceUtils.putInt("finish_background", background, this)
        PreferenceUtils.putString(this, "finish_background_color", backgroundColor)
        PreferenceUtils.putString(this, "finish_background_link", backgroundLink)
    }

    /**
     * Callable from outside this class. Colours fall back to fixed hex defaults and the hole shape
     * to HoleShape.NO_SHAPE when unset; every other value, infinity_sharp included, is copied
     * exactly as read.
     */
    fun copyAllToFinish() {
        val color1 = PreferenceUtils.getString("color1", this) ?: "#EB1111"
        val color2 = PreferenceUtils.getString("color2", this) ?: "#1A11EB"
        val color3 = PreferenceUtils.getString("color3", this) ?: "#EB11DA"
        val color4 = PreferenceUtils.getString("color4", this) ?: "#11D6EB"
        val color5 = PreferenceUtils.getString("color5", this) ?: "#EBDA11"
        val color6 = PreferenceUtils.getString("color6", this) ?: "#11EB37"

        val speed = PreferenceUtils.getInt("speed", this)
        val size = PreferenceUtils.getInt("size", this)
        val whereTop = PreferenceUtils.getInt("top", this)
        val whereBottom = PreferenceUtils.getInt("bottom", this)
        val checkNotch = PreferenceUtils.getBoolean("check_notch", this)
        val whereTopNotch = PreferenceUtils.getInt("notch_top", this)
        val radiusTopNotch = PreferenceUtils.getInt("notch_radius_top", this)
        val radiusBottomNotch = PreferenceUtils.getInt("notch_radius_bottom", this)
        val whereBottomNotch = PreferenceUtils.getInt("notch_bottom", this)
        val notchHeight = PreferenceUtils.getInt("notch_height", this)
        val holeShape = PreferenceUtils.getString("hole_sharp", this) ?: HoleShape.NO_SHAPE.getValue()
        val holeX = PreferenceUtils.getInt("hole_x", this)
        val holeY = PreferenceUtils.getInt("hole_y", this)
        val holeRadius = PreferenceUtils.getInt("hole_radius", this)
        val holeRadiusY = PreferenceUtils.getInt("hole_radius_y", this)
        val holeCorner = PreferenceUtils.getInt("hole_corner", this)
        val infinitySharp = PreferenceUtils.getString("infinity_sharp", this)
        val infinityWidth = PreferenceUtils.getInt("infinity_width", this)
        val infinityHeight = PreferenceUtils.getInt("infinity_height", this)
        val infinityRadius = PreferenceUtils.getInt("infinity_radius", this)
        val infinityRadiusB = PreferenceUtils.getInt("infinity_radius_b", this)

        PreferenceUtils.putInt("finish_size", size, this)
        PreferenceUtils.putInt("finish_top", whereTop, this)
        PreferenceUtils.putInt("finish_bottom", whereBottom, this)
        PreferenceUtils.putInt("finish_notch_top", whereTopNotch, this)
        PreferenceUtils.putInt("finish_notch_radius_top", radiusTopNotch, this)
        PreferenceUtils.putInt("finish_notch_radius_bottom", radiusBottomNotch, this)
        PreferenceUtils.putInt("finish_notch_bottom", whereBottomNotch, this)
        PreferenceUtils.putInt("finish_notch_height", notchHeight, this)
        PreferenceUtils.putInt("finish_hole_x", holeX, this)
        PreferenceUtils.putInt("finish_holey", holeY, this)
        PreferenceUtils.putInt("finish_hole_radius", holeRadius, this)
        PreferenceUtils.putInt("finish_hole_radius_y", holeRadiusY, this)
        PreferenceUtils.putInt("finish_hole_corner", holeCorner, this)
        PreferenceUtils.putInt("finish_infinity_width", infinityWidth, this)
        PreferenceUtils.putInt("finish_infinity_height", infinityHeight, this)
        PreferenceUtils.putInt("finish_infinity_radius", infinityRadius, this)
        PreferenceUtils.putInt("finish_infinity_radius_b", infinityRadiusB, this)

        PreferenceUtils.putString(this, "finish_color1", color1)
        PreferenceUtils.putString(this, "finish_color2", color2)
        PreferenceUtils.putString(this, "finish_color3", color3)
        PreferenceUtils.putString(this, "finish_color4", color4)
        PreferenceUtils.putString(this, "finish_color5", color5)
        PreferenceUtils.putString(this, "finish_color6", color6)

        PreferenceUtils.putString(this, "finish_hole_sharp", holeShape)
        PreferenceUtils.putString(this, "finish_infinity_sharp", infinitySharp)

        PreferenceUtils.putInt("finish_speed", speed, this)
        PreferenceUtils.putBoolean("finish_check_notch", checkNotch, this)
    }
    // endregion

    // region Color Picker
    private fun showColorPickerDialog() {
        // Picker state is kept under the preference name MyColorPickerDialog.
        ColorPickerDialog.Builder(this, R.style.AlertDialogCustom).apply {
            setTitle(getString(R.string.choose_color))
            setPreferenceName("MyColorPickerDialog")
            setPositiveButton(getString(R.string.choose), ColorEnvelopeListener { envelope, _ ->
                PreferenceUtils.putString(this@WallpaperBackgroundActivity, "background_color", "#" + envelope.hexCode)
                PreferenceUtils.putInt("background", 0, this@WallpaperBackgroundActivity)
                launchLiveWallpaperPicker()
            })
            setNegativeButton(
                getString(R.string.dismiss)
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            attachAlphaSlideBar(true)
            attachBrightnessSlideBar(true)
            show()
        }
    }
    // endregion

    // region Utilities
    private fun saveBitmapToCache(bitmap: Bitmap, context: Context): String? {
        return try {
            // Names the file by the current time in milliseconds, so each save creates a new file
            // in the cache directory; nothing here removes older crops.
            val file = File(context.cacheDir, "${Calendar.getInstance().timeInMillis}.jpg")
            if (!file.exists()) file.createNewFile()

            FileOutputStream(file).use { stream ->
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                } catch (e: Exception) {
                    showToast("Unexpected error occurs")
                    stream.flush()
                    return null
                }
                stream.flush()
            }
            // This absolute path is what gets stored as background_link.
            file.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun applySavedImage() {
        // Reuses the last stored image path, whether from a crop or a downloaded wallpaper; only
        // emptiness is checked, not whether the file still exists.
        val backgroundLink = PreferenceUtils.getString("background_link", this)
        if (!backgroundLink.isNullOrEmpty()) {
            PreferenceUtils.putInt("background", 2, this)
            launchLiveWallpaperPicker()
        } else {
            showToast(R.string.no_saved_image)
        }
    }
    // endregion

    // region Menu & Navigations
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the same ad-then-finish path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // finish runs inside the ad manager's callback, so closing waits on that callback.
        AdManager.getInstance().showInterstitialAd(this) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result means the request was interrupted and counts as a denial.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Once the user has chosen not to be asked again, rationale is false and the system
            // dialog no longer appears, so the snackbar offers the settings page instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                // User selected the Never Ask Again Option
                val snack =
                    Snackbar.make(
                        findViewById<View>(android.R.id.content)!!,
                        resources.getString(R.string.request_permission_settings),
                        Snackbar.LENGTH_LONG
                    )
                snack.setAction(
                    resources.getString(R.string.setting)
                ) { view: View -> openAppSettings(view) }
                snack.show()
            }
        } else {
            // Only the storage request is handled; a grant sets mode 1 and opens the chooser,
            // completing requestStoragePermission(true).
            when (requestCode) {
                PERMISSION_REQUEST_STORAGE -> {
                    PreferenceUtils.putInt("background", 1, this)
                    launchLiveWallpaperPicker()
                }
            }
        }
    }

    private fun openAppSettings(view: View) {
        val intent = Intent()
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package uri names this app, so settings open its own details page.
        intent.setData(Uri.fromParts("package", packageName, null))
        startActivity(intent)
    }
    // endregion

    companion object {
        /**
         * Matched against LedEdgeWallpaper.name in the adapter callback, so a downloadable entry
         * must not use any of these names.
         */
        const val TYPE_BACKGROUND_COLOR = "type_background_color"
        const val TYPE_BACKGROUND_WALLPAPER = "type_background_wallpaper"
        const val TYPE_BACKGROUND_GALLERY = "type_background_gallery"
        const val TYPE_BACKGROUND_CURRENT_IMAGE = "type_background_current_image"
        /**
         * Request codes for the permission result and the live-wallpaper chooser; they need only
         * differ from each other within this activity.
         */
        private const val PERMISSION_REQUEST_STORAGE = 5
        private const val ACTIVITY_REQUEST_LIVE_WALLPAPER = 6
    }
}
