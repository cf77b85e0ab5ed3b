package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Request body naming the account whose password is to be reset.
 */
data class ResetOtpRequest(
    @SerializedName("email") val email: String
)
