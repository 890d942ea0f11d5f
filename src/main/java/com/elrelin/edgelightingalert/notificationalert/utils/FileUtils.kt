package com.elrelin.edgelightingalert.notificationalert.utils

import android.net.Uri
import java.io.File

object FileUtils {
    // A stored link with a scheme ("content://", "file://") rather than a plain path
    @JvmStatic
    fun isContentUri(link: String): Boolean = Uri.parse(link).scheme != null

    // Only a file:// URI maps to a path without a resolver; other URIs give null
    @JvmStatic
    fun getPathFromUri(link: String): String? {
        val uri = Uri.parse(link)
        return if (uri.scheme == "file") uri.path else null
    }

    @JvmStatic
    fun isFilePath(path: String?): Boolean = path != null && File(path).isFile

    @JvmStatic
    fun containsFile(folder: File, name: String): Boolean = File(folder, name).exists()

    // Deletes folders with everything in them
    @JvmStatic
    fun delete(file: File) {
        file.deleteRecursively()
    }
}
