package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * data is kept as a loose map, so Gson reads JSON numbers inside it as Doubles and nested objects
 * as maps.
 */
data class BidResultResponse(
    @SerializedName("data") val data: Map<String, Any>? = null
)
