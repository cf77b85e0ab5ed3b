package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is sent, empty strings included.
 */
data class ProfileUpdateRequest(
    @SerializedName("name") val name: String,
    @SerializedName("company") val company: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
    @SerializedName("gstin") val gstin: String
)
