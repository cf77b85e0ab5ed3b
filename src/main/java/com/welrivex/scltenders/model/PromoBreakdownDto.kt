package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so missing amounts read as 0, the rate as 18 and the mode as
 * "inclusive", as in InvoiceDto.
 */
data class PromoBreakdownDto(
    @SerializedName("plan_code") val planCode: String? = null,
    @SerializedName("plan_name") val planName: String? = null,
    @SerializedName("base_price") val basePrice: Double = 0.0,
    @SerializedName("discount_amount") val discountAmount: Double = 0.0,
    @SerializedName("promo_code") val promoCode: String? = null,
    @SerializedName("taxable_amount") val taxableAmount: Double = 0.0,
    @SerializedName("gst_mode") val gstMode: String = "inclusive",
    @SerializedName("gst_rate") val gstRate: Double = 18.0,
    @SerializedName("cgst") val cgst: Double = 0.0,
    @SerializedName("sgst") val sgst: Double = 0.0,
    @SerializedName("total_amount") val totalAmount: Double = 0.0
)
