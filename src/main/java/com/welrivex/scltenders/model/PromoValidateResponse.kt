package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * A rejected code comes back with success false and no breakdown.
 */
data class PromoValidateResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("breakdown") val breakdown: PromoBreakdownDto? = null
)
