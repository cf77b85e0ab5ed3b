package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * One row of a company-name search; any field may be absent.
 */
data class GstCompanyMatch(
    @SerializedName("name") val name: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("category") val category: String? = null,
)
