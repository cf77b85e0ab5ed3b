/*
 * Holds a user's plan and usage counters, read from snake_case JSON keys, with Kotlin defaults for
 * any key the JSON leaves out. The limit and remaining figures arrive as nullable doubles, so the
 * helper methods turn them into whole numbers.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class UserCredits(
    @SerializedName("tier"                 ) val tier                : String?       = "free",
    @SerializedName("plan_name"            ) val planName            : String?       = null,
    @SerializedName("is_paid"              ) val isPaid              : Boolean       = false,
    @SerializedName("is_unlimited"         ) val isUnlimited         : Boolean       = false,
    @SerializedName("is_unlimited_eval"    ) val isUnlimitedEval     : Boolean       = false,
    @SerializedName("credits"              ) val credits             : Int           = 0,
    @SerializedName("searches_used"        ) val searchesUsed        : Int           = 0,
    @SerializedName("searches_remaining"   ) val searchesRemaining   : Int           = 0,
    @SerializedName("limit"                ) val limit               : Double?       = 5.0,
    @SerializedName("closed_bids_limit"    ) val closedBidsLimit     : Double?       = 0.0,
    @SerializedName("closed_bids_used"     ) val closedBidsUsed      : Int           = 0,
    @SerializedName("closed_bids_remaining") val closedBidsRemaining : Double?       = 0.0,
    @SerializedName("exhausted"            ) val exhausted           : Boolean       = false,
    @SerializedName("quotas"               ) val quotas              : Map<String, QuotaBucket>? = null
) {
    /**
     * Truncates toward zero and maps null to 0. A limit of 5.9 gives 5, and a limit sent as null
     * gives 0 rather than the default 5.
     */
    fun liveLimitInt(): Int        = limit?.toInt() ?: 0
    /**
     * Uses the same truncation and null-to-0 rule for the closed-bid cap.
     */
    fun closedLimitInt(): Int      = closedBidsLimit?.toInt() ?: 0
    /**
     * Uses the same rule for closed bids left, so 2.5 gives 2.
     */
    fun closedRemainingInt(): Int  = closedBidsRemaining?.toInt() ?: 0
}
