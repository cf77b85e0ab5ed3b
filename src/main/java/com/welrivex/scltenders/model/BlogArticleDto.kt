/*
 * Gson model of one blog article, mapping snake_case JSON keys like category_slug to properties
 * and nesting its sections.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor, and absent keys then
 * keep these values, such as readingTimeMin of 4.
 */
data class BlogArticleDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("h1") val h1: String? = null,
    @SerializedName("excerpt") val excerpt: String? = null,
    @SerializedName("category") val category: String = "",
    @SerializedName("category_slug") val categorySlug: String = "",
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("reading_time_min") val readingTimeMin: Int = 4,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("author_name") val authorName: String? = null,
    @SerializedName("reviewer_name") val reviewerName: String? = null,
    @SerializedName("sections") val sections: BlogSectionsDto? = null,
)
