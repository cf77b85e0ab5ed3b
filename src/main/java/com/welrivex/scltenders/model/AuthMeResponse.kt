package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * A body without "authenticated" reads as false; quotas stay null when the key is absent.
 */
data class AuthMeResponse(
    @SerializedName("authenticated") val authenticated: Boolean = false,
    @SerializedName("user") val user: UserProfile? = null,
    @SerializedName("subscription") val subscription: UserSubscription? = null,
    @SerializedName("quotas") val quotas: Map<String, QuotaBucket>? = null,
    @SerializedName("error") val error: String? = null
)
