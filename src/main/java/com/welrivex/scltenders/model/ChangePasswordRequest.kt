package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * The confirmation is sent separately, so the server checks it against the new password.
 */
data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
