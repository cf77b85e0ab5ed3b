/*
 * Covers the Results tab: a paid account's sub-status chips, count badge and search, and a free
 * account's upgrade banner. It also covers a delayed answer for a sub-status that was left before
 * the answer arrived. Paid accounts come from launchAs with a plan code, which marks the account
 * paid on the stub server before sign-in.
 */
package com.welrivex.scltenders.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.server.next

@RunWith(RobolectricTestRunner::class)
class ResultsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun paidPlanListsClosedBidsBySubStatusAndQuery() {
        val (screen, _) = launchAs("PRO")
        screen.command("tab nav_results")
        assertTrue(screen.shows("chipResAll") { it.startsWith("All (") })
        // The chip carries its count in parentheses; for example "Awarded (3)" gives "3", which is
        // compared with the badge later.
        val awarded = screen.label("chipResAwarded").substringAfter("(").substringBefore(")")
        assertTrue(screen.label("tvResultsQuotaBanner").startsWith("Closed Bids Remaining:"))
        // The check holds when the button is missing or hidden; it fails only if the button is
        // shown.
        assertFalse(screen.find("btnUpgradeFromResults")?.isShown == true)

        screen.command("tap chipResAwarded")
        assertTrue(screen.shows("tvResultsCountBadge") { it == "$awarded Results" })
        screen.command("tap chipResAll")
        screen.command("type etResultsSearch dialysis")
        // The keyboard's search key submits the typed query; the badge must then count one match.
        screen.command("search etResultsSearch")
        assertTrue(screen.shows("tvResultsCountBadge") { it == "1 Results" })
        assertTrue("Supply of Dialysis Machines" in screen.texts())
    }

    @Test
    fun freePlanGetsTheUpgradeBannerLeadingToPlans() {
        val (screen, _) = launchAs()
        screen.command("tab nav_results")
        assertTrue(screen.shows("tvResultsQuotaBanner") { it.startsWith("Closed bid & L1 winner evaluations require") })
        screen.command("tap btnUpgradeFromResults")
        assertTrue(screen.top is PricingCheckoutActivity)
    }

    @Test
    fun aLateAnswerForAnEarlierSubStatusDoesNotReplaceTheChosenOne() {
        val (screen, _) = launchAs("PRO")
        screen.command("tab nav_results")
        assertTrue(screen.shows("chipResAll") { it.startsWith("All (") })
        val all = screen.label("tvResultsCountBadge")
        // The next awarded-list request is held for 1.5 s. The two taps that follow ask for
        // awarded and then at once for all, so the awarded answer arrives last.
        Device.server().next("sub_status=bid_awarded", delayMs = 1500)
        screen.command("tap chipResAwarded")
        screen.command("tap chipResAll")
        // Settling 2 s outlasts the 1.5 s delay, so the late answer has landed before the badge is
        // compared with the count taken under All.
        screen.settle(2.0)
        assertEquals(all, screen.label("tvResultsCountBadge"))
    }
}
