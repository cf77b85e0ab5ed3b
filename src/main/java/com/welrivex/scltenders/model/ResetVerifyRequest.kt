package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * The confirmation is sent as given; the server compares it with password.
 */
data class ResetVerifyRequest(
    @SerializedName("email") val email: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("password") val password: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
