/*
 * Request body carrying only the tender_id of the tender to open.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class OpenTenderRequest(
    @SerializedName("tender_id") val tenderId: String,
)
