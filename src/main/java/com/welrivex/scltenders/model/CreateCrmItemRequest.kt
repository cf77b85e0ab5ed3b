/*
 * Holds the JSON body for creating a CRM item, which Gson writes with snake_case keys.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Stage starts as Shortlisted, while department and notes default to empty strings.
 */
data class CreateCrmItemRequest(
    @SerializedName("bid_number") val bidNumber: String,
    @SerializedName("title") val title: String,
    @SerializedName("stage") val stage: String = "Shortlisted",
    @SerializedName("department") val department: String = "",
    @SerializedName("notes") val notes: String = ""
)
