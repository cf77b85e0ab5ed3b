package com.welrivex.scltenders.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.ActivityPasskeyUnlockBinding
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.ui.MainActivity
import com.welrivex.scltenders.util.UiInsetsHelper
import kotlinx.coroutines.launch

/**
 * PasskeyUnlockActivity — "Identity Pocket" unlock screen.
 *
 * Lets a signed-in user verify identity using biometrics or device
 * PIN/pattern/password before entering the app.
 *
 * Navigation out:
 *   - No signed-in user → AuthActivity
 *   - On successful authentication → MainActivity
 *   - On "Sign out" → AuthActivity (clears user, forces full sign-in)
 */
class PasskeyUnlockActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPasskeyUnlockBinding
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        UiInsetsHelper.setupEdgeToEdge(this, false, false)
        super.onCreate(savedInstanceState)
        binding = ActivityPasskeyUnlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiInsetsHelper.applyTopAndBottomInsets(binding.layoutUserInfo, binding.rootPasskey, false)

        sessionManager = SessionManager(this)

        // Guard: if there's no signed-in user at all, skip straight to sign-in screen.
        if (!sessionManager.isSignedIn()) {
            redirectToSignIn()
            // Calling finish() in onCreate skips onResume, so no prompt launches for a signed-out
            // user despite this early return.
            return
        }

        // ── Populate user greeting ────────────────────────────────────────────
        val name    = sessionManager.userName
        val company = sessionManager.userCompany
        val email   = sessionManager.userEmail

        binding.tvUserName.text  = name.ifBlank { "Verified Contractor" }
        // Both must be non-blank for "company · email". Otherwise the email is shown alone, even
        // when it is empty.
        binding.tvUserEmail.text = when {
            company.isNotBlank() && email.isNotBlank() -> "$company · $email"
            else                                       -> email
        }

        // ── Check biometric availability ──────────────────────────────────────
        if (!BiometricHelper.isAvailable(this)) {
            // No biometrics or device credential enrolled — can't use Identity Pocket.
            binding.tvError.text = BiometricHelper.unavailabilityReason(this)
            binding.tvError.visibility = View.VISIBLE
            // The disabled button is not the only guard. launchBiometricPrompt repeats the
            // availability check, so onResume shows no prompt either.
            binding.btnUnlock.isEnabled = false
            binding.btnUnlock.text = getString(R.string.auth_biometric_not_available)
        }

        // ── Button: Unlock (manual retry after failure) ───────────────────────
        binding.btnUnlock.setOnClickListener { launchBiometricPrompt() }

        // ── Button: Sign out entirely ─────────────────────────────────────────
        binding.btnSignOut.setOnClickListener { signOut() }
    }

    /**
     * Resume also happens when returning from Settings or another app, so availability is
     * re-evaluated each time.
     */
    override fun onResume() {
        super.onResume()
        // Auto-prompt on every resume.
        launchBiometricPrompt()
    }

    // ── Biometric prompt ──────────────────────────────────────────────────────

    private fun launchBiometricPrompt() {
        if (!BiometricHelper.isAvailable(this)) return
        // Hides the previous attempt's error before a new prompt opens.
        binding.tvError.visibility = View.GONE

        BiometricHelper.showPrompt(
            activity  = this,
            title     = getString(R.string.biometric_prompt_title),
            subtitle  = getString(R.string.biometric_prompt_subtitle),
            onSuccess = {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
            onError   = { msg ->
                binding.tvError.text       = msg
                binding.tvError.visibility = View.VISIBLE
            }
        )
    }

    // ── Sign out ──────────────────────────────────────────────────────────────

    private fun signOut() {
        lifecycleScope.launch {
            // Any failure of the server logout is ignored, so local sign-out still completes
            // offline.
            try { ApiClient.service.logout() } catch (_: Exception) {}
            // The session is cleared before the redirect, so AuthActivity starts with no signed-in
            // user.
            sessionManager.clearUser()
            redirectToSignIn()
        }
    }

    private fun redirectToSignIn() {
        startActivity(Intent(this, AuthActivity::class.java))
        finish()
    }
}
