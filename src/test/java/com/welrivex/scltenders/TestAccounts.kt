package com.welrivex.scltenders

import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.model.LoginRequest
import com.welrivex.scltenders.model.OtpVerifyRequest
import com.welrivex.scltenders.model.SignupSendOtpRequest
import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubs.device.Device
import java.util.concurrent.atomic.AtomicInteger

/** Accounts on the stub server for tests, made and signed in through the app's own API client. */
object TestAccounts {
    private val serial = AtomicInteger()

    /** A new verified account (sign-up OTP read from the server's outbox); returns its e-mail. */
    fun newUser(password: String = PASSWORD): String = runBlocking {
        val n = serial.incrementAndGet()
        val email = "user$n.${System.nanoTime()}@example.com"
        val mobile = "9" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        ApiClient.service.signupSendOtp(SignupSendOtpRequest("Test User $n", "Test Works $n", mobile, email, password))
        val otp = Device.server().lastOtp(email)!!
        check(ApiClient.service.signupVerifyOtp(OtpVerifyRequest(email, otp, "signup")).isSuccessful)
        email
    }

    /** Signs in with the app's login call and stores the session as the app does after sign-in; biometric unlock off. */
    fun signIn(email: String, password: String = PASSWORD) = runBlocking {
        val body = ApiClient.service.loginPassword(LoginRequest(email, email, password)).body()!!
        SessionManager(RuntimeEnvironment.getApplication()).apply {
            saveBackendSession(body.token!!, body.csrfToken, body.user, body.subscription)
            isBiometricEnabled = false
        }
    }

    const val PASSWORD = "Secret@123"
}
