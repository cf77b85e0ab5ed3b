/*
 * Gson model holding strings q and a, each empty when its key is absent.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class BlogFaqDto(
    @SerializedName("q") val q: String = "",
    @SerializedName("a") val a: String = "",
)
