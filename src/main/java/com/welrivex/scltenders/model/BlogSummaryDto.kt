package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * The list-card form of an article. Like BlogArticleDto, a missing "reading_time_min" reads as 4
 * minutes.
 */
data class BlogSummaryDto(
    @SerializedName("slug") val slug: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("excerpt") val excerpt: String? = null,
    @SerializedName("category") val category: String = "",
    @SerializedName("reading_time_min") val readingTimeMin: Int = 4,
)
