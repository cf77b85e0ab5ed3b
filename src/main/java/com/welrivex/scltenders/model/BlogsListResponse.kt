package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a missing "total_pages" reads as one page and missing lists as
 * empty. "totalPages" is accepted too; if both appear, Gson keeps the later.
 */
data class BlogsListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName(value = "total_pages", alternate = ["totalPages"]) val totalPages: Int = 1,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("categories") val categories: List<BlogCategoryDto> = emptyList(),
    @SerializedName("items") val items: List<BlogSummaryDto> = emptyList(),
)
