/*
 * Body of a custom enquiry; Gson writes contactName under "name", requirement under
 * "requirements", and an omitted gstin as an empty string.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class CustomEnquiryRequest(
    @SerializedName("name")
    val contactName: String,
    @SerializedName("company_name")
    val companyName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("gstin")
    val gstin: String = "",
    @SerializedName("requirements")
    val requirement: String
)
