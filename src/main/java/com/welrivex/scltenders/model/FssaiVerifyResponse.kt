package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Absent success reads as false; every other field stays null when its key is absent.
 */
data class FssaiVerifyResponse(
    @SerializedName("success")                  val success: Boolean                = false,
    @SerializedName("license_no")               val licenseNo: String?              = null,
    @SerializedName("status_label")             val statusLabel: String?            = null,
    @SerializedName("license_category")         val licenseCategory: String?        = null,
    @SerializedName("state_name")               val stateName: String?              = null,
    @SerializedName("state_code")               val stateCode: String?              = null,
    @SerializedName("issue_year")               val issueYear: String?              = null,
    @SerializedName("licensing_authority_code") val licensingAuthorityCode: String? = null,
    @SerializedName("fbo_serial")               val fboSerial: String?              = null,
    @SerializedName("live_data")                val liveData: FssaiLiveData?        = null,
    @SerializedName("official_portal_url")      val officialPortalUrl: String?      = null,
    @SerializedName("error")                    val error: String?                  = null
)
