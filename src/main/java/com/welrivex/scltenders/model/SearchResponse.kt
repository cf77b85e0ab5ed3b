/*
 * Wraps a search payload with a status string, as Gson reads it.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: SearchData
)
