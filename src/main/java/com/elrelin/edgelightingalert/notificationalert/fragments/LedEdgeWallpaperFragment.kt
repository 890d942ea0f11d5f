/*
 * Shows a grid of LED edge wallpapers with category tabs and turns the user's pick into saved
 * preferences before opening the live wallpaper picker or a preview screen. A pick can be a solid
 * color from a color dialog, a cropped gallery photo, or a listed wallpaper that is downloaded
 * through WorkManager when it is not yet stored locally. The adapter's click callback sends each
 * pick to one of these paths. All paths write their choice through PreferenceUtils and end in
 * showWallpaperPreview. The binding, the adapter and loadingDialog are shared by the launchers,
 * the nested listener classes and the download thread. onViewCreated must build the RecyclerView
 * before observing the wallpaper list, because the observer uses the adapter.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.azmobile.adsmodule.AdsConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MyWallpaperService
import com.elrelin.edgelightingalert.lighting.models.ColorSet
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.lighting.ultis.ScreenUtils
import com.elrelin.edgelightingalert.notificationalert.activities.WallpaperPreviewActivity
import com.elrelin.edgelightingalert.notificationalert.adapter.LedEdgeWallpaperAdapter
import com.elrelin.edgelightingalert.notificationalert.customview.DownloadDialogBuilder
import com.elrelin.edgelightingalert.notificationalert.datamodel.DownloadFileWorkerStorage
import com.elrelin.edgelightingalert.notificationalert.datamodel.LedEdgeWallpaper
import com.elrelin.edgelightingalert.notificationalert.utils.LiveWallpaperHelper
import com.elrelin.edgelightingalert.notificationalert.utils.NetworkUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.notificationalert.utils.copyBackgroundToFinish
import com.elrelin.edgelightingalert.notificationalert.utils.copyLightingToFinish
import com.elrelin.edgelightingalert.notificationalert.utils.openLiveWallpaperPicker
import com.elrelin.edgelightingalert.notificationalert.utils.showToast
import com.elrelin.edgelightingalert.notificationalert.viewmodel.WallpaperViewModel
import com.google.android.material.tabs.TabLayout
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import app.ui.binding.LedEdgeWallpaperBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class LedEdgeWallpaperFragment : Fragment() {

    /**
     * Inflated once for the fragment instance, so every onCreateView call returns the same root
     * view. PickedImageTarget also reaches it from outside the fragment.
     */
    private val binding by lazy { LedEdgeWallpaperBinding.inflate(layoutInflater) }
    private val viewModel: WallpaperViewModel by activityViewModels()

    /**
     * Assigned only in setupRecyclerView. Reading it before that call throws, which is why
     * onViewCreated calls setupRecyclerView before observeWallpapers.
     */
    private lateinit var adapter: LedEdgeWallpaperAdapter
    /**
     * Stays null until the first download and is kept after it closes. selectWallpaper therefore
     * checks isShowing, not null, to block a second download while one is shown.
     */
    private var loadingDialog: DownloadDialogBuilder? = null

    /**
     * Registered as a property so the launcher exists before the fragment is started, as the
     * Activity Result API requires. A null Uri means the picker was dismissed, and then nothing
     * changes.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { selectedImageUri ->
        selectedImageUri?.let { uri ->
            val act = activity ?: return@let
            binding.lnCrop.visibility = View.VISIBLE
            binding.cropImageView.isShowCropOverlay = true

            // Get actual screen dimensions
            val screenSize = ScreenUtils.getScreenSize(act)
            val screenWidth = screenSize[0]
            val screenHeight = screenSize[1]

            // A zero width or height from ScreenUtils leaves the crop view's current aspect ratio
            // in place, so no ratio with a zero side is set.
            if (screenWidth > 0 && screenHeight > 0) {
                binding.cropImageView.setAspectRatio(screenWidth, screenHeight)
            }

            // Load image with Glide and convert to bitmap
            val thread = Thread {
                Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .listener(PickedImageTarget(act, this))
                    .submit(1080, 1080)
            }
            thread.start()
        }
    }

    /**
     * Runs when the system wallpaper picker returns. Only RESULT_OK copies the background and
     * lighting files and tells MyWallpaperService through a local broadcast to apply them. A
     * cancelled picker changes nothing.
     */
    private val wallpaperLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.copyBackgroundToFinish()
                it.copyLightingToFinish()
                val intent = Intent(MyWallpaperService.ACTION_SET_LIVE_WALLPAPER)
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }
    }

    /**
     * Puts the picked photo into the crop view. Glide may call back off the main thread.
     */
    class PickedImageTarget(
        private val activity: Activity,
        private val fragment: LedEdgeWallpaperFragment
    ) : RequestListener<Bitmap> {
        /**
         * Returning false lets Glide pass the failure on to its target. The crop view keeps
         * whatever it showed before.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // View calls must run on the main thread, so the bitmap is handed over with
            // runOnUiThread.
            activity.runOnUiThread { fragment.binding.cropImageView.setImageBitmap(resource) }
            return false
        }
    }

    /**
     * Follows the wallpaper download: only SUCCEEDED and FAILED change the dialog.
     */
    class WallpaperWorkObserver(private val fragment: LedEdgeWallpaperFragment) : Observer<WorkInfo?> {
        /**
         * A null info and states such as ENQUEUED or RUNNING are ignored. The dialog then keeps
         * the value the progress thread left, which is 99 when the observer is attached.
         */
        override fun onChanged(info: WorkInfo?) {
            if (info?.state == WorkInfo.State.SUCCEEDED) {
                fragment.loadingDialog?.setProgress(100)
                fragment.loadingDialog?.showDownloadSuccess()
            } else if (info?.state == WorkInfo.State.FAILED) {
                // showNetworkError dismisses the dialog and shows a toast before the dialog is
                // switched to its failed state.
                fragment.showNetworkError()
                fragment.loadingDialog?.showDownloadFailed()
            }
        }
    }

    companion object {
        /**
         * Sentinel item names that setupRecyclerView checks to open the color picker or the
         * gallery instead of a download.
         */
        const val TYPE_BACKGROUND_COLOR = "type_background_color"
        const val TYPE_BACKGROUND_GALLERY = "type_background_gallery"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * The order matters: the adapter must exist before the wallpaper list is observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupClickListeners()
        observeWallpapers()
    }

    private fun observeWallpapers() {
        // Each emission replaces the adapter's list with a mutable copy and rebuilds the tabs from
        // scratch.
        viewModel.ledEdgeWallpapers.observe(viewLifecycleOwner) { wallpapers ->
            adapter.setWallpapers(wallpapers.toMutableList())
            setupCategoryTabs(wallpapers)
        }
    }

    private fun setupCategoryTabs(wallpapers: List<LedEdgeWallpaper>) {
        context ?: return
        // Keeps distinct, non-empty categories in the order they first appear. For example, Neon,
        // an empty category, Neon and Space give the tabs All, Neon and Space.
        val categories = mutableListOf<String>()
        wallpapers.forEach { wallpaper ->
            if (categories.contains(wallpaper.category).not() && wallpaper.category.isNotEmpty()) {
                categories.add(wallpaper.category)
            }
        }
        // Each update lays the tabs out anew.
        binding.tabLayout.removeAllTabs()
        // Without this, each rebuild would add another listener, and each tab change would then
        // filter and restyle several times.
        binding.tabLayout.clearOnTabSelectedListeners()
        // TabLayout selects the first tab added to an empty layout. That happens before the
        // listener below is attached, so addCategoryTab styles the All tab as selected itself.
        addCategoryTab(getString(R.string.all), 0)
        categories.forEachIndexed { index, category ->
            addCategoryTab(category, index + 1)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = true
                val textView = tab.customView?.findViewById<TextView>(R.id.tvTabName)
                textView?.setTextColor(Color.WHITE)
                activity?.let {
                    if (textView != null) {
                        textView.typeface = ResourcesCompat.getFont(it, R.font.svn_avo_bold)
                    }
                }
                // The All tab sends an empty filter string, and any other tab filters by its own
                // label text.
                if (tab.text == getString(R.string.all)) {
                    adapter.filter.filter("")
                } else {
                    adapter.filter.filter(tab.text)
                }
            }

            // Restores the disabled color and the normal font that addCategoryTab gives unselected
            // tabs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = false
                val textView = tab.customView?.findViewById<TextView>(R.id.tvTabName)
                activity?.let {
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(it, R.color.color_new_text_disable))
                        textView.typeface = ResourcesCompat.getFont(it, R.font.svn_avo_normal)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupRecyclerView() {
        // Routes a click by the item's name. The two sentinel names open the color dialog or the
        // gallery, and every other item goes to selectWallpaper with its adapter position.
        adapter = LedEdgeWallpaperAdapter { background, position ->
            when (background.name) {
                TYPE_BACKGROUND_COLOR -> {
                    activity?.let { act ->
                        showColorPicker(act)
                    }
                }
                TYPE_BACKGROUND_GALLERY -> {
                    activity?.let { _ -> openGalleryPicker() }
                }
                else -> {
                    activity?.let { act ->
                        selectWallpaper(act, background, position)
                    }
                }
            }
        }
        // Must be set before the adapter is attached, because RecyclerView.Adapter rejects a
        // stable-id change once it has observers.
        adapter.setHasStableIds(true)

        binding.recycleBackgroundList.apply {
            adapter = this@LedEdgeWallpaperFragment.adapter
            layoutManager = GridLayoutManager(activity, getSpanCount())
        }
    }

    private fun getSpanCount(): Int {
        // Maps the resource qualifier string to columns. For example, "sw600dp" gives 3,
        // "sw600dp-land" gives 4, and a phone in portrait gives 2.
        return when (resources.getString(R.string.screenSize)) {
            "sw600dp", "landscape" -> 3
            "sw600dp-land" -> 4
            else -> 2
        }
    }

    private fun setupClickListeners() {
        binding.txtNoCrop.setOnClickListener {
            binding.lnCrop.visibility = View.GONE
        }

        binding.txtYesCrop.setOnClickListener {
            val act = activity ?: return@setOnClickListener
            // A null crop only hides the panel, and no preference is written.
            val bitmapCrop = binding.cropImageView.croppedImage

            if (bitmapCrop != null) {
                // Save background type as custom image
                PreferenceUtils.putInt("background", 2, act)
                // The preview opens only when the JPEG was written and its path saved as
                // background_link.
                val imagePath = saveBitmapToCache(bitmapCrop, act)

                if (imagePath != null) {
                    PreferenceUtils.putString(act, "background_link", imagePath)
                    // Position 0 never reaches the premium check, so a cropped photo always goes
                    // straight to the live wallpaper picker.
                    showWallpaperPreview(act, 0, null)

                }
            }

            binding.lnCrop.visibility = View.GONE
        }
    }

    private fun showWallpaperPreview(context: Context, position: Int, wallpaperName: String?) {
        // Redraws every grid item before leaving the screen.
        adapter.notifyDataSetChanged()
        // For example, a non-premium user picking position 3 or higher opens
        // WallpaperPreviewActivity with the wallpaper name, while position 2 goes straight to the
        // system picker.
        if ((position >= 3 && AdsConfig.isPremium.not())) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java)
            intent.putExtra("key_edge_live", true)
            intent.putExtra("key_wallpaper_name", wallpaperName)
            startActivity(intent)
        } else {
            // The picker's result comes back to wallpaperLauncher, which copies the files and
            // triggers the service.
            context.openLiveWallpaperPicker(wallpaperLauncher)
        }
    }

    private fun showColorPicker(context: Context) {
        // The preference name lets the color picker library remember the last chosen color between
        // openings. The alpha and brightness slide bars are attached, so the chosen color can
        // carry transparency.
        ColorPickerDialog.Builder(context, R.style.AlertDialogCustom)
            .setTitle(getString(R.string.choose_color))
            .setPreferenceName("MyColorPickerDialog")
            .setPositiveButton(getString(R.string.choose), ColorEnvelopeListener { colorEnvelope, _ ->
                PreferenceUtils.putString(
                    context,
                    "background_color",
                    "#" + colorEnvelope.hexCode
                )
                // hexCode comes without a leading "#", so one is added first; for example
                // "FF00FF00" is stored as "#FF00FF00". Background type 0 is stored alongside
                // background_color.
                PreferenceUtils.putInt(
                    "background",
                    0,
                    context
                )
                // Position 0, so the color path also skips the premium preview.
                showWallpaperPreview(context, 0, null)
            })
            .setNegativeButton(
                getString(R.string.dismiss)
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            .attachAlphaSlideBar(true)
            .attachBrightnessSlideBar(true)
            .show()
    }

    private fun openGalleryPicker() {
        // Only images are offered, which matches the bitmap load in galleryLauncher.
        galleryLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    /**
     * Also closes any download dialog, so the no-network path and the failed-work path both end
     * with it dismissed.
     */
    private fun showNetworkError() {
        activity?.showToast(R.string.notification_network)
        loadingDialog?.dismiss()
    }

    private fun showUnexpectedError() {
        activity?.showToast(R.string.unexpected_error)
    }

    /**
     * Returns the absolute path of a new JPEG in the app cache, or null when creating or writing
     * the file fails.
     */
    private fun saveBitmapToCache(bitmap: Bitmap, context: Context): String? {
        try {
            val outputDir = context.cacheDir
            // The name comes from the current time in milliseconds; for example, 12345 ms gives
            // 12345.jpg. Two saves in the same millisecond would share one file.
            val imageFile = File(outputDir, Calendar.getInstance().timeInMillis.toString() + ".jpg")
            if (!imageFile.exists()) imageFile.createNewFile()

            val outputStream = FileOutputStream(imageFile)
            try {
                // Quality 100 keeps the least JPEG loss, and the alpha channel is dropped by the
                // format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } catch (e: Exception) {
                activity?.let { act ->
                    act.showToast("Unexpected error occurs")
                }
                // The stream is flushed and closed on this path too before null is returned.
                outputStream.flush()
                outputStream.close()
                return null
            }
            outputStream.flush()
            outputStream.close()
            return imageFile.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Writes the same six colors under both the color and the custom_color keys, then the set's
     * name and color_set 6.
     */
    private fun saveCustomColorSet(context: Context, colorSet: ColorSet) {
        PreferenceUtils.putString(context, "color1", colorSet.color1)
        PreferenceUtils.putString(context, "color2", colorSet.color2)
        PreferenceUtils.putString(context, "color3", colorSet.color3)
        PreferenceUtils.putString(context, "color4", colorSet.color4)
        PreferenceUtils.putString(context, "color5", colorSet.color5)
        PreferenceUtils.putString(context, "color6", colorSet.color6)

        PreferenceUtils.putString(context, "custom_color_1", colorSet.color1)
        PreferenceUtils.putString(context, "custom_color_2", colorSet.color2)
        PreferenceUtils.putString(context, "custom_color_3", colorSet.color3)
        PreferenceUtils.putString(context, "custom_color_4", colorSet.color4)
        PreferenceUtils.putString(context, "custom_color_5", colorSet.color5)
        PreferenceUtils.putString(context, "custom_color_6", colorSet.color6)

        PreferenceUtils.putString(context, "color_set_name", colorSet.name)
        PreferenceUtils.putInt("color_set", 6, context)
    }

    /**
     * Applies a wallpaper that is already on disk. Without the file it only shows an error toast,
     * and nothing is written.
     */
    private fun applyLocalWallpaper(context: Context, background: LedEdgeWallpaper, position: Int) {
        // For example, name "neon" and backgroundName "bg.jpg" give
        // filesDir/wallpaper/neon/bg.jpg.
        val wallpaperPath = File(
            context.filesDir,
            "wallpaper/" + background.name + "/" + background.backgroundName
        )
        if (wallpaperPath.exists()) {
            PreferenceUtils.putString(
                context,
                "background_link",
                wallpaperPath.path
            )
            PreferenceUtils.putInt(
                "background",
                2,
                context
            )

            // Only a list of exactly six colors replaces the saved color set, and any other size
            // leaves the current colors.
            if (background.colors.size == 6) {
                saveCustomColorSet(
                    context, ColorSet(
                        "Custom Color", background.colors[0], background.colors[1],
                        background.colors[2], background.colors[3],
                        background.colors[4], background.colors[5], false
                    )
                )
            }

            // An empty shape keeps the previously saved shape.
            if (background.borderShape.isNotEmpty()) {
                PreferenceUtils.putString(
                    context,
                    "shape",
                    background.borderShape
                )
            }
            // The preview opens first, and a wallpaper with an empty name is not logged.
            showWallpaperPreview(context, position, background.name)
            if (background.name.isNotEmpty()) {
                LiveWallpaperHelper.getInstance()
                    .logLedEdgeWallpaper(context, background.name)
            }
        } else {
            showUnexpectedError()
        }
    }

    /**
     * Uses the local copy when StorageConfigUtils reports one; otherwise it starts a download with
     * a progress dialog.
     */
    private fun selectWallpaper(activity: Activity, background: LedEdgeWallpaper, position: Int) {
        if (StorageConfigUtils.getInstance().hasDownloadedBackground(activity, background)) {
            applyLocalWallpaper(activity, background, position)
        } else {
            if (loadingDialog != null) {
                // A dialog still on screen means a download is running, so a second tap does
                // nothing.
                if (loadingDialog?.isShowing == true) return
            }
            // WorkManager holds the request until a network is connected, and the check below also
            // refuses to start when there is none.
            val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(
                NetworkType.CONNECTED
            ).build()

            if (NetworkUtils.isNetworkConnected(activity)) {
                // The dialog is made non-cancelable when it opens; its cancelable flag at close
                // time picks the branch in the close listener.
                loadingDialog = DownloadDialogBuilder(activity)
                    .apply {
                        this.show()
                        this.loadIcon(activity, background.backgroundUrl)
                        this.withCancelable(false)
                        this.setProgress(0)
                        this.showDownloading()
                    }

                // The keys "name" and "folder" carry the same two fields that applyLocalWallpaper
                // joins into its file path.
                val fileData: Data = Data.Builder()
                    .putString("name", background.backgroundName)
                    .putString("folder", background.name).build()

                val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                    DownloadFileWorkerStorage::class.java
                ).setInputData(fileData).setConstraints(constraints).build()

                // Enqueued before the close listener and the progress thread are set up, so the
                // download runs while the bar animates.
                WorkManager.getInstance(activity).enqueue(workRequest)

                // When the dialog is cancelable, closing it applies the downloaded file. Otherwise
                // the work is cancelled and any partial wallpaper is deleted.
                loadingDialog?.setOnCloseListener {
                    if (loadingDialog?.isCancelable == true) {
                        applyLocalWallpaper(activity, background, position)
                    } else {
                        // cancelAllWork cancels every unfinished request of this app's
                        // WorkManager, not only this download.
                        WorkManager.getInstance(activity).cancelAllWork()
                        StorageConfigUtils.getInstance()
                            .deleteWallpaper(activity, background)
                    }
                    // Resets the bar so the next time the dialog shows, it starts from zero.
                    loadingDialog?.setProgress(0)
                }

                // Advance the progress bar step by step; at 99 start observing the download work
                val t: Thread = Thread(object : Runnable {
                    // Written by the UI-thread step at 99 as well as by this thread's loop.
                    private var i: Int = 0

                    override fun run() {
                        // About 99 steps of 45 ms, so the bar reaches 99 in roughly 4.5 seconds
                        // whatever the real download speed.
                        while (i < 100) {
                            i += 1
                            // Each step carries its own value, so the step at 99 is seen even
                            // when the UI thread runs it after i has moved on.
                            val step = i

                            activity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    loadingDialog?.setProgress(step)

                                    // At 99 the real work result takes over. Setting i to 100 also
                                    // ends the background loop after its current sleep, and only
                                    // one step carries 99, so the observer is attached only once.
                                    if (step == 99) {
                                        i = 100
                                        // A null view means the fragment's view is gone. Then no
                                        // observer is attached, because viewLifecycleOwner would
                                        // not be available.
                                        view?.run {
                                                WorkManager.getInstance(activity)
                                                    .getWorkInfoByIdLiveData(workRequest.id)
                                                    .observe(
                                                        viewLifecycleOwner,
                                                        WallpaperWorkObserver(this@LedEdgeWallpaperFragment)
                                                    )
                                        }
                                    }
                                }
                            })

                            try {
                                // An interrupt is only printed, and the loop goes on with the next
                                // step.
                                Thread.sleep(45)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })

                t.start()
            } else {
                // With no network, no dialog and no work request are created.
                showNetworkError()
            }
        }
    }

    /**
     * Adds a tab at the given index and replaces its look with the custom tab layout. It does
     * nothing when the fragment is detached.
     */
    private fun addCategoryTab(text: String?, position: Int) {
        val act = activity ?: return
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(text), position)
        val tab = binding.tabLayout.getTabAt(position)

        if (tab != null) {
            val view =
                LayoutInflater.from(act).inflate(R.layout.new_custom_tab, null)
            // The custom layout must contain tvTabName, or this throws.
            val textView = view.findViewById<TextView>(R.id.tvTabName)!!
            // Copies the tab's selection state at creation, because the auto-selected first tab
            // gets no listener callback.
            view.isSelected = tab.isSelected
            if (tab.isSelected) {
                textView.setTextColor(Color.WHITE)
                textView.typeface = ResourcesCompat.getFont(act, R.font.svn_avo_bold)
            } else {
                textView.setTextColor(ContextCompat.getColor(act, R.color.color_new_text_disable))
                textView.typeface = ResourcesCompat.getFont(act, R.font.svn_avo_normal)
            }
            textView.text = text
            tab.customView = view
        }
    }
}
