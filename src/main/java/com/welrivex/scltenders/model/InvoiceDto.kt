/*
 * Maps one invoice record from JSON onto Kotlin properties through the Gson SerializedName keys;
 * the amounts are plain Doubles, and no arithmetic links them.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and an absent key
 * keeps its default, such as gstRate 18.0 or validityDays 365.
 */
data class InvoiceDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("invoice_number") val invoiceNumber: String = "",
    @SerializedName("plan_name") val planName: String = "",
    @SerializedName("billing_company") val billingCompany: String? = null,
    @SerializedName("billing_gstin") val billingGstin: String? = null,
    @SerializedName("base_amount") val baseAmount: Double = 0.0,
    @SerializedName("discount_amount") val discountAmount: Double = 0.0,
    @SerializedName("taxable_amount") val taxableAmount: Double = 0.0,
    @SerializedName("gst_mode") val gstMode: String? = "inclusive",
    @SerializedName("gst_rate") val gstRate: Double = 18.0,
    @SerializedName("cgst") val cgst: Double = 0.0,
    @SerializedName("sgst") val sgst: Double = 0.0,
    @SerializedName("total_amount") val totalAmount: Double = 0.0,
    @SerializedName("validity_days") val validityDays: Int = 365,
    @SerializedName("issued_at") val issuedAt: String? = null,
)
