/*
 * Builds a signup-OTP request from the form fields, mapping company and mobile to companyName and
 * mobileNumber, and returns the service's response unchanged.
 */
package com.welrivex.scltenders.auth

import com.welrivex.scltenders.model.SignupSendOtpRequest
import com.welrivex.scltenders.network.ApiClient

internal suspend fun AuthActivity.sendSignupOtpRequest(
    name: String,
    company: String,
    mobile: String,
    email: String,
    password: String
) = ApiClient.service.signupSendOtp(
    SignupSendOtpRequest(
        name = name,
        companyName = company,
        mobileNumber = mobile,
        email = email,
        password = password
    )
)
