/*
 * Blog detail reply: a success flag, an optional article, and related summaries that default to an
 * empty list.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class BlogDetailResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("article") val article: BlogArticleDto? = null,
    @SerializedName("related") val related: List<BlogSummaryDto> = emptyList(),
)
