/*
 * Gson-mapped icon made of a name, a size and path entries. isSelected sits outside the
 * constructor, so equals, hashCode and copy ignore it.
 */
package com.elrelin.edgelightingalert.lighting.models

import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("name")
    var name: String?=null,
    @SerializedName("size")
    var size: Int,
    @SerializedName("paths")
    var paths: ArrayList<Paths> = arrayListOf(),
) {
    var isSelected: Boolean = false
}
