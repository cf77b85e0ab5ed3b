package com.welrivex.scltenders.auth

import com.welrivex.scltenders.TestAccounts
import com.welrivex.scltenders.ui.HomeFragment
import com.welrivex.scltenders.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun signedOutLaunchShowsSignIn() {
        val screen = Screen(echo = false).apply { launch() }
        assertTrue(screen.top is AuthActivity)
        assertTrue(screen.find("btnLoginSubmit")!!.isShown)
    }

    @Test
    fun storedSessionOpensHome() {
        TestAccounts.signIn(TestAccounts.newUser())
        val screen = Screen(echo = false).apply { launch() }
        assertTrue(screen.top.toString(), screen.top is MainActivity)
        assertTrue(screen.until { (screen.top as MainActivity).supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible } })
    }

    @Test
    fun storedSessionWithBiometricsOnAsksToUnlock() {
        TestAccounts.signIn(TestAccounts.newUser())
        SessionManager(RuntimeEnvironment.getApplication()).isBiometricEnabled = true
        assertTrue(Screen(echo = false).apply { launch() }.top is PasskeyUnlockActivity)
    }
}
