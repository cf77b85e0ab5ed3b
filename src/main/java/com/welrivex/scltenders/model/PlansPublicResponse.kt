package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys read as false and an empty plan list.
 */
data class PlansPublicResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("plans") val plans: List<SubscriptionPlanDto> = emptyList()
)
