/*
 * Holds the JSON body for creating an alert profile, with Gson mapping each property to its
 * snake_case key.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * When channels is omitted, both in_app and mobile default to true.
 */
data class CreateAlertProfileRequest(
    @SerializedName("name") val name: String,
    @SerializedName("include_keywords") val includeKeywords: List<String>,
    @SerializedName("locations") val locations: List<String>,
    @SerializedName("channels") val channels: Map<String, Boolean> = mapOf("in_app" to true, "mobile" to true)
)
