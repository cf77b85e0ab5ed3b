/*
 * Drives the GST and FSSAI lookup panel with device commands against the stub backend, and checks
 * what each lookup writes into its result views. All steps run on one Screen, so each lookup reads
 * the views the previous one left behind. This is how the test sees the legal name cleared after a
 * bad check digit.
 */
package com.welrivex.scltenders.ui

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class GstFssaiTest {
    companion object {
        /**
         * The backend must be up before any app start, since the app reads its base URL when it
         * starts; a second call in the same JVM reuses the running server.
         */
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun gstinAndCompanyLookupsABadCheckDigitAndAnFssaiLicence() {
        val s = launchAs().first.run("tap pillQuickGst", "type etGstQuery 27AABCK1234M1ZK", "tap btnVerifyGst")
        assertTrue(s.shows("tvGstLegalName") { it == "Kumar Infra Projects Private Limited" })
        assertTrue(s.label("tvGstState") == "Maharashtra (27)" && s.label("tvGstStatusPill") == "Active")
        // The GSTIN differs from the first one only in its last character, so the app rejects it
        // and names K as the expected digit. It also resets the earlier legal name to a dash.
        s.run("type etGstQuery 27AABCK1234M1ZX", "tap btnVerifyGst")
        assertTrue(s.shows("tvGstStatusPill") { it == "Invalid check digit (expected K)" })
        assertTrue(s.label("tvGstLegalName") == "—")
        // A word instead of a number is taken as a company-name lookup, and the result is listed
        // as a suggestion line of name, state and category.
        s.run("type etGstQuery nirmaan", "tap btnVerifyGst")
        assertTrue(s.sees("Nirmaan Buildcon • Karnataka • Civil Works"))
        // Switching to the FSSAI tab keeps the same screen; the licence result fills its own set
        // of views.
        s.run("tap tabFssaiSearch", "type etFssaiQuery 12719011000456", "tap btnVerifyFssai")
        assertTrue(s.shows("tvFssaiBusinessName") { it == "Annapurna Caterers" })
        assertTrue(s.label("tvFssaiCategory") == "State Licence" && s.label("tvFssaiValidUpto") == "2029-03-31")
    }
}
