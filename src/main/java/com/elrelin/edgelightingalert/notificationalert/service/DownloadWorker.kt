/*
 * Runs on a WorkManager background thread. It requires all five input strings and returns failure
 * when any of them is missing. It first copies the thumbnail URL stream into the target folder,
 * then blocks until the storage download of the video finishes. Any exception on either step
 * becomes failure, and files already written are left in place.
 */
package com.elrelin.edgelightingalert.notificationalert.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Downloads one magical live wallpaper into filesDir/background/<folder>: the thumbnail from its
 * download URL as <image_name>, then the video from its storage path as <video_name>.
 */
class DownloadWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val videoPath = inputData.getString("video_path")
        val thumbnailUrl = inputData.getString("thumbnail_url")
        val folder = inputData.getString("folder")
        val imageName = inputData.getString("image_name")
        val videoName = inputData.getString("video_name")
        // A missing key is not retried: the work ends as a failure right away.
        if (videoPath == null || thumbnailUrl == null || folder == null || imageName == null || videoName == null) {
            return Result.failure()
        }
        return try {
            val directory = File(context.filesDir, "background/$folder")
            // mkdirs also creates a missing "background" parent and does nothing when the folder
            // already exists.
            directory.mkdirs()
            // The thumbnail is fetched first, so if it throws, the video download never starts.
            URL(thumbnailUrl).openStream().use { input ->
                FileOutputStream(File(directory, imageName)).use { input.copyTo(it) }
            }
            // Waits on this worker thread for the storage download to finish.
            Tasks.await(FirebaseStorage.getInstance().reference.child(videoPath).getFile(File(directory, videoName)))
            Result.success()
        } catch (e: Exception) {
            // This also catches the exception Tasks.await raises when the storage task fails.
            Result.failure()
        }
    }
}
