/*
 * Asks StorageConfigUtils to download a wallpaper named by the name and folder input keys, as an
 * asynchronous WorkManager job. startWork wraps the call in CallbackToFutureAdapter, and the
 * AsyncCallback's onError and onSuccess complete the future with failure or success.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.google.common.util.concurrent.ListenableFuture

class DownloadFileWorkerStorage(
    private val context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val savedFileName = inputData.getString("name")
            val folderName = inputData.getString("folder")
            val asyncImageCallback = object : AsyncCallback {
                override fun onError() {
                    completer.set(Result.failure())
                }

                override fun onSuccess() {
                    completer.set(Result.success())
                }
            }

            // An exception thrown synchronously by downloadWallpaper fails the work; completer.set
            // ignores any completion after the first.
            try {
                if (savedFileName != null && folderName != null) {
                    StorageConfigUtils.getInstance().downloadWallpaper(context, savedFileName, folderName, asyncImageCallback)
                    return@getFuture asyncImageCallback
                } else {
                    // Missing name or folder fails at once, without calling StorageConfigUtils.
                    completer.set(Result.failure())
                }
            } catch (e: Exception) {
                completer.set(Result.failure())
            }

            // The adapter uses the returned object only as a debug tag for the future.
            asyncImageCallback
        }
    }
}
