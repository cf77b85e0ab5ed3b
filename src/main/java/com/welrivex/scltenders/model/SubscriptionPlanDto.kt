package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

// Subscription plan as returned by the backend; @SerializedName maps the
// snake_case JSON keys onto camelCase properties.
data class SubscriptionPlanDto(
    @SerializedName("id")                  val id: String = "",
    @SerializedName("plan_code")           val planCode: String = "",
    @SerializedName("plan_name")           val planName: String = "",
    @SerializedName("display_title")       val displayTitle: String? = null,
    @SerializedName("tagline")             val tagline: String? = null,
    @SerializedName("badge_text")          val badgeText: String? = null,
    @SerializedName("billing_cycle")       val billingCycle: String? = "Yearly",
    @SerializedName("validity_days")       val validityDays: Int = 365,
    @SerializedName("price_inr")           val priceInr: Double = 0.0,
    @SerializedName("gst_inclusive")       val gstInclusive: Boolean = true,
    @SerializedName("contact_sales")       val contactSales: Boolean = false,
    @SerializedName("is_popular")          val isPopular: Boolean = false,
    @SerializedName("live_searches_quota")   val liveSearchesQuota: Int = 0,
    @SerializedName("closed_searches_quota") val closedSearchesQuota: Int = 0,
    @SerializedName("fresh_alerts_quota")    val freshAlertsQuota: Int = 0,
    @SerializedName("features_summary")    val featuresSummary: List<String>? = null
)
