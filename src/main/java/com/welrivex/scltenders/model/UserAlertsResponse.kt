/*
 * Gson model for a user alerts reply: a success flag plus the matched alerts, empty by default.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class UserAlertsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("alerts")  val alerts: List<AlertMatchDto> = emptyList()
)
