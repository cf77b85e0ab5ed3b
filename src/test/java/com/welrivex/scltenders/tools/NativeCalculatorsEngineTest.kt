/*
 * Calls the calculator engine directly with form maps, with no device or server. It checks GST
 * splitting, GSTIN format and check-digit validation, and rounding in amount-to-words. Expected
 * money strings go through the engine's own fmtInr, so these tests pin the arithmetic, not the
 * currency format.
 */
package com.welrivex.scltenders.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NativeCalculatorsEngineTest {
    private fun inr(v: Double) = NativeCalculatorsEngine.fmtInr(v)

    @Test
    fun gstExtractedFromInclusiveAmountSplitsIntoCgstAndSgst() {
        // 1,180 including 18% gives a base of 1180 / 1.18 = 1000 and a tax of 180. Intra-state
        // supply halves both the rate and the tax into 9% CGST and 9% SGST of 90 each, and the
        // comma in the amount must be accepted.
        val r = NativeCalculatorsEngine.run("gst-calculator", mapOf(
            "amount" to "1,180", "gst_pct" to "18",
            "mode" to "Extract GST (Price Inclusive)", "supply" to "Intra-State (CGST + SGST)"))
        assertEquals("Total: ${inr(1180.0)} (Base ${inr(1000.0)})", r.headline)
        assertTrue(r.body, r.body.contains("CGST (9.0%): ${inr(90.0)}"))
        assertTrue(r.body, r.body.contains("SGST (9.0%): ${inr(90.0)}"))
    }

    @Test
    fun gstAddedInterStateIsOneIgstLine() {
        // Adding 12% to 2000 gives 240 tax and a total of 2240, all booked as one IGST line.
        val r = NativeCalculatorsEngine.run("gst-calculator", mapOf(
            "amount" to "2000", "gst_pct" to "12", "mode" to "Add GST (Price Exclusive)", "supply" to "Inter-State (IGST)"))
        assertEquals("Total: ${inr(2240.0)} (Base ${inr(2000.0)})", r.headline)
        assertTrue(r.body, r.body.contains("IGST (12.0%): ${inr(240.0)}") && !r.body.contains("CGST"))
    }

    @Test
    fun gstinChecksRejectBadFormatAndWrongCheckDigit() {
        // Eleven characters fail the format check, not the checksum.
        assertEquals("Invalid GSTIN Format", NativeCalculatorsEngine.run("gstin-validator", mapOf("gstin" to "07AAACS1234")).headline)
        // 27AAPFU0939F1ZV is a well-formed GSTIN whose check character is V; any other last character fails.
        assertEquals("Valid GSTIN — Maharashtra", NativeCalculatorsEngine.run("gstin-validator", mapOf("gstin" to "27aapfu0939f1zv")).headline)
        val wrong = NativeCalculatorsEngine.run("gstin-validator", mapOf("gstin" to "27AAPFU0939F1ZW"))
        assertEquals("Checksum Error — Verify Last Digit", wrong.headline)
        assertTrue(wrong.body.contains("Expected 'V'"))
        // The holder type is the PAN's fourth character (C: a company), not its check letter.
        assertTrue(NativeCalculatorsEngine.run("gstin-validator", mapOf("gstin" to "27AABCK1234M1ZK")).body
            .contains("Entity Classification: Private / Public Limited Company"))
    }

    @Test
    fun amountInWordsCarriesRoundedPaiseIntoTheRupees() {
        // 1.999 rounds to 2.00, so the paise are zero and the rupees carry up to two.
        assertEquals("Two Rupees Only", NativeCalculatorsEngine.run("inr-words", mapOf("amount" to "1.999")).headline)
    }
}
