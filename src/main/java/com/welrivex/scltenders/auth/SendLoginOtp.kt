/*
 * Sends the login-OTP request, passing the identifier as both identifier and email with no
 * password.
 */
package com.welrivex.scltenders.auth

import com.welrivex.scltenders.model.LoginRequest
import com.welrivex.scltenders.network.ApiClient

internal suspend fun AuthActivity.sendLoginOtpRequest(identifier: String) =
    ApiClient.service.loginSendOtp(LoginRequest(identifier = identifier, email = identifier, password = null))
