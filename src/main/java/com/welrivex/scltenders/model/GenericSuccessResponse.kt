package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * A body without "success" reads as false; message stays null when absent.
 */
data class GenericSuccessResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null
)
