/*
 * Gson model of one blog category; its shortLabel key is camelCase, unlike the article's
 * snake_case keys.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class BlogCategoryDto(
    @SerializedName("slug") val slug: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("shortLabel") val shortLabel: String = "",
    @SerializedName("count") val count: Int = 0,
)
