/*
 * Walks the pricing screen: the default annual Pro plan with its tax lines, an invalid promo code
 * and then a valid one, and an order that opens a UPI payment intent. After the order the plan
 * stays free, and a custom enquiry is answered with an ENQ- reference.
 */
package com.welrivex.scltenders.ui

import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun plansPromoAndGstBreakdownUnpaidOrderAndEnquiry() {
        val s = launchAs().first.run("tap pillQuickPricing")
        assertTrue(s.shows("tvCheckoutPlanHeader") { it == "Checkout: Pro Business (Annual)" } && s.sees("Enterprise / Custom"))
        assertTrue(s.shows("tvTaxBreakdownLines") { "(CGST 9.0%): ₹686.37" in it })
        s.run("type etPromoCode BOGUS", "tap btnApplyPromo")
        assertTrue(s.shows("tvPromoStatus") { it == "Promo code 'BOGUS' is invalid." })
        s.run("type etPromoCode welcome10", "tap btnApplyPromo")
        // WELCOME10 takes off 899.90, a tenth of 8,999.00, which leaves 8,099.10.
        assertTrue(s.shows("tvTotalPayableAmount") { it == "₹8,099.10" })
        assertTrue(s.label("tvTaxBreakdownLines").contains("Promo Discount (WELCOME10): - ₹899.90"))
        s.run("tap btnProceedCheckout")
        assertTrue(s.shows("tvOrderReceiptBox") { "Payable: ₹8,099.10" in it })
        assertEquals("upi", s.external.last().data?.scheme)
        // No payment is made, so the server still reports the free subscription after the order.
        assertEquals("free", runBlocking { ApiClient.service.getAuthMe().body()!!.subscription!!.status })
        s.run("type etCustomReq Team of 20 bidders across 5 states", "tap btnSubmitCustomEnquiry")
        assertTrue(s.until { toast().startsWith("Enquiry ENQ-") })
    }
}
