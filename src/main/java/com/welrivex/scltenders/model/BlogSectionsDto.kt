package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every section is optional; a null one is simply not shown by the reader.
 */
data class BlogSectionsDto(
    @SerializedName("intro") val intro: String? = null,
    @SerializedName("why_it_matters") val whyItMatters: String? = null,
    @SerializedName("explanation") val explanation: List<String>? = null,
    @SerializedName("eligibility") val eligibility: List<String>? = null,
    @SerializedName("steps") val steps: List<String>? = null,
    @SerializedName("documents") val documents: List<String>? = null,
    @SerializedName("common_mistakes") val commonMistakes: List<String>? = null,
    @SerializedName("exceptions") val exceptions: List<String>? = null,
    @SerializedName("custom_body") val customBody: String? = null,
    @SerializedName("faqs") val faqs: List<BlogFaqDto>? = null,
)
