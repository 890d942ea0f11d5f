package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.graphics.drawable.Drawable

/**
 * A row of the app list: an installed app with its label and icon, ticked when it is in
 * AppSettings' app list.
 */
data class ApplicationInfoToShow(
    val packageName: String,
    val name: String,
    val icon: Drawable,
    var isSelected: Boolean
)
