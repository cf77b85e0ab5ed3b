/*
 * Reports whether opening a tender unlocked it, along with bid number, tier and quota state.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class OpenTenderResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("unlocked") val unlocked: Boolean = false,
    @SerializedName("bid_number") val bidNumber: String? = null,
    @SerializedName("tier") val tier: String? = null,
    @SerializedName("credits_remaining") val creditsRemaining: Any? = null,
    @SerializedName("limit") val limit: Any? = null,
    @SerializedName("quota_exhausted") val quotaExhausted: Boolean = false,
    @SerializedName("message") val message: String? = null,
)
