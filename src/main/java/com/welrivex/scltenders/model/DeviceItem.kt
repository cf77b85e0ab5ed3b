/*
 * One device entry; each field is nullable and stays null when its JSON key is missing.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class DeviceItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
    @SerializedName("last_seen_at")
    val lastSeenAt: String? = null
)
