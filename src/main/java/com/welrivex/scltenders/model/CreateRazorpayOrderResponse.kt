/*
 * Models the server's reply to creating a Razorpay order, which Gson fills from JSON. The success
 * flag and the error and message fields report the outcome.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use,
 * and absent fields keep these defaults. A reply without success therefore reads as false. amount
 * is read as a Long in the smallest currency unit, so 49900 means 499.00 INR.
 */
data class CreateRazorpayOrderResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("error") val error: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("key_id") val keyId: String? = null,
    @SerializedName("razorpay_order_id") val razorpayOrderId: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("amount") val amountPaise: Long = 0L,
    @SerializedName("currency") val currency: String = "INR",
    @SerializedName("plan_code") val planCode: String? = null,
    @SerializedName("total_amount") val totalAmount: Double = 0.0,
    @SerializedName("is_real_gateway") val isRealGateway: Boolean = false,
    @SerializedName("upi_intent_uri") val upiIntentUri: String? = null
)
