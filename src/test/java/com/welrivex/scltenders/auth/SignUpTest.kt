/*
 * Drives the whole sign-up path through the device stub. The form is submitted first with a
 * malformed mobile and then without the terms box, and each refusal must show its message before
 * the next fix is made. Once both pass, the code is read back from the stub server and entered,
 * and the test waits for home with the greeting.
 */
package com.welrivex.scltenders.auth

import com.welrivex.scltenders.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun signUpChecksTheFormThenVerifiesTheCodeAndSignsIn() {
        // nanoTime keeps the email unique, so reruns against the once-per-class server never reuse
        // an existing account.
        val email = "asha.${System.nanoTime()}@example.com"
        // Builds a ten-digit number: the remainder is below 1e9 and is padded to nine digits, so a
        // remainder of 12345 gives 8000012345.
        val mobile = "8" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val screen = Screen(echo = false).apply { launch() }
        screen.command("tap btnTabNewUser")
        screen.command("type etSignupName Asha Rao")
        screen.command("type etSignupCompany Rao Constructions")
        screen.command("type etSignupMobile 98-765-43")
        screen.command("type etSignupEmail $email")
        screen.command("type etSignupPassword Asha@2026")
        screen.command("tap btnSignupSubmit")
        assertTrue("Enter a valid mobile number." in screen.texts())
        screen.command("type etSignupMobile $mobile")
        screen.command("tap btnSignupSubmit")
        assertTrue("Please accept Terms & Privacy Policy." in screen.texts())
        screen.command("check cbSignupTerms")
        screen.command("tap btnSignupSubmit")
        assertTrue(screen.until { "Verification code dispatched to $email" in screen.texts() })
        screen.command("type etOtpCode ${Device.server().lastOtp(email)}")
        screen.command("tap btnVerifyOtp")
        assertTrue(screen.until { screen.top is MainActivity && "Welcome, Asha" in screen.texts() })
    }
}
