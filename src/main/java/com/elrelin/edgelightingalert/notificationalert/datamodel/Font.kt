/*
 * Font entry with a selection flag; its body-declared typeface is ignored by equals, hashCode and
 * copy.
 */
package com.elrelin.edgelightingalert.notificationalert.datamodel

import android.graphics.Typeface

data class Font(
    val name: String,
    val resId: Int,
    var isSelected: Boolean = false
) {
    var typeface: Typeface? = null
}
