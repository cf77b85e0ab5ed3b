/*
 * Holds the checkout order request body, which Gson writes under snake_case keys.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Only promo_code may be null; gstin and phone default to empty strings when not supplied.
 */
data class CreateCheckoutOrderRequest(
    @SerializedName("plan_id") val planId: String,
    @SerializedName("plan_code") val planCode: String,
    @SerializedName("promo_code") val promoCode: String? = null,
    @SerializedName("company_name") val companyName: String,
    @SerializedName("gstin") val gstin: String = "",
    @SerializedName("phone") val phone: String = ""
)
