/*
 * Models one page of tender search results as read from JSON by Gson: paging fields, active and
 * closed totals, closed-access flags, user credits, per-key counts and the tenders themselves.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson then keeps these
 * defaults for any key absent from the JSON.
 */
data class SearchData(
    @SerializedName("q") val q: String? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("limit") val limit: Int = 20,
    @SerializedName("pages") val pages: Int = 1,
    @SerializedName("total_active") val totalActive: Long = 0,
    @SerializedName("total_closed") val totalClosed: Long = 0,
    @SerializedName("closed_locked") val closedLocked: Boolean = false,
    @SerializedName("closed_quota_exhausted") val closedQuotaExhausted: Boolean = false,
    @SerializedName("user_credits") val userCredits: UserCredits? = null,
    @SerializedName("sub_counts") val subCounts: Map<String, Long>? = null,
    @SerializedName("results") val results: List<Tender> = emptyList()
)
