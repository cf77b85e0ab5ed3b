/*
 * Gson model of a user's account: identity and contact fields, plan details, search and result
 * caps, status, and the IDs of tenders and closed bids already unlocked. Keys follow each
 * annotation and mix camelCase with snake_case.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson keeps these values for keys missing from the JSON. A key
 * sent as null still yields null, so callers must handle null despite non-null defaults.
 */
data class UserProfile(
    @SerializedName("id"                  ) val id                 : String        = "",
    @SerializedName("name"                ) val name               : String?       = null,
    @SerializedName("fullName"            ) val fullName           : String?       = null,
    @SerializedName("company"             ) val company            : String?       = null,
    @SerializedName("mobile"              ) val mobile             : String?       = null,
    @SerializedName("phone"               ) val phone              : String?       = null,
    @SerializedName("email"               ) val email              : String?       = null,
    @SerializedName("role"                ) val role               : String?       = "user",
    @SerializedName("tier"                ) val tier               : String?       = "free",
    @SerializedName("plan_id"             ) val planId             : String?       = null,
    @SerializedName("plan_name"           ) val planName           : String?       = null,
    @SerializedName("search_limit"        ) val searchLimit        : Int?          = 5,
    @SerializedName("result_limit"        ) val resultLimit        : Int?          = 0,
    @SerializedName("account_status"      ) val accountStatus      : String?       = "active",
    @SerializedName("unlocked_tenders"    ) val unlockedTenders    : List<String>? = emptyList(),
    @SerializedName("unlocked_closed_bids") val unlockedClosedBids : List<String>? = emptyList()
)
