package com.welrivex.scltenders.auth

import com.welrivex.scltenders.TestAccounts
import com.welrivex.scltenders.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun resetPasswordWithEmailCodeThenSignInWithTheNewOne() {
        val email = TestAccounts.newUser()
        val screen = Screen(echo = false).apply { launch() }
        screen.command("type etLoginIdentifier $email")
        screen.command("tap btnForgotPassword")
        screen.command("tap btnResetSendOtp")
        assertTrue(screen.until { screen.find("etResetOtp") != null })
        screen.command("type etResetOtp ${Device.server().lastOtp(email)}")
        screen.command("type etResetNewPassword New@Pass1")
        screen.command("type etResetConfirmPassword New@Pass1")
        screen.command("tap btnResetConfirm")
        assertTrue(screen.until { "Password reset successful. Please sign in." in screen.texts() })
        screen.command("type etLoginPassword New@Pass1")
        screen.command("tap btnLoginSubmit")
        assertTrue(screen.until { screen.top is MainActivity })
    }
}
