package com.welrivex.scltenders.auth

import android.os.Looper
import com.welrivex.scltenders.TestAccounts
import com.welrivex.scltenders.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.Screen
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    private val screen = Screen(echo = false)

    private fun signIn(email: String, password: String) = screen.apply {
        command("type etLoginIdentifier $email")
        command("type etLoginPassword $password")
        command("tap btnLoginSubmit")
    }

    private fun sendLoginOtp(email: String) = screen.apply {
        launch()
        command("tap btnLoginMethodOtp")
        command("type etLoginIdentifier $email")
        command("tap btnLoginSubmit")
    }

    /** Advances the app's clock (the OTP timers) and the server's by the same time. */
    private fun pass(time: Duration) {
        Device.server().advanceTime(time)
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    @Test
    fun passwordSignInRefusesWrongPasswordAndStaffThenOpensHome() {
        val email = TestAccounts.newUser()
        screen.launch()
        signIn(email, "Wrong@123")
        assertTrue(screen.until { "Invalid email/mobile or password." in screen.texts() })
        signIn("admin@example.com", "Admin@12345")
        assertTrue(screen.until { "Admin/staff accounts must log in on the authorized web console." in screen.texts() })
        assertTrue(screen.top is AuthActivity)
        signIn(email, TestAccounts.PASSWORD)
        assertTrue(screen.until { screen.top is MainActivity })
    }

    @Test
    fun emailOtpSignInWithResendAfterCooldown() {
        val email = TestAccounts.newUser()
        sendLoginOtp(email)
        assertTrue(screen.until { "Verification code dispatched to $email" in screen.texts() })
        assertTrue(screen.texts().toString(), screen.texts().any { it.matches(Regex("0[45]:\\d\\d")) })
        assertFalse(screen.find("btnResendOtp")!!.isEnabled)
        pass(Duration.ofSeconds(30))
        assertTrue(screen.find("btnResendOtp")!!.isEnabled)
        screen.command("tap btnResendOtp")
        assertTrue(screen.until { "Fresh OTP sent to $email" in screen.texts() })
        screen.command("type etOtpCode ${Device.server().lastOtp(email)}")
        screen.command("tap btnVerifyOtp")
        assertTrue(screen.until { screen.top is MainActivity })
    }

    @Test
    fun expiredOtpIsRefused() {
        val email = TestAccounts.newUser()
        sendLoginOtp(email)
        assertTrue(screen.until { "Verification code dispatched to $email" in screen.texts() })
        pass(Duration.ofMinutes(5))
        assertTrue(screen.texts().toString(), "Expired" in screen.texts())
        screen.command("type etOtpCode ${Device.server().lastOtp(email)}")
        screen.command("tap btnVerifyOtp")
        assertTrue(screen.until { "This code has expired. Request a new code." in screen.texts() })
        assertTrue(screen.top is AuthActivity)
    }
}
