/*
 * Checks MainActivity's bottom navigation. Each tab must show exactly its own fragment, a token
 * revoked on the server must send a new launch back to sign-in, and tab switching must still work
 * after the activity is recreated. Each test signs in a new account before anything is launched.
 */
package com.welrivex.scltenders.ui

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrivex.scltenders.R
import com.welrivex.scltenders.TestAccounts
import com.welrivex.scltenders.auth.AuthActivity
import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class MainNavigationTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun bottomNavigationShowsEachTab() {
        TestAccounts.signIn(TestAccounts.newUser())
        val screen = Screen(echo = false).apply { launch() }
        // The list order is the order the tabs are pressed. Home comes last, so the loop also
        // checks the switch back to the starting tab.
        val tabs = listOf("nav_search" to SearchFragment::class, "nav_results" to ResultsFragment::class,
            "nav_tools" to ToolsFragment::class, "nav_profile" to ProfileFragment::class, "nav_home" to HomeFragment::class)
        for ((tab, fragment) in tabs) {
            screen.command("tab $tab")
            val shown = (screen.top as MainActivity).supportFragmentManager.fragments.filter { it.isVisible }
            // Comparing the whole list of visible fragment classes, rather than testing
            // membership, fails if an earlier tab's fragment is still visible.
            assertTrue("$tab: $shown", shown.map { it::class } == listOf(fragment))
        }
    }

    @Test
    fun revokedSessionReturnsToSignIn() {
        TestAccounts.signIn(TestAccounts.newUser())
        // Signed out elsewhere: the server revokes the token the app keeps.
        runBlocking { ApiClient.service.logout() }
        // The launch comes after the revocation, so the app's first session check meets a token
        // the server no longer accepts.
        val screen = Screen(echo = false).apply { launch() }
        assertTrue(screen.until { screen.top is AuthActivity })
        // MainActivity and the Profile tab both check the session; either one's notice may show.
        assertTrue(screen.until { screen.texts().any { "signed in on another device" in it } })
    }

    @Test
    fun tabsStillSwitchAfterTheScreenIsRecreated() {
        TestAccounts.signIn(TestAccounts.newUser())
        // recreate() destroys the activity and builds a new one from its saved state; the tab is
        // then selected on that new instance.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.nav_search
        // Idling the main looper runs the fragment transaction that the selection queued, before
        // the visible fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.filter { it.isVisible }.map { it::class } == listOf(SearchFragment::class))
    }
}
