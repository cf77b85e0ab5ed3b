/*
 * Adds bids to the CRM board of a free account and moves one of them to the bidding stage. The
 * third item goes past the free plan's limit of two, so the app refuses it, shows the limit in a
 * toast and opens the pricing checkout.
 */
package com.welrivex.scltenders.ui

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class CrmTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    /**
     * Fills the bid number, title and notes, then taps add; each title reuses its bid number, so
     * the titles stay distinct.
     */
    private fun Screen.add(bid: String) = run("type etCrmBidNo $bid", "type etCrmTitle Works $bid", "type etCrmNotes EMD ready", "tap btnAddCrmItem")

    @Test
    fun addAndMoveItemsThenTheFreeTiersThirdItemIsRefusedAndLeadsToPlans() {
        val s = launchAs().first.run("tab nav_profile", "tap btnProfileCrm").add("GEM/2026/B/1")
        assertTrue(s.sees("GEM/2026/B/1  ·  STAGE: SHORTLISTED"))
        assertTrue(s.run("tap Move Stage → Bidding").sees("GEM/2026/B/1  ·  STAGE: BIDDING"))
        assertTrue(s.add("GEM/2026/B/2").sees("GEM/2026/B/2  ·  STAGE: SHORTLISTED"))
        s.add("GEM/2026/B/3")
        assertTrue(s.until { s.top is PricingCheckoutActivity })
        assertTrue(toast(), toast().startsWith("The Free plan allows 2 CRM items"))
    }
}
