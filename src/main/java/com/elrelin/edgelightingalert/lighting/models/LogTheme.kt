package com.elrelin.edgelightingalert.lighting.models

import com.google.gson.annotations.SerializedName

/**
 * The screen geometry of one phone model (corners and cut-outs), read from the cloud config.
 */
data class LogTheme(
    @SerializedName("cornerTop") var cornerTop: Int = 0,
    @SerializedName("cornerBottom") var cornerBottom: Int = 0,
    @SerializedName("notchCheck") var isNotchCheck: Boolean = false,
    @SerializedName("notchTop") var notchTop: Int = 0,
    @SerializedName("notchBottom") var notchBottom: Int = 0,
    @SerializedName("notchHeight") var notchHeight: Int = 0,
    @SerializedName("notchRadiusTop") var notchRadiusTop: Int = 0,
    @SerializedName("notchRadiusBottom") var notchRadiusBottom: Int = 0,
    @SerializedName("holeShape") var holeShape: String? = null,
    @SerializedName("holeX") var holeX: Int = 0,
    @SerializedName("holeY") var holeY: Int = 0,
    @SerializedName("holeRadiusX") var holeRadiusX: Int = 0,
    @SerializedName("holeRadiusY") var holeRadiusY: Int = 0,
    @SerializedName("holeCorner") var holeCorner: Int = 0,
    @SerializedName("infinityShape") var infinityShape: String? = null,
    @SerializedName("infinityWidth") var infinityWidth: Int = 0,
    @SerializedName("infinityHeight") var infinityHeight: Int = 0,
    @SerializedName("infinityRadiusTop") var infinityRadiusTop: Int = 0,
    @SerializedName("infinityRadiusBottom") var infinityRadiusBottom: Int = 0
)
