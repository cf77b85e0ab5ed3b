/*
 * Business and license details read from snake_case JSON keys; each field is nullable, so a
 * missing key leaves that field null.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class FssaiLiveData(
    @SerializedName("business_name") val businessName: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("license_type") val licenseType: String? = null,
    @SerializedName("valid_upto") val validUpto: String? = null,
    @SerializedName("address") val address: String? = null,
)
