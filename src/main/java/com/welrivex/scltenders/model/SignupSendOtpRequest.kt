/*
 * Carries signup details sent to request a one-time password. Gson serializes the name property
 * under the JSON key fullName.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class SignupSendOtpRequest(
    @SerializedName("fullName") val name: String,
    @SerializedName("companyName") val companyName: String,
    @SerializedName("mobileNumber") val mobileNumber: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)
