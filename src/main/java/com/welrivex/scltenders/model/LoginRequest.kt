/*
 * Login body: email and identifier are both required, while password may stay null.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("password") val password: String? = null,
)
