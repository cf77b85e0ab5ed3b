package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * The timing fields stay null when absent, so callers pick their own defaults. Their camelCase
 * spellings are accepted too; if both appear, Gson keeps the later.
 */
data class OtpDispatchResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("email") val email: String? = null,
    @SerializedName(value = "expires_in_minutes", alternate = ["expiresInMinutes"]) val expiresInMinutes: Int? = null,
    @SerializedName(value = "resend_cooldown_seconds", alternate = ["resendCooldownSeconds"]) val resendCooldownSeconds: Int? = null
)
