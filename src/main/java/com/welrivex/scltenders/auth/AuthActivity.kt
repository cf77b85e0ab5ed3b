/*
 * Drives the sign-in screen: password login, email-OTP login, new-user registration confirmed by
 * an emailed code, and a two-step password reset, all in one activity that switches between them
 * by showing and hiding layout sections. Each submit handler validates its fields locally, shows a
 * notice and returns on the first failure, then disables the buttons and runs the request in
 * lifecycleScope, mostly through withFailoverCall. A successful OTP send stores the purpose and
 * email in fields that verifyOtpCode and resendCurrentOtp read later, and starts two countdown
 * timers that the OTP back button and onDestroy cancel. Every successful login or verification
 * ends in completeAuthSession, which saves the session and replaces the task with MainActivity.
 */
package com.welrivex.scltenders.auth

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.ActivityAuthBinding
import com.welrivex.scltenders.model.AuthSessionResponse
import com.welrivex.scltenders.model.OtpVerifyRequest
import com.welrivex.scltenders.model.ResendOtpRequest
import com.welrivex.scltenders.model.ResetOtpRequest
import com.welrivex.scltenders.model.ResetVerifyRequest
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.repository.TenderRepository
import com.welrivex.scltenders.ui.MainActivity
import com.welrivex.scltenders.util.UiInsetsHelper
import java.io.IOException
import kotlinx.coroutines.launch

class AuthActivity : AppCompatActivity() {

    /**
     * Not private and lateinit: it is assigned in onCreate and every method here reads it, so none
     * of them may run before the layout is inflated.
     */
    lateinit var binding: ActivityAuthBinding
    private lateinit var sessionManager: SessionManager

    private var isNewUserTab = false
    /**
     * Decides what the shared login submit button does: true sends an email OTP, false posts the
     * password.
     */
    private var loginUseOtp = false
    /**
     * Set only after a successful login or signup OTP send; "signup" routes verification to
     * signupVerifyOtp and any other value to loginVerifyOtp, while an empty email makes resend do
     * nothing.
     */
    private var activeOtpPurpose = "login"
    private var activeOtpEmail = ""

    /**
     * Timers are replaced, never stacked: each start method cancels the previous instance before
     * creating a new one.
     */
    private var otpExpiryTimer: CountDownTimer? = null
    private var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        UiInsetsHelper.setupEdgeToEdge(this, false, false)
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiInsetsHelper.applyTopAndBottomInsets(binding.authContentLayout, binding.authContentLayout, true)

        sessionManager = SessionManager(this)

        // Any start_tab value other than "signup", including a missing extra, opens the sign-in
        // tab.
        if (intent.getStringExtra("start_tab") == "signup") {
            selectModeTab(true)
        } else {
            selectModeTab(false)
        }

        // Password login is the default method each time the activity is created.
        setLoginMethod(false)

        // Shown after the tab and method setup, which both hide the notice.
        intent.getStringExtra("auth_notice")?.let { notice ->
            if (notice.isNotBlank()) {
                showNotice(notice)
            }
        }

