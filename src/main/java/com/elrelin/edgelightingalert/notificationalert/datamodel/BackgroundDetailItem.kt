/*
 * Pairs an image name and a video name with optional Uris that can be set later.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.net.Uri

data class BackgroundDetailItem(
    val image_name: String,
    val video_name: String,
    var image_url: Uri? = null,
    var video_url: Uri? = null
)
