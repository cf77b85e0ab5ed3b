/*
 * Gson-mapped support ticket list reply: a success flag plus SupportTicketDto entries.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class SupportTicketsResponse(
    @SerializedName("success")  val success: Boolean = false,
    @SerializedName("tickets")  val tickets: List<SupportTicketDto> = emptyList()
)
