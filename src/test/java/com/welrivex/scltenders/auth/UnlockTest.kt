/*
 * Checks the gate shown to a signed-in user with biometric unlock on. A passing fingerprint opens
 * home, and signing out returns to sign-in with the session cleared. The Google sign-in screen
 * only forwards to sign-in and finishes, and on API 29 a secure keyguard alone makes the unlock
 * prompt available. launchLocked sets the session flags before Screen launches the app, so the
 * gate is the first screen.
 */
package com.welrivex.scltenders.auth

import android.app.KeyguardManager
import android.os.Build
import com.welrivex.scltenders.TestAccounts
import com.welrivex.scltenders.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Signs a new user in with biometric unlock on and launches the app: the unlock screen. */
    private fun launchLocked(): Screen {
        val email = TestAccounts.newUser()
        TestAccounts.signIn(email)
        SessionManager(app).isBiometricEnabled = true
        return Screen(echo = false).apply { launch() }.also {
            assertTrue(it.top is PasskeyUnlockActivity)
            // Joining all shown texts lets the email be part of a longer line on the gate.
            assertTrue(email in it.texts().joinToString())
        }
    }

    @Test
    fun biometricUnlockOpensHome() {
        val screen = launchLocked()
        // The fingerprint command needs a live prompt, so the test first waits for the shadow to
        // hold one.
        assertTrue(screen.until { ShadowBiometricPrompt.getCurrentPrompt() != null })
        screen.command("finger ok")
        assertTrue(screen.until { screen.top is MainActivity })
    }

    @Test
    fun signOutFromUnlockReturnsToSignIn() {
        val screen = launchLocked()
        screen.command("tap btnSignOut")
        assertTrue(screen.until { screen.top is AuthActivity })
        // A fresh SessionManager is built here, so the check reads the session state rather than
        // anything kept by the closed screen.
        assertFalse(SessionManager(app).isSignedIn())
    }

    @Test
    fun googleSignInForwardsToSignIn() {
        val activity = Robolectric.buildActivity(GoogleSignInActivity::class.java).setup().get()
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aScreenLockOnAndroid10IsEnoughForTheUnlockPrompt() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val sdk = Build.VERSION.SDK_INT
        // 29 is Android 10. SDK_INT is a static final field, so it is set by reflection and
        // restored in finally, which keeps the real level for later tests in the same sandbox.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            assertTrue(BiometricHelper.isAvailable(app))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
