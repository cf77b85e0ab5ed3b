/*
 * Holds one CRM entry that Gson reads from JSON with snake_case keys; every parameter has a
 * default, so a key missing from the JSON keeps its default, such as stage "Shortlisted".
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class CrmItemDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("bid_number")
    val bidNumber: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("stage")
    val stage: String = "Shortlisted",
    @SerializedName("department")
    val department: String? = null,
    @SerializedName("estimated_value")
    val estimatedValue: String? = null,
    @SerializedName("notes")
    val notes: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
