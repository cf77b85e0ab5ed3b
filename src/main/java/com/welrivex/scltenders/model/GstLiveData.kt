package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Each field stays null when the registry omits it, so callers must null-check every one.
 */
data class GstLiveData(
    @SerializedName("status") val status: String? = null,
    @SerializedName("legal_name") val legalName: String? = null,
    @SerializedName("trade_name") val tradeName: String? = null,
    @SerializedName("taxpayer_type") val taxpayerType: String? = null,
    @SerializedName("registration_date") val registrationDate: String? = null,
    @SerializedName("constitution") val constitution: String? = null,
    @SerializedName("department_code") val departmentCode: String? = null,
    @SerializedName("pincode") val pincode: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("nature_of_business") val natureOfBusiness: String? = null,
)
