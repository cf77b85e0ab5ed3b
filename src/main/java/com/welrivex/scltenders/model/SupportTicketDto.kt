package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

// ── Support Tickets ───────────────────────────────────────────
data class SupportTicketDto(
    @SerializedName("id")         val id: String = "",
    @SerializedName("subject")    val subject: String = "",
    @SerializedName("category")   val category: String? = "general",
    @SerializedName("priority")   val priority: String? = "normal",
    @SerializedName("status")     val status: String? = "open",
    @SerializedName("created_at") val createdAt: String? = null
)
