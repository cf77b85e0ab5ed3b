package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every field stays null when its key is absent from the JSON.
 */
data class ProfileDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("gstin") val gstin: String? = null,
    @SerializedName("phone") val phone: String? = null
)
