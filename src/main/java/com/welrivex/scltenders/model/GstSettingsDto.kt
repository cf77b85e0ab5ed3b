/*
 * Carries GST settings mapped by Gson from snake_case JSON keys; any key left out keeps its
 * default.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class GstSettingsDto(
    @SerializedName("gst_enabled") val gstEnabled: Boolean = true,
    @SerializedName("gst_rate")    val gstRate: Double      = 18.0,
    @SerializedName("gst_mode")    val gstMode: String      = "inclusive"
)
