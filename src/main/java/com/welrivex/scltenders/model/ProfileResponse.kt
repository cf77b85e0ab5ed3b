package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Absent success reads as false and an absent profile as null.
 */
data class ProfileResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("profile") val profile: ProfileDto? = null
)
