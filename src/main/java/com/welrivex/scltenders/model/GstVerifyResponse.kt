/*
 * Models the reply to a GST verification request, with Gson mapping each field from its snake_case
 * JSON key. It holds the searched query or GSTIN and whether that number's checksum held, along
 * with the expected check digit. It also holds the parts split out of the number: state, PAN,
 * entity type, registration index, default character and check digit. Optional live registry data,
 * matching companies, a portal link and an error message fill out the rest.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists. When a reply leaves a key
 * out, success, checksumValid and liveVerified read false, stateLiveTendersCount reads 0 and
 * searchMode reads gstin, while the other fields stay null.
 */
data class GstVerifyResponse(
    @SerializedName("success")                   val success: Boolean               = false,
    @SerializedName("search_mode")               val searchMode: String?            = "gstin",
    @SerializedName("query")                     val query: String?                 = null,
    @SerializedName("gstin")                     val gstin: String?                 = null,
    @SerializedName("checksum_valid")            val checksumValid: Boolean         = false,
    @SerializedName("expected_check_digit")      val expectedCheckDigit: String?    = null,
    @SerializedName("status_label")              val statusLabel: String?           = null,
    @SerializedName("state_code")                val stateCode: String?             = null,
    @SerializedName("state_name")                val stateName: String?             = null,
    @SerializedName("pan")                       val pan: String?                   = null,
    @SerializedName("entity_type")               val entityType: String?            = null,
    @SerializedName("entity_type_code")          val entityTypeCode: String?        = null,
    @SerializedName("registration_index_in_state") val registrationIndexInState: String? = null,
    @SerializedName("default_char")              val defaultChar: String?           = null,
    @SerializedName("check_digit")               val checkDigit: String?            = null,
    @SerializedName("state_live_tenders_count")  val stateLiveTendersCount: Int     = 0,
    @SerializedName("live_verified")             val liveVerified: Boolean          = false,
    @SerializedName("live_data")                 val liveData: GstLiveData?         = null,
    @SerializedName("company_matches")           val companyMatches: List<GstCompanyMatch>? = null,
    @SerializedName("official_portal_url")       val officialPortalUrl: String?     = null,
    @SerializedName("error")                     val error: String?                 = null
)
