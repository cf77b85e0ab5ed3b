/*
 * Holds one alert match, with Gson mapping snake_case JSON keys such as tender_title and
 * matched_keywords onto camelCase properties.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a key absent from the JSON leaves id empty and the rest null.
 */
data class AlertMatchDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("tender_title") val tenderTitle: String? = null,
    @SerializedName("bid_number") val bidNumber: String? = null,
    @SerializedName("buyer_name") val buyerName: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("matched_keywords") val matchedKeywords: List<String>? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
