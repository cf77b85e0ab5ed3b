/*
 * Wraps one Tender with a status string for Gson to parse.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class SingleTenderResponse(
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: Tender
)
