package com.welrivex.scltenders.auth

import android.content.Context
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

private const val TAG = "BiometricHelper"

/**
 * Helper object wrapping the AndroidX [BiometricPrompt] API.
 *
 * Availability is checked against the prompt's own mix, BIOMETRIC_WEAK or
 * DEVICE_CREDENTIAL (PIN / pattern / password), which every version supports.
 */
object BiometricHelper {

    // ── Capability checks ─────────────────────────────────────────────────────

    /**
     * Returns true if the device has at least one enrolled biometric modality
     * (fingerprint, face, etc.) OR a device credential (PIN/pattern/password).
     */
    fun isAvailable(context: Context): Boolean {
        // Either authenticator type satisfies the check, so a device with only a PIN and no
        // enrolled biometric still reports available.
        val combined = BiometricManager.Authenticators.BIOMETRIC_WEAK or
                       BiometricManager.Authenticators.DEVICE_CREDENTIAL
        return BiometricManager.from(context)
            .canAuthenticate(combined) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Returns a short human-readable reason why biometrics are unavailable,
     * suitable for display in a label.
     */
    fun unavailabilityReason(context: Context): String {
        val combined = BiometricManager.Authenticators.BIOMETRIC_WEAK or
                       BiometricManager.Authenticators.DEVICE_CREDENTIAL
        // Uses the same authenticator mask as isAvailable so the reason matches that check.
        // BIOMETRIC_SUCCESS and any unlisted code fall through to the generic message.
        return when (BiometricManager.from(context).canAuthenticate(combined)) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                "This device does not have biometric hardware."

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                "Biometric hardware is temporarily unavailable."

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                "No biometrics or PIN are enrolled. Set up a screen lock in device Settings."

            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED ->
                "A security update is required before biometric authentication can be used."

            else -> "Biometric authentication is not available."
        }
    }

    // ── Prompt ────────────────────────────────────────────────────────────────

    /**
     * Displays the system biometric prompt on top of [activity].
     *
     * @param activity      The hosting [FragmentActivity].
     * @param title         Primary dialog title.
     * @param subtitle      Secondary line below the title.
     * @param onSuccess     Called on UI thread after successful authentication.
     * @param onError       Called on UI thread with a human-readable error string
     *                      for non-user-initiated failures.
     */
    fun showPrompt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // The main executor delivers every callback on the UI thread, so onSuccess and onError can
        // touch views directly.
        val executor = ContextCompat.getMainExecutor(activity)

        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                Log.d(TAG, "Biometric authentication succeeded.")
                onSuccess()
            }

            /**
             * [errorCode] is one of [BiometricPrompt.ERROR_*].
             * We suppress silent cancellation and negative-button presses so
             * they don't surface as user-facing error messages.
             */
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Logged before filtering, so silenced cancellations still appear in the log.
                Log.w(TAG, "Biometric error [$errorCode]: $errString")

                // Only these two codes are dropped. Every other error code reaches onError with
                // the system-supplied text.
                val silencedCodes = setOf(
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON
                )
                if (errorCode !in silencedCodes) {
                    onError(errString.toString())
                }
            }

            /**
             * Called on each non-matching attempt (fingerprint miss, etc.).
             * The system prompt stays open — no action required here.
             */
            override fun onAuthenticationFailed() {
                // onError is not called for a non-match. The prompt keeps listening until success
                // or a terminal error.
                super.onAuthenticationFailed()
                Log.d(TAG, "Biometric attempt failed — retrying.")
            }
        }

        val prompt = BiometricPrompt(activity, executor, callback)

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            // BIOMETRIC_WEAK for biometrics + DEVICE_CREDENTIAL as PIN fallback.
            // setNegativeButtonText() cannot be called when DEVICE_CREDENTIAL is
            // included — the system handles the device-credential flow internally.
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or
                BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()

        // Returns at once. The outcome arrives only through the callback.
        prompt.authenticate(promptInfo)
    }
}