        // Probes the environment in the background without forcing it; withFailoverCall resolves
        // it again if it is still unresolved when the first request runs.
        lifecycleScope.launch {
            ApiClient.resolveActiveEnvironment(false)
        }

        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops pending ticks from writing to the binding after the activity is
        // gone.
        otpExpiryTimer?.cancel()
        resendTimer?.cancel()
    }

    private fun setupListeners() {
        binding.btnTabSignIn.setOnClickListener { selectModeTab(false) }
        binding.btnTabNewUser.setOnClickListener { selectModeTab(true) }

        binding.btnLoginMethodPassword.setOnClickListener { setLoginMethod(false) }
        binding.btnLoginMethodOtp.setOnClickListener { setLoginMethod(true) }

        // One button serves both login methods, following the last setLoginMethod choice.
        binding.btnLoginSubmit.setOnClickListener {
            if (loginUseOtp) sendLoginOtp() else submitPasswordLogin()
        }

        binding.btnSignupSubmit.setOnClickListener {
            sendSignupOtp()
        }

        binding.btnVerifyOtp.setOnClickListener {
            verifyOtpCode()
        }

        binding.btnResendOtp.setOnClickListener {
            resendCurrentOtp()
        }

        // Stops both countdowns and returns to the tab that started the code, so a signup user
        // lands back on the New User form with its typed fields still in place.
        binding.btnBackFromOtp.setOnClickListener {
            otpExpiryTimer?.cancel()
            resendTimer?.cancel()
            binding.layoutOtpVerify.visibility = View.GONE
            binding.layoutModeTabs.visibility = View.VISIBLE
            selectModeTab(activeOtpPurpose == "signup")
        }

        // Always opens at step one with every other section hidden. The login identifier is copied
        // in as a prefill, so a typed mobile number is copied too and then fails the "@" check in
        // sendResetPasswordOtp.
        binding.btnForgotPassword.setOnClickListener {
            hideNotice()
            binding.layoutModeTabs.visibility = View.GONE
            binding.layoutSignIn.visibility = View.GONE
            binding.layoutNewUser.visibility = View.GONE
            binding.layoutResetPassword.visibility = View.VISIBLE
            binding.layoutResetStep2.visibility = View.GONE
            binding.etResetEmail.setText(binding.etLoginIdentifier.text?.trim()?.toString() ?: "")
        }

        binding.btnBackFromReset.setOnClickListener {
            binding.layoutResetPassword.visibility = View.GONE
            binding.layoutModeTabs.visibility = View.VISIBLE
            selectModeTab(false)
        }

        binding.btnResetSendOtp.setOnClickListener {
            sendResetPasswordOtp()
        }

        binding.btnResetConfirm.setOnClickListener {
            submitPasswordReset()
        }
    }

    /**
     * Acts as the reset point for the tab view: it clears the notice and hides the OTP and reset
     * sections, so any caller that wants a notice must show it afterwards.
     */
    private fun selectModeTab(newUser: Boolean) {
        isNewUserTab = newUser
        hideNotice()
        binding.layoutOtpVerify.visibility = View.GONE
        binding.layoutResetPassword.visibility = View.GONE
        binding.layoutModeTabs.visibility = View.VISIBLE

        // The selected tab gets the brand fill with white text; the other gets a transparent tint
        // with secondary text.
        if (newUser) {
            binding.btnTabNewUser.backgroundTintList = ContextCompat.getColorStateList(this, R.color.brand_primary)
            binding.btnTabNewUser.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnTabSignIn.backgroundTintList = ContextCompat.getColorStateList(this, android.R.color.transparent)
            binding.btnTabSignIn.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))

            binding.layoutSignIn.visibility = View.GONE
            binding.layoutNewUser.visibility = View.VISIBLE
        } else {
            binding.btnTabSignIn.backgroundTintList = ContextCompat.getColorStateList(this, R.color.brand_primary)
            binding.btnTabSignIn.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnTabNewUser.backgroundTintList = ContextCompat.getColorStateList(this, android.R.color.transparent)
            binding.btnTabNewUser.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))

            binding.layoutNewUser.visibility = View.GONE
            binding.layoutSignIn.visibility = View.VISIBLE
        }
    }

    /**
     * Only restyles the two method buttons and shows or hides the password field and the
     * forgot-password link; typed password text stays in the field when OTP is chosen.
     */
    private fun setLoginMethod(useOtp: Boolean) {
        loginUseOtp = useOtp
        hideNotice()

        val activeBgTint = ContextCompat.getColorStateList(this, R.color.portal_indigo_soft)
        val activeStrokeTint = ContextCompat.getColorStateList(this, R.color.brand_primary)
        val activeTxtColor = ContextCompat.getColor(this, R.color.brand_primary)

        val inactiveBgTint = ContextCompat.getColorStateList(this, android.R.color.transparent)
        val inactiveStrokeTint = ContextCompat.getColorStateList(this, R.color.border_divider)
        val inactiveTxtColor = ContextCompat.getColor(this, R.color.text_secondary)

        if (useOtp) {
            binding.btnLoginMethodOtp.backgroundTintList = activeBgTint
            binding.btnLoginMethodOtp.strokeColor = activeStrokeTint
            binding.btnLoginMethodOtp.setTextColor(activeTxtColor)

            binding.btnLoginMethodPassword.backgroundTintList = inactiveBgTint
            binding.btnLoginMethodPassword.strokeColor = inactiveStrokeTint
            binding.btnLoginMethodPassword.setTextColor(inactiveTxtColor)

            binding.tilLoginPassword.visibility = View.GONE
            binding.btnForgotPassword.visibility = View.GONE
            binding.btnLoginSubmit.text = "Send Email Login OTP"
        } else {
            binding.btnLoginMethodPassword.backgroundTintList = activeBgTint
            binding.btnLoginMethodPassword.strokeColor = activeStrokeTint
            binding.btnLoginMethodPassword.setTextColor(activeTxtColor)

            binding.btnLoginMethodOtp.backgroundTintList = inactiveBgTint
            binding.btnLoginMethodOtp.strokeColor = inactiveStrokeTint
            binding.btnLoginMethodOtp.setTextColor(inactiveTxtColor)

            binding.tilLoginPassword.visibility = View.VISIBLE
            binding.btnForgotPassword.visibility = View.VISIBLE
            binding.btnLoginSubmit.text = "Sign In to Portal"
        }
    }

    // Runs the call against the active environment; on an I/O failure, re-probes environments and retries once.
    private suspend fun <T> withFailoverCall(call: suspend () -> retrofit2.Response<T>): retrofit2.Response<T> {
        if (!ApiClient.isEnvironmentResolved) {
            ApiClient.resolveActiveEnvironment(false)
        }
        // Only IOException triggers the retry. An HTTP error status still comes back as a normal
        // response, and an exception from the second call propagates to the caller's catch.
        return try {
            val res = call()
            // Reached for any response that arrived, including non-2xx ones, because it runs once
            // call() returns.
            ApiClient.markConnected()
            res
        } catch (e: IOException) {
            ApiClient.resolveActiveEnvironment(true)
            val res = call()
            ApiClient.markConnected()
            res
        }
    }

    private fun submitPasswordLogin() {
        // A null Editable becomes "" and whitespace is trimmed, so input made only of spaces fails
        // the blank checks below.
        val identifier = binding.etLoginIdentifier.text?.trim()?.toString() ?: ""
        val password = binding.etLoginPassword.text?.trim()?.toString() ?: ""

        if (identifier.isBlank()) {
            showNotice("Enter your registered email or mobile number.")
            return
        }
        if (password.isBlank()) {
            showNotice("Please enter your password or switch to Email OTP.")
            return
        }

        setLoading(true)
        hideNotice()
        // lifecycleScope runs this on the main dispatcher, so views are updated directly, and the
        // request is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            try {
                val res = withFailoverCall {
                    submitPasswordLoginRequest(identifier, password)
                }
                // Success needs both an HTTP 2xx and success == true in the body, which also
                // covers the !! that follows.
                if (res.isSuccessful && res.body()?.success == true) {
                    val body = res.body()!!
                    // A successful response that asks for a PIN saves no session here; the user
                    // stays on the form with the notice.
                    if (body.requirePin == true) {
                        showNotice("Admin/staff accounts must log in on the authorized web console.")
                    } else {
                        completeAuthSession(body)
                    }
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "Invalid credentials or account not found."))
                }
            } catch (e: Exception) {
                // Any exception, including a failure of the one retry, becomes a notice built from
                // its message; finally re-enables the buttons on every path.
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    private fun sendLoginOtp() {
        val identifier = binding.etLoginIdentifier.text?.trim()?.toString() ?: ""
        if (identifier.isBlank()) {
            showNotice("Enter your registered email or mobile number.")
            return
        }

        setLoading(true)
        hideNotice()
        lifecycleScope.launch {
            try {
                val res = withFailoverCall {
                    sendLoginOtpRequest(identifier)
                }
                if (res.isSuccessful && res.body()?.success == true) {
                    val body = res.body()!!
                    activeOtpPurpose = "login"
                    // The email returned by the server takes precedence over the typed identifier,
                    // so a login by mobile number verifies against the account email whenever the
                    // body supplies one.
                    activeOtpEmail = body.email ?: identifier
                    // Missing server values fall back to a 5-minute expiry and a 60-second resend
                    // cooldown.
                    showOtpStep(activeOtpEmail, body.expiresInMinutes ?: 5, body.resendCooldownSeconds ?: 60)
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "Unable to send login OTP."))
                }
            } catch (e: Exception) {
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    private fun sendSignupOtp() {
        val name = binding.etSignupName.text?.trim()?.toString() ?: ""
        val company = binding.etSignupCompany.text?.trim()?.toString() ?: ""
        val mobile = binding.etSignupMobile.text?.trim()?.toString() ?: ""
        // Only the email is lowercased; the other fields keep their case.
        val email = binding.etSignupEmail.text?.trim()?.toString()?.lowercase() ?: ""
        val password = binding.etSignupPassword.text?.trim()?.toString() ?: ""

        if (name.isBlank()) {
            showNotice("Full Name is required.")
            return
        }
        if (company.isBlank()) {
            showNotice("Company / Firm Name is required.")
            return
        }
        // Counts digits only: "+1 (555) 123" has 7 and is rejected, while "98765-43210" has 10 and
        // passes. The unstripped string is what gets sent.
        if (mobile.replace("[^0-9]".toRegex(), "").length < 8) {
            showNotice("Enter a valid mobile number.")
            return
        }
        if (!email.contains("@") || !email.contains(".")) {
            showNotice("Enter a valid work email address.")
            return
        }
        // Length is measured after trimming, so " abc12 " counts 5 and is rejected.
        if (password.length < 6) {
            showNotice("Password must be at least 6 characters.")
            return
        }
        if (!binding.cbSignupTerms.isChecked) {
            showNotice("Please accept Terms & Privacy Policy.")
            return
        }

        setLoading(true)
        hideNotice()
        lifecycleScope.launch {
            try {
                val res = withFailoverCall {
                    sendSignupOtpRequest(name, company, mobile, email, password)
                }
                if (res.isSuccessful && res.body()?.success == true) {
                    val body = res.body()!!
                    activeOtpPurpose = "signup"
                    activeOtpEmail = body.email ?: email
                    showOtpStep(activeOtpEmail, body.expiresInMinutes ?: 5, body.resendCooldownSeconds ?: 60)
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "Unable to send registration code."))
                }
            } catch (e: Exception) {
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Clears any earlier code and restarts both timers; for example, an expiry of 5 and a cooldown
     * of 60 give a 05:00 countdown and a resend button disabled for 60 seconds.
     */
    private fun showOtpStep(email: String, expiryMinutes: Int, cooldownSec: Int) {
        hideNotice()
        binding.layoutModeTabs.visibility = View.GONE
        binding.layoutSignIn.visibility = View.GONE
        binding.layoutNewUser.visibility = View.GONE
        binding.layoutResetPassword.visibility = View.GONE
        binding.layoutOtpVerify.visibility = View.VISIBLE

        binding.tvOtpSentTo.text = "Verification code dispatched to $email"
        binding.etOtpCode.setText("")

        startOtpCountdown(expiryMinutes * 60L)
        startResendCooldown(cooldownSec.toLong())
    }

    private fun verifyOtpCode() {
        val code = binding.etOtpCode.text?.trim()?.toString() ?: ""
        // Only the length is checked here; the trimmed text is sent as typed.
        if (code.length != 6) {
            showNotice("Enter the complete 6-digit email verification code.")
            return
        }

        setLoading(true)
        hideNotice()
        lifecycleScope.launch {
            try {
                val request = OtpVerifyRequest(activeOtpEmail, code, activeOtpPurpose)
                // The endpoint is chosen by purpose. This call and the resend go straight to
                // ApiClient.service rather than through withFailoverCall, so an I/O error here
                // becomes a notice without a retry.
                val res = if (activeOtpPurpose == "signup") {
                    ApiClient.service.signupVerifyOtp(request)
                } else {
                    ApiClient.service.loginVerifyOtp(request)
                }

                if (res.isSuccessful && res.body()?.success == true) {
                    completeAuthSession(res.body()!!)
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "Verification failed. Check code and retry."))
                }
            } catch (e: Exception) {
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * An empty email means no code has been sent in this activity, so there is nothing to resend.
     */
    private fun resendCurrentOtp() {
        if (activeOtpEmail.isBlank()) return
        // setLoading leaves the resend button alone; startResendCooldown controls whether it is
        // enabled.
        setLoading(true)
        lifecycleScope.launch {
            try {
                val res = ApiClient.service.resendOtp(ResendOtpRequest(activeOtpEmail, activeOtpPurpose))
                if (res.isSuccessful && res.body()?.success == true) {
                    showNotice("Fresh OTP sent to $activeOtpEmail", isSuccess = true)
                    // The expiry countdown restarts at 300 seconds (05:00) on every resend, while
                    // the cooldown takes the server value or 60.
                    startOtpCountdown(300)
                    startResendCooldown((res.body()?.resendCooldownSeconds ?: 60).toLong())
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "Unable to resend OTP."))
                }
            } catch (e: Exception) {
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    private fun sendResetPasswordOtp() {
        val email = binding.etResetEmail.text?.trim()?.toString()?.lowercase() ?: ""
        // Only "@" is required here, unlike signup, which also requires a dot.
        if (!email.contains("@")) {
            showNotice("Enter your registered email address.")
            return
        }
        setLoading(true)
        hideNotice()
        lifecycleScope.launch {
            try {
                val res = withFailoverCall {
                    ApiClient.service.resetPasswordOtp(ResetOtpRequest(email = email))
                }
                if (res.isSuccessful && res.body()?.success == true) {
                    // Step two (OTP and new password) appears only after a successful send, and
                    // the same button then acts as resend.
                    binding.layoutResetStep2.visibility = View.VISIBLE
                    binding.btnResetSendOtp.text = "Resend OTP"
                    showNotice("Reset OTP sent to mobile/email. Check screen or inbox.", isSuccess = true)
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "Failed to send reset OTP."))
                }
            } catch (e: Exception) {
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    private fun submitPasswordReset() {
        // The email is read again at submit time, so editing it between the two steps sends the
        // new address along with the OTP.
        val email = binding.etResetEmail.text?.trim()?.toString()?.lowercase() ?: ""
        val otp = binding.etResetOtp.text?.trim()?.toString() ?: ""
        val newPwd = binding.etResetNewPassword.text?.trim()?.toString() ?: ""
        val confPwd = binding.etResetConfirmPassword.text?.trim()?.toString() ?: ""

        // Checks run in order: OTP length, password length, then match, and only the first failure
        // is shown. Both passwords are trimmed first, so "abc123 " matches "abc123".
        if (otp.length != 6) {
            showNotice("Enter 6-digit reset OTP.")
            return
        }
        if (newPwd.length < 6) {
            showNotice("Password must be at least 6 characters.")
            return
        }
        if (newPwd != confPwd) {
            showNotice("Passwords do not match.")
            return
        }

        setLoading(true)
        hideNotice()
        lifecycleScope.launch {
            try {
                val res = withFailoverCall {
                    ApiClient.service.resetPasswordVerify(ResetVerifyRequest(email = email, otp = otp, password = newPwd, confirmPassword = confPwd))
                }
                if (res.isSuccessful && res.body()?.success == true) {
                    binding.layoutResetPassword.visibility = View.GONE
                    binding.layoutModeTabs.visibility = View.VISIBLE
                    // selectModeTab hides the notice, so the success notice is shown after it.
                    selectModeTab(false)
                    showNotice("Password reset successful. Please sign in.", isSuccess = true)
                } else {
                    showNotice(TenderRepository.parseErrorMessage(res, "OTP verification or reset failed."))
                }
            } catch (e: Exception) {
                showNotice("Connection error: ${e.message}")
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Even when the server reports success, an empty or missing token stops here with a notice,
     * and nothing is saved.
     */
    internal fun completeAuthSession(body: AuthSessionResponse) {
        val token = body.token ?: ""
        if (token.isBlank()) {
            showNotice("Authentication succeeded, but session token was missing.")
            return
        }
        sessionManager.saveBackendSession(
            token,
            body.csrfToken,
            body.user,
            body.subscription
        )
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it from the
        // back stack, so Back from MainActivity does not return here; finish() also ends this
        // instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Ticks each second as mm:ss, using integer division: 125400 ms gives 125 seconds, shown as
     * "02:05". On finish it shows "Expired" and a notice, but the verify button stays enabled.
     */
    private fun startOtpCountdown(totalSec: Long) {
        otpExpiryTimer?.cancel()
        otpExpiryTimer = object : CountDownTimer(totalSec * 1000L, 1000L) {
            override fun onTick(ms: Long) {
                val sec = ms / 1000L
                binding.tvOtpTimer.text = "%02d:%02d".format(sec / 60L, sec % 60L)
            }
            override fun onFinish() {
                binding.tvOtpTimer.text = "Expired"
                showNotice("Verification code expired. Tap Resend Code.")
            }
        }.start()
    }

    /**
     * The button is disabled at once and re-enabled only in onFinish; for 60 seconds the label
     * counts down from "Resend Code (60s)", and truncation shows 59999 ms as 59.
     */
    private fun startResendCooldown(sec: Long) {
        resendTimer?.cancel()
        binding.btnResendOtp.isEnabled = false
        resendTimer = object : CountDownTimer(sec * 1000L, 1000L) {
            override fun onTick(ms: Long) {
                binding.btnResendOtp.text = "Resend Code (${ms / 1000L}s)"
            }
            override fun onFinish() {
                binding.btnResendOtp.isEnabled = true
                binding.btnResendOtp.text = "Resend Code"
            }
        }.start()
    }

    /**
     * Covers the five submit buttons only; the tabs, method toggles and back buttons stay usable
     * while a request runs.
     */
    internal fun setLoading(loading: Boolean) {
        binding.pbAuthLoading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLoginSubmit.isEnabled = !loading
        binding.btnSignupSubmit.isEnabled = !loading
        binding.btnVerifyOtp.isEnabled = !loading
        binding.btnResetSendOtp.isEnabled = !loading
        binding.btnResetConfirm.isEnabled = !loading
    }

    /**
     * Error styling is the default; isSuccess switches to the badge look. Each call overwrites the
     * text, so the last notice shown wins.
     */
    internal fun showNotice(msg: String, isSuccess: Boolean = false) {
        binding.tvAuthNotice.text = msg
        binding.tvAuthNotice.visibility = View.VISIBLE
        if (isSuccess) {
            binding.tvAuthNotice.setBackgroundResource(R.drawable.bg_badge_active)
            binding.tvAuthNotice.setTextColor(ContextCompat.getColor(this, R.color.badge_active_txt))
        } else {
            binding.tvAuthNotice.setBackgroundResource(R.drawable.bg_pill_amber)
            binding.tvAuthNotice.setTextColor(0xFF991B1B.toInt())
        }
    }

    /**
     * Only hides the view; the old text stays until the next showNotice replaces it.
     */
    private fun hideNotice() {
        binding.tvAuthNotice.visibility = View.GONE
    }
}
