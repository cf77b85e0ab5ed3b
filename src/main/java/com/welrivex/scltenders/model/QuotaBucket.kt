package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * When isUnlimited is true the two counts carry no meaning.
 */
data class QuotaBucket(
    @SerializedName("is_unlimited") val isUnlimited: Boolean = false,
    @SerializedName("total_allowance") val totalAllowance: Int = 0,
    @SerializedName("remaining") val remaining: Int = 0
)
