/*
 * Runs as a WorkManager job that downloads a URL into a file under the app's private files
 * directory. doWork reads the url, name and folder input keys and calls downloadFile synchronously
 * on the worker thread. Any exception from connecting, creating the folder or copying becomes
 * Result.failure, which WorkManager does not retry.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadFileWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {

        val url = inputData.getString("url")
        val savedFileName = inputData.getString("name")
        val folderName = inputData.getString("folder")
        // Input values are nullable strings, so the download runs only when all three keys were
        // supplied.
        return if(url != null && savedFileName != null && folderName != null) {
            try {
                downloadFile(url, savedFileName, folderName)
                Result.success()
            } catch(e: Exception) {
                Result.failure()
            }
        } else {
            Result.success()
        }
    }

    private fun downloadFile(url: String, savedFileName: String, folderName: String){
        val downloadUrl = URL(url)

        val urlConnection = downloadUrl.openConnection()
        urlConnection.connect()

        // openStream opens its own connection; the bytes come from this stream, not from
        // urlConnection.
        val bis = BufferedInputStream(downloadUrl.openStream())

        // Folder is resolved under filesDir, e.g. folder "bg" and name "a.mp4" give
        // filesDir/bg/a.mp4; mkdirs also creates missing parents.
        val imageDirectory = File(
            context.filesDir,
            folderName
        )
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs()
        }

        val savedFile = File(
            imageDirectory,
            savedFileName
        )


        // An existing file with the same name is truncated, so a repeat download replaces it.
        val fos = FileOutputStream(savedFile)

        // Copies the stream in 1024-byte chunks until read returns -1 at end of stream. Both
        // streams are closed also when a read or write throws.
        try {
            val data = ByteArray(1024)
            var count = bis.read(data)
            while (count != -1) {
                fos.write(data,0, count)
                count = bis.read(data)
            }

            fos.flush()
        } finally {
            fos.close()
            bis.close()
        }
    }
}
