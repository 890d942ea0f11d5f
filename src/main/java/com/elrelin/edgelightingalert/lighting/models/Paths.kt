/*
 * Gson-mapped path entry with an id, data and opacity, each kept as a nullable string.
 */
package com.elrelin.edgelightingalert.lighting.models

import com.google.gson.annotations.SerializedName

data class Paths(
    @SerializedName("id") var id: String? = null,
    @SerializedName("data") var data: String? = null,
    @SerializedName("opacity") var opacity: String? = null
)
