/*
 * Gson-mapped suggestion API reply holding a status, an optional query and matched SuggestionItem
 * entries.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class SuggestionResponse(
    @SerializedName("status")  val status: String,
    @SerializedName("query")   val query: String? = null,
    @SerializedName("results") val results: List<SuggestionItem> = emptyList()
)
