/*
 * Shows a grid of magical live wallpapers with category tabs, both fed by the activity-scoped
 * WallpaperViewModel. Tapping an item checks for its video under filesDir/background/<folder>. If
 * the video is missing, the fragment resolves a thumbnail URL from Firebase Storage, enqueues a
 * DownloadWorker and follows it through a progress dialog. If the video is present, it opens a
 * preview screen or applies the live wallpaper. A successful apply copies a stored preference and
 * sends a local broadcast, and onViewCreated must build the adapter before the observers that use
 * it are attached.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.azmobile.adsmodule.AdsConfig
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.notificationalert.activities.WallpaperPreviewActivity
import com.elrelin.edgelightingalert.notificationalert.adapter.MagicalLiveWallpaperAdapter
import com.elrelin.edgelightingalert.notificationalert.customview.DownloadDialogBuilder
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail
import com.elrelin.edgelightingalert.notificationalert.datamodel.MagicalWallpaper
import com.elrelin.edgelightingalert.notificationalert.service.DownloadWorker
import com.elrelin.edgelightingalert.notificationalert.utils.LiveWallpaperHelper
import com.elrelin.edgelightingalert.notificationalert.utils.NetworkUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.notificationalert.utils.showToast
import com.elrelin.edgelightingalert.notificationalert.utils.applyLiveWallpaper
import com.elrelin.edgelightingalert.notificationalert.viewmodel.WallpaperViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import app.ui.binding.MagicalLiveBinding
import java.io.File

class MagicalLiveFragment : Fragment() {
    /**
     * Stays null until the first download starts; while it is showing, startDownload returns
     * early, so repeated taps do not enqueue duplicate work.
     */
    private var downloadDialog: DownloadDialogBuilder? = null
    /**
     * Assigned in setupRecyclerView; the LiveData observers and the download observer both call
     * it, so it must exist before observeViewModel runs.
     */
    private lateinit var mAdapter: MagicalLiveWallpaperAdapter
    /**
     * Assigned in onViewCreated; while it is null, startDownload's Firebase chain does nothing.
     */
    private var storageReference: StorageReference? = null
    /**
     * Lazy and held by the fragment, so the same binding and root view are returned on every
     * onCreateView.
     */
    private val binding by lazy { MagicalLiveBinding.inflate(layoutInflater) }
    private val viewModel: WallpaperViewModel by activityViewModels()
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; results go to handleActivityResult.
     */
    private val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    /**
     * Positions 3 and above need premium: a free user tapping position 2 applies directly, while
     * tapping position 3 gets WallpaperPreviewActivity with the video path and name. The event is
     * logged only if the file exists, but the apply is attempted either way.
     */
    private fun openVideo(context: Context, wallpaper: MagicalWallpaper, position: Int) {
        val rootFile = File(context.filesDir, "background/" + wallpaper.folder)
        val videoFile = File(rootFile, wallpaper.video_name)
        if (position >= 3 && !AdsConfig.isPremium) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java).apply {
                putExtra("key_magical_live_video_path", videoFile.path)
                putExtra("key_wallpaper_name", wallpaper.video_name)
            }
            startActivity(intent)
        } else {
            if (videoFile.exists()) {
                LiveWallpaperHelper.getInstance().logEvenMagicLive(context, wallpaper.video_name)
            }
            context.applyLiveWallpaper(videoFile.path, resultLauncher)
        }
    }

    private fun startDownload(activity: Activity, wallpaper: MagicalWallpaper, index: Int) {
        if (downloadDialog != null && downloadDialog!!.isShowing) return
        // Remote paths mirror the item fields, e.g. folder "f" and video "v.mp4" give
        // led_edge/background/f/video/v.mp4; the worker receives this path rather than a URL.
        val videoPath = "led_edge/background/" + wallpaper.folder + "/video/" + wallpaper.video_name
        val thumbnailPath = "led_edge/background/" + wallpaper.folder + "/video_thumbnail/" + wallpaper.image_name
        // With a CONNECTED constraint, the request waits in ENQUEUED while offline instead of
        // running and failing.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Without a network, only a toast is shown and no dialog or work is created.
        if (NetworkUtils.isNetworkConnected(activity)) {
            downloadDialog = DownloadDialogBuilder(activity)
            downloadDialog?.apply {
                show()
                wallpaper.image_url?.let { uri ->
                    loadIcon(activity, uri.toString())
                }
                // Starting non-cancelable matters: the close listener below reads isCancelable to
                // tell an unfinished download from a finished one.
                withCancelable(false)
                setProgress(0)
                showDownloading()
            }

            // Only the thumbnail's download URL is resolved here; the video itself is fetched by
            // the worker from videoPath.
            storageReference?.child(thumbnailPath)
                ?.downloadUrl
                ?.addOnSuccessListener { thumbnailUri ->
                    downloadDialog?.setOnCloseListener {
                        downloadDialog?.setProgress(0)
                        if (downloadDialog?.isCancelable == true) {
                            openVideo(activity, wallpaper, index)
                        } else {
                            WorkManager.getInstance(activity).cancelAllWork()
                            StorageConfigUtils.getInstance().deleteBackground(activity, wallpaper)
                        }
                    }

                    // The input keys carry the remote video path, the thumbnail URL and the names
                    // used to place the files locally.
                    val request = OneTimeWorkRequestBuilder<DownloadWorker>()
                        .setConstraints(constraints)
                        .setInputData(
                            workDataOf(
                                "video_path" to videoPath,
                                "thumbnail_url" to thumbnailUri.toString(),
                                "folder" to wallpaper.folder,
                                "image_name" to wallpaper.image_name,
                                "video_name" to wallpaper.video_name
                            )
                        )
                        .build()
                    val workManager = WorkManager.getInstance(activity)
                    workManager.enqueue(request)
                    // Tied to the fragment, which unlike its view is still there when the lookup
                    // answers after the user left, so updates stop once the fragment is destroyed.
                    // Only SUCCEEDED and FAILED are acted on; RUNNING, ENQUEUED and CANCELLED leave
                    // the dialog unchanged.
                    workManager.getWorkInfoByIdLiveData(request.id).observe(this@MagicalLiveFragment) { workInfo ->
                        if (workInfo != null) {
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                // Refreshes this item's cell so the grid reflects the newly stored
                                // video.
                                mAdapter.refreshItem(wallpaper)
                                downloadDialog?.setProgress(100)
                                downloadDialog?.showDownloadSuccess()
                            } else if (workInfo.state == WorkInfo.State.FAILED) {
                                activity.showToast(R.string.notification_network)
                                downloadDialog?.showDownloadFailed()
                                // Closed here, as on the other download screens: its close
                                // button would apply the missing video.
                                downloadDialog?.dismiss()
                            }
                        }
                    }
                }
                ?.addOnFailureListener {
                    // Reached when the thumbnail URL lookup fails, before any work is enqueued.
                    onDownloadFailure(activity, it)
                }
        } else {
            activity.showToast(R.string.notification_network)
        }
    }

    /**
     * Shows the failed state and a network toast, then closes the dialog; nothing was enqueued, so
     * there is nothing to cancel.
     */
    private fun onDownloadFailure(activity: Activity, exception: Exception) {
        downloadDialog?.showDownloadFailed()
        activity.showToast(R.string.notification_network)
        // No close listener is set yet, so the dialog would stay open.
        downloadDialog?.dismiss()
    }

    /**
     * Column count comes from a string resource that varies by configuration qualifier:
     * "landscape" and "sw600dp" give 3, "sw600dp-land" gives 4, and any other value gives 2.
     */
    private val screenSpanCount: Int
        get() {
            return when (resources.getString(R.string.screenSize)) {
                "landscape" -> {
                    3
                }

                "sw600dp" -> {
                    3
                }

                "sw600dp-land" -> {
                    4
                }

                else -> {
                    2
                }
            }
        }

    /**
     * Both lists drive the same no-internet panel, so whichever emits last wins. For example, a
     * non-empty thumbnail list followed by an empty wallpaper list leaves the panel showing.
     */
    private fun observeViewModel() {
        viewModel.backgroundThumbnails.observe(viewLifecycleOwner) { backgrounds ->
            if (backgrounds.isNotEmpty()) {
                addTabs(backgrounds)
                updateNoInternetState(false)
            } else {
                updateNoInternetState(true)
            }
        }

        viewModel.magicalWallpapers.observe(viewLifecycleOwner) { wallpapers ->
            if (wallpapers.isNotEmpty()) {
                mAdapter.setWallpapers(wallpapers.toMutableList())
                updateNoInternetState(false)
            } else {
                updateNoInternetState(true)
            }
        }

        // The progress bar and the retry button are always shown in opposite states.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            updateLoadingState(isLoading)
        }
    }

    /**
     * Tab 0 is always "All"; the background at list index i goes to tab i + 1.
     */
    private fun addTabs(backgrounds: List<BackgroundThumbnail>) {
        if (context == null) return

        // Each update lays the tabs out anew.
        binding.tabLayout.removeAllTabs()
        // Clearing listeners before re-adding one keeps repeated updates from stacking duplicate
        // filter callbacks.
        binding.tabLayout.clearOnTabSelectedListeners()
        val allTab = getString(R.string.all)
        addTab(allTab, 0)
        backgrounds.forEachIndexed { index, background ->
            addTab(background.name, index + 1)
        }

        // The listener is attached only after all tabs exist, so the automatic selection of the
        // first tab during addTab does not trigger a filter call.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.isSelected = true
                val tvTab = customView?.findViewById<TextView>(R.id.tvTabName)
                tvTab?.setTextColor(Color.WHITE)
                val activity = activity
                if (activity != null && tvTab != null) {
                    tvTab.typeface = ResourcesCompat.getFont(activity, R.font.svn_avo_bold)
                }
                // The "All" tab passes an empty constraint to the adapter's filter; any other tab
                // filters by its own label text.
                if (tab.text == getString(R.string.all)) {
                    mAdapter.filter.filter("")
                } else {
                    mAdapter.filter.filter(tab.text)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.isSelected = false
                val tvTab = customView?.findViewById<TextView>(R.id.tvTabName)
                val activity = activity
                if (activity != null && tvTab != null) {
                    tvTab.setTextColor(ContextCompat.getColor(activity, R.color.color_new_text_disable))
                    tvTab.typeface = ResourcesCompat.getFont(activity, R.font.svn_avo_normal)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Each tap routes either to a download or to opening the stored video, depending on whether
     * the file is already on disk.
     */
    private fun setupRecyclerView() {
        mAdapter =
            MagicalLiveWallpaperAdapter { item, position ->
                activity?.let { activity ->
                    if (!isVideoDownloaded(activity, item)) {
                        startDownload(activity, item, position)
                    } else {
                        openVideo(activity, item, position)
                    }
                }
            }

        mAdapter.setHasStableIds(true)
        binding.recycleBackgroundList.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(activity, screenSpanCount)
        }

        // Retry asks the view model to fetch again; the loading and list observers then update the
        // screen.
        binding.btnRetry.setOnClickListener {
            viewModel.fetchMissingCatalogs()
        }
    }

    /**
     * Matches by exact file name inside the wallpaper's folder. A missing folder, a null listing
     * or an empty folder all return false.
     */
    private fun isVideoDownloaded(context: Context, item: MagicalWallpaper): Boolean {
        val rootFile = File(context.filesDir, "background/" + item.folder)
        if (rootFile.exists()) {
            rootFile.list()?.let { files ->
                if (files.isNotEmpty()) {
                    for (i in files.indices) {
                        if (files[i] == item.video_name) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns silently when detached. Reads the tab back by index and replaces its content with a
     * custom view styled from its current selection state.
     */
    private fun addTab(tabName: String, index: Int) {
        val activity = activity ?: return

        val tab = binding.tabLayout.newTab().setText(tabName)
        binding.tabLayout.addTab(tab, index)


        val currentTab = binding.tabLayout.getTabAt(index)
        currentTab?.let {

            val customView = LayoutInflater.from(activity).inflate(R.layout.new_custom_tab, null)
            val tvTab = customView.findViewById<TextView>(R.id.tvTabName)!!
            // The first tab added to an empty TabLayout is selected automatically, so "All" starts
            // white and bold while later tabs start dimmed.
            customView.isSelected = currentTab.isSelected
            if (currentTab.isSelected) {
                tvTab.setTextColor(Color.WHITE)
                tvTab.typeface = ResourcesCompat.getFont(activity, R.font.svn_avo_bold)
            } else {
                tvTab.setTextColor(ContextCompat.getColor(activity, R.color.color_new_text_disable))
                tvTab.typeface = ResourcesCompat.getFont(activity, R.font.svn_avo_normal)
            }
            tvTab.text = tabName
            currentTab.customView = customView
        }
    }

    /**
     * Swaps the list container and the no-internet panel, so exactly one of them is visible.
     */
    private fun updateNoInternetState(hasError: Boolean) {
        binding.containerBackgroundList.isVisible = !hasError
        binding.clNoInternet.isVisible = hasError
    }

    private fun updateLoadingState(isLoading: Boolean) {
        binding.progressBar.isVisible = isLoading
        binding.btnRetry.isVisible = !isLoading
    }

    /**
     * Acts only on RESULT_OK. It copies background_link into finish_background_link, then
     * broadcasts ACTION_UPDATE_MAGICAL_LIVE locally for MagicLiveWallpaperService.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val path = PreferenceUtils.getString("background_link", context)
            PreferenceUtils.putString(context, "finish_background_link", path)
            activity?.let {
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent(MagicLiveWallpaperService.ACTION_UPDATE_MAGICAL_LIVE))
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Order matters: the storage reference and adapter are set first, because LiveData observers
     * can deliver cached values immediately on observe and those values reach mAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storageReference = FirebaseStorage.getInstance().reference
        setupRecyclerView()
        observeViewModel()
    }
}
