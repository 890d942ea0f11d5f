/*
 * Holds the image and video names, folder and category of a wallpaper, with optional URIs set
 * later.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.net.Uri

data class MagicalWallpaper(
    val image_name: String, val video_name: String,
    val folder: String, val category: String, var image_url: Uri? = null, var video_url: Uri? = null
)
