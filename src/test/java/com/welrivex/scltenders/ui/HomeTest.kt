/*
 * Checks the Home screen of a freshly signed-in free account: the live-tender stat, the feed's
 * chip filter, the server status pill, and the quick links to Results and Pricing. The steps run
 * in order on one Screen, so each command acts on what the previous one left shown.
 */
package com.welrivex.scltenders.ui

import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun homeShowsStatsAndFeedFiltersByChipReconnectsAndLinksOut() {
        val (screen, _) = launchAs()
        // The expected count comes from the same backend through the app's own API client, so the
        // test holds whatever totals the stub data has.
        val stats = runBlocking { ApiClient.service.getStats().body()!! }
        assertTrue(screen.shows("tvStatLiveTenders") { it == stats.totalActiveTenders.toString() })
        assertTrue("Supply of Electric Buses - 25 Nos" in screen.texts())

        // The medical chip must both bring in a medical tender and drop the bus tender that the
        // unfiltered feed showed.
        screen.command("tap chipHomeMedical")
        assertTrue("Supply of Hospital Beds and Mattresses" in screen.texts())
        assertFalse("Supply of Electric Buses - 25 Nos" in screen.texts())

        screen.command("tap pillServerStatus")
        // ShadowToast keeps the latest toast, so the reconnect notice is read directly; the pill
        // must then settle back to LIVE with the server up.
        assertEquals("Reconnecting to SCL Tenders server…", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.shows("tvServerStatus") { it == "LIVE" })

        screen.command("tap pillQuickResults")
        assertTrue((screen.top as MainActivity).supportFragmentManager.fragments.any { it is ResultsFragment && it.isVisible })
        // The test returns to the Home tab first, since the Pricing quick link is on Home and the
        // Results tab is now showing.
        screen.command("tab nav_home")
        screen.command("tap pillQuickPricing")
        assertTrue(screen.top is PricingCheckoutActivity)
    }
}
