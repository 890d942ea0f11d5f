/*
 * Parcelable background record holding video and video-thumbnail name lists, folder and thumbnail
 * names, and one mutable, optional image Uri.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackgroundThumbnail(
    val video: List<String>,
    val video_thumbnail: List<String>,
    val folder: String,
    val name: String,
    val thumbnail: String,
    val thumbnail_folder: String,
    var image_url: Uri? = null
): Parcelable
