package com.elrelin.edgelightingalert.lighting.models

import com.google.gson.annotations.SerializedName

/**
 * The cloud config (cloud_config/config.json): the geometry for the phone model it names.
 */
data class LogInfo(
    @SerializedName("model") var model: String? = null,
    @SerializedName("logTheme") var logTheme: LogTheme? = null
)
