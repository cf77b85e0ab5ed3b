/*
 * Holds aggregate figures parsed by Gson: active, closed and corpus totals, tracked portals,
 * indexed records and the INR live value.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so missing keys read as zero.
 */
data class StatsResponse(
    @SerializedName("total_active_tenders") val totalActiveTenders: Long = 0,
    @SerializedName("total_closed_tenders") val totalClosedTenders: Long = 0,
    @SerializedName("total_corpus") val totalCorpus: Long = 0,
    @SerializedName("portals_tracked") val portalsTracked: Int = 0,
    @SerializedName("indexed_local_records") val indexedLocalRecords: Int = 0,
    @SerializedName("total_live_value_inr") val totalLiveValueInr: Double = 0.0
)
