package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every field stays null when absent; SessionManager supplies its own fallbacks.
 */
data class UserSubscription(
    @SerializedName("status") val status: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("plan_id") val planId: String? = null,
    @SerializedName("plan_name") val planName: String? = null
)
