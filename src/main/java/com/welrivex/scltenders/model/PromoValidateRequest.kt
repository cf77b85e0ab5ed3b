package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * A null code is left out by Gson, which asks for the plan's plain breakdown.
 */
data class PromoValidateRequest(
    @SerializedName("plan_id") val planId: String,
    @SerializedName("code") val code: String? = null
)
