/*
 * Requests a password-reset code, reveals the second reset step on success, shows an error notice
 * otherwise, and clears loading in every case.
 */
package com.welrivex.scltenders.auth

import android.view.View

import com.welrivex.scltenders.model.ResetOtpRequest
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.repository.TenderRepository

internal suspend fun AuthActivity.sendResetPasswordOtp(email: String) {
    try {
        val res = ApiClient.service.resetPasswordOtp(ResetOtpRequest(email = email))
        // Needs HTTP success and a true success flag; a null body counts as failure.
        if (res.isSuccessful && res.body()?.success == true) {
            binding.layoutResetStep2.visibility = View.VISIBLE
            showNotice("Reset code dispatched to $email", true)
        } else {
            showNotice(TenderRepository.parseErrorMessage(res, "Could not send reset code."))
        }
    } catch (e: Exception) {
        // Thrown errors become a connection notice.
        showNotice("Connection error: ${e.message}")
    } finally {
        setLoading(false)
    }
}
