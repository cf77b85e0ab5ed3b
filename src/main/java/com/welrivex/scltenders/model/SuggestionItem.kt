package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

// ── Suggestion API ─────────────────────────────────────────────
data class SuggestionItem(
    @SerializedName("n") val name: String,
    @SerializedName("b") val slug: String? = null,
    @SerializedName("q") val category: String? = null,
    @SerializedName("src") val source: String? = null
)
