/*
 * Carries one saved alert profile, with its keyword and location lists, under the JSON keys Gson
 * reads.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * When a key is absent, id and name stay empty and status stays active.
 */
data class AlertProfileDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("keywords") val keywords: List<String>? = null,
    @SerializedName("locations") val locations: List<String>? = null,
    @SerializedName("status") val status: String? = "active",
    @SerializedName("created_at") val createdAt: String? = null
)
