/*
 * Pairs a success flag with invoices, which defaults to an empty list when absent.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class InvoicesResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("invoices") val invoices: List<InvoiceDto> = emptyList(),
)
