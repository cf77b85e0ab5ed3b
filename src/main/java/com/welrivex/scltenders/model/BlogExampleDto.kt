/*
 * Gson model of a blog example; title, scenario and outcome may each be null.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class BlogExampleDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("scenario") val scenario: String? = null,
    @SerializedName("outcome") val outcome: String? = null,
)
