/*
 * Submits a password login, sending the identifier as both identifier and email, and returns the
 * raw service response.
 */
package com.welrivex.scltenders.auth

import com.welrivex.scltenders.model.LoginRequest
import com.welrivex.scltenders.network.ApiClient

internal suspend fun AuthActivity.submitPasswordLoginRequest(identifier: String, password: String) =
    ApiClient.service.loginPassword(
        LoginRequest(identifier = identifier, email = identifier, password = password)
    )
