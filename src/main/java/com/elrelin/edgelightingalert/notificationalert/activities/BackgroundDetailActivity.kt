/*
 * Shows a two-column grid of video backgrounds taken from a thumbnail passed in the launching
 * intent, and applies a tapped one as the live wallpaper. A tap either uses a video already saved
 * in the app's files folder or downloads it first. The thumbnail image is fetched through a
 * Firebase Storage download URL and a WorkManager job, and only after that job succeeds is the
 * video fetched the same way. One progress dialog covers both downloads and is dismissed on
 * success, on failure or in onDestroy. Applying a video stores its path in preferences and opens
 * the system live-wallpaper chooser for MagicLiveWallpaperService.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.azmobile.adsmodule.AdManager
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.livewallpaper.MagicLiveWallpaperService
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.notificationalert.adapter.BackgroundDetailAdapter
import com.elrelin.edgelightingalert.notificationalert.adapter.OnBackgroundDetailClickListener
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundDetailItem
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail
import com.elrelin.edgelightingalert.notificationalert.datamodel.DownloadFileWorker
import com.elrelin.edgelightingalert.notificationalert.utils.LiveWallpaperHelper
import com.elrelin.edgelightingalert.notificationalert.utils.showToast
import app.ui.binding.BackgroundDetailBinding
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.File

class BackgroundDetailActivity : AppCompatActivity() {
    private lateinit var binding: BackgroundDetailBinding

    /**
     * Root of the default Firebase Storage bucket, set in onCreate; it is nullable, so every child
     * lookup uses safe calls and does nothing while it is null.
     */
    private var storageReference: StorageReference? = null
    /**
     * Holds the dialog most recently created by showDownloadDialog; every success and failure
     * callback below, and onDestroy, dismisses it through this one reference.
     */
    private var progressDialog: AlertDialog? = null

    private lateinit var mAdapter: BackgroundDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackgroundDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, thumbnail is null and the let block below is skipped, leaving
        // an empty grid with no click listener.
        val thumbnail = intent.getParcelableExtra<BackgroundThumbnail>("thumbnail")

        storageReference = FirebaseStorage.getInstance().reference

        mAdapter = BackgroundDetailAdapter(this)
        // Stable ids are switched on before the adapter is attached to the RecyclerView, because
        // RecyclerView throws if this is changed once the adapter has observers.
        mAdapter.setHasStableIds(true)

        setSupportActionBar(binding.toolbar)

        binding.backgroundRecycler.apply {
            layoutManager = GridLayoutManager(this@BackgroundDetailActivity, 2)
            adapter = mAdapter
        }

        thumbnail?.let { thumbs ->
            mAdapter.setData(createItems(thumbs).toMutableList(), thumbs.folder)
            mAdapter.setListener(object : OnBackgroundDetailClickListener {
                override fun onBackgroundDetailClick(position: Int, item: BackgroundDetailItem) {
                    // Taps on a video that has not been saved start the two-step download; taps on
                    // a saved video apply it at once.
                    if (!isVideoDownloaded(thumbs, item)) {
                        downloadTheme(thumbs, item)
                    } else {
                        // Uses the same relative path that downloadTheme passes to the worker as
                        // its folder.
                        val folder = File(filesDir, "background/${thumbs.folder}")
                        if (folder.exists()) {
                            // If the file has gone missing since the check, the tap does nothing.
                            File(folder, item.video_name).takeIf { it.exists() }?.let { file ->
                                setLiveWallpaper(file.path)
                            }
                        }
                    }
                }

            })

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    private fun setLiveWallpaper(path: String?) {
        path?.let {
            // Update Wallpaper type
            PreferenceUtils.putInt(
                "background",
                2,
                this
            )
            // The same path is stored under both keys, and the wallpaper type is set to 2 first.
            PreferenceUtils.putString(this, "background_link", it)
            // The magical live wallpaper plays the applied link.
            PreferenceUtils.putString(this, "finish_background_link", it)
            // Opens the system preview screen for the given live-wallpaper component, where the
            // user confirms the change.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(
                    this,
                    MagicLiveWallpaperService::class.java
                )
            )
            // If no activity handles the intent, the error is only logged and the preferences
            // written above remain set.
            try {
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                Log.e("wallpaper", e.toString())
            }
        }
    }

    // start download theme
    private fun downloadTheme(thumbnail: BackgroundThumbnail, item: BackgroundDetailItem) {
        // Storage paths are built from the folder and the item's file names; for folder "ocean"
        // and video "a.mp4" this gives "led_edge/background/ocean/video/a.mp4".
        val linkVideo = "led_edge/background/${thumbnail.folder}/video/${item.video_name}"
        val linkThumb = "led_edge/background/${thumbnail.folder}/video_thumbnail/${item.image_name}"

        // With this constraint, WorkManager holds each job until a network connection is present.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Without a network the user gets only a toast, and no dialog or work is started.
        if (isNetworkAvailable()) {
            showDownloadDialog()
            // Resolving the download URL is asynchronous; the image job is enqueued only once the
            // URL is known.
            storageReference?.child(linkThumb)?.downloadUrl?.addOnSuccessListener {
                val dataInput =
                    Data.Builder().putString("url", it.toString())
                        .putString("name", item.image_name)
                        .putString(
                            "folder",
                            "background/${thumbnail.folder}"
                        )
                        .build()
                val workRequest =
                    OneTimeWorkRequest.Builder(DownloadFileWorker::class.java).setInputData(dataInput).setConstraints(constraints)
                        .build()
                WorkManager.getInstance(this)
                    .enqueue(workRequest)

                // The observer is bound to this activity's lifecycle, so it stops receiving
                // updates once the activity is destroyed.
                WorkManager.getInstance(this)
                    .getWorkInfoByIdLiveData(workRequest.id)
                    .observe(this) { info ->
                        if (info != null) {
                            // Only SUCCEEDED and FAILED are handled; ENQUEUED, RUNNING, BLOCKED
                            // and CANCELLED updates do nothing and leave the dialog showing.
                            when {
                                // The video is requested only after the thumbnail job succeeds, so
                                // a failed image download means the video is never fetched.
                                info.state === WorkInfo.State.SUCCEEDED -> {
                                    // downloan video
                                    storageReference?.child(linkVideo)?.downloadUrl?.addOnSuccessListener { resultVideo ->
                                        val dataInputVideo =
                                            Data.Builder()
                                                .putString(
                                                    "url",
                                                    resultVideo.toString()
                                                )
                                                .putString(
                                                    "name",
                                                    item.video_name
                                                )
                                                .putString(
                                                    "folder",
                                                    "background/${thumbnail.folder}"
                                                )
                                                .build()
                                        val workRequestVideo = OneTimeWorkRequest.Builder(
                                            DownloadFileWorker::class.java
                                        ).setInputData(dataInputVideo).setConstraints(constraints).build()

                                        WorkManager.getInstance(this)

                                            .enqueue(workRequestVideo)

                                        WorkManager.getInstance(this)

                                            .getWorkInfoByIdLiveData(workRequestVideo.id)

                                            .observe(this) { info ->
                                                if (info != null) {
                                                    // When the video job succeeds, the dialog is closed
                                                    // and the grid is rebuilt before the wallpaper is
                                                    // applied.
                                                    if (info.state === WorkInfo.State.SUCCEEDED) {
                                                        progressDialog?.dismiss()
                                                        // The grid is refilled with items rebuilt from the
                                                        // same thumbnail.
                                                        mAdapter.setData(createItems(thumbnail).toMutableList(), thumbnail.folder)
                                                        val folder = File(filesDir, "background/${thumbnail.folder}")
                                                        // The wallpaper is applied only if the worker
                                                        // actually left the file at the expected path; the
                                                        // event is logged just before applying.
                                                        File(folder, item.video_name).takeIf { it.exists() }?.let { file ->
                                                            LiveWallpaperHelper.getInstance().logEvenMagicLive(this, item.video_name)
                                                            setLiveWallpaper(file.path)
                                                        }
                                                    } else if (info.state === WorkInfo.State.FAILED) {
                                                        progressDialog?.dismiss()
                                                        showToast(
                                                            R.string.notification_network
                                                        )
                                                    }
                                                }
                                            }

                                    }?.addOnFailureListener(OnFailureListener {
                                        progressDialog?.dismiss()
                                        showToast(R.string.notification_network)
                                    })
                                }

                                info.state === WorkInfo.State.FAILED -> {
                                    progressDialog?.dismiss()
                                    showToast(R.string.notification_network)
                                }
                            }
                        }
                    }
            }?.addOnFailureListener(OnFailureListener {
                progressDialog?.dismiss()
                showToast(R.string.notification_network)
            })
        } else {
            showToast(R.string.notification_network)
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts as available, whether or not it can reach the server.
        return cm.activeNetworkInfo != null
    }

    /**
     * Builds one grid item per image and video pair; the two lists are paired by index.
     */
    private fun createItems(thumbnail: BackgroundThumbnail): List<BackgroundDetailItem> {
        val result = mutableListOf<BackgroundDetailItem>()
        val images = thumbnail.video_thumbnail
        val videos = thumbnail.video
        if (images.isNotEmpty() && videos.isNotEmpty()) {
            // zip stops at the shorter list, so three images and two videos give two items, and a
            // video without a matching image is never shown.
            images.zip(videos) { image, video ->
                result.add(BackgroundDetailItem(image, video, null, null))
            }
        }
        return result
    }

    /**
     * Counts a video as downloaded when its file name matches an entry in the folder listing; a
     * missing folder, or a null listing from File.list, gives false.
     */
    private fun isVideoDownloaded(thumbnail: BackgroundThumbnail, item: BackgroundDetailItem): Boolean {
        val folder = File(filesDir, "background/${thumbnail.folder}")
        if (folder.exists()) {
            val fileNames: Array<String>? = folder.list()
            if (fileNames != null) {
                for (fileName in fileNames) {
                    if (fileName == item.video_name) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Inflates the download layout into a new dialog and shows it at once.
     */
    private fun showDownloadDialog() {
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_download_theme, null)
        progressDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .show()
        // Touches outside the dialog do not close it, so it stays visible while the downloads run.
        progressDialog?.setCanceledOnTouchOutside(false)
    }

    override fun onBackPressed() {
        // finish runs from the ad manager's callback, so the screen closes only after that
        // callback fires.
        AdManager.getInstance().showInterstitialAd(this) { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button follows the same ad-then-finish path as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
