package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to every call that signs the user in. A missing require_pin stays null, which callers read
 * as "no PIN needed". The camelCase spellings are accepted too; if both appear, Gson keeps the later.
 */
data class AuthSessionResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName(value = "require_pin", alternate = ["requirePin"]) val requirePin: Boolean? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName(value = "csrf_token", alternate = ["csrfToken"]) val csrfToken: String? = null,
    @SerializedName("user") val user: UserProfile? = null,
    @SerializedName("subscription") val subscription: UserSubscription? = null
)
