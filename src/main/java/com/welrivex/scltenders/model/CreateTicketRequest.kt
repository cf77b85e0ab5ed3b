/*
 * Holds the JSON body sent to create a ticket.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * category falls back to billing when the caller omits it.
 */
data class CreateTicketRequest(
    @SerializedName("subject") val subject: String,
    @SerializedName("category") val category: String = "billing",
    @SerializedName("message") val message: String
)
