package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for a fresh code for the same email and purpose as the first send.
 */
data class ResendOtpRequest(
    @SerializedName("email") val email: String,
    @SerializedName("purpose") val purpose: String
)
