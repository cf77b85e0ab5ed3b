/*
 * Device list response; activeCount is read from its own key, not counted from devices.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class DevicesResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("devices")
    val devices: List<DeviceItem> = emptyList(),
    @SerializedName("active_count")
    val activeCount: Int = 0
)
