/*
 * A question and answer pair; missing keys give empty strings.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class FaqItemDto(
    @SerializedName("q")
    val q: String = "",
    @SerializedName("a")
    val a: String = ""
)
