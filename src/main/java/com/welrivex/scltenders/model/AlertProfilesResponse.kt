/*
 * Wraps a profile list reply; absent flags read false and absent profiles become an empty list.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class AlertProfilesResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("entitled") val entitled: Boolean = false,
    @SerializedName("profiles") val profiles: List<AlertProfileDto> = emptyList()
)
