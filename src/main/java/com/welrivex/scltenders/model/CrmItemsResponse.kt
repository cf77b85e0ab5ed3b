/*
 * Wraps CRM items with a success flag; missing keys give false and an empty list.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class CrmItemsResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("items")
    val items: List<CrmItemDto> = emptyList()
)
