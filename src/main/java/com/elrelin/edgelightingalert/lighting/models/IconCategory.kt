/*
 * Gson-mapped named group of icons. Its body-level isSelected flag is ignored by equals, hashCode
 * and copy.
 */
package com.elrelin.edgelightingalert.lighting.models

import com.google.gson.annotations.SerializedName

data class IconCategory(
    @SerializedName("name") var name: String? = null,
    @SerializedName("icons") var icons: ArrayList<Icon> = arrayListOf()
) {
    var isSelected: Boolean = false
}
