/*
 * Verifies the reset code together with the new password and its confirmation; on success the auth
 * session completes with the response body, otherwise an error notice appears.
 */
package com.welrivex.scltenders.auth

import com.welrivex.scltenders.model.ResetVerifyRequest
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.repository.TenderRepository

internal suspend fun AuthActivity.submitPasswordReset(email: String, otp: String, pwd: String, conf: String) {
    try {
        val res = ApiClient.service.resetPasswordVerify(
            ResetVerifyRequest(email = email, otp = otp, password = pwd, confirmPassword = conf)
        )
        if (res.isSuccessful && res.body()?.success == true) {
            // The success test above already proved the body non-null.
            completeAuthSession(res.body()!!)
        } else {
            showNotice(TenderRepository.parseErrorMessage(res, "Password reset failed."))
        }
    } catch (e: Exception) {
        showNotice("Connection error: ${e.message}")
    } finally {
        setLoading(false)
    }
}
