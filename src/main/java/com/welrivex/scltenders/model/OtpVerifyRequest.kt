package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * purpose is "login" or "signup", the flow the code was sent for.
 */
data class OtpVerifyRequest(
    @SerializedName("email") val email: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("purpose") val purpose: String
)
