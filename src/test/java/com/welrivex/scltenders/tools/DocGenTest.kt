/*
 * Fills the self-declaration tool's bid reference, runs it, and checks the saved PDF. It checks
 * the page size, the heading, the typed reference and a signature line built from the signed-in
 * profile's company.
 */
package com.welrivex.scltenders.tools

import com.welrivex.scltenders.auth.SessionManager
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class DocGenTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun declarationIsAnA4PdfFilledFromTheFormAndProfile() {
        val screen = openHub().openTool("Non-Blacklisting & Clean Track Self-Declaration PDF")
        screen.command("type GEM/2026/B/ GEM/2026/B/4455667")
        screen.runTool()
        val pdf = screen.output()
        // The company is read from the session the tool used, so the expectation follows whatever
        // profile the fresh account got.
        val company = SessionManager(screen.top).userCompany
        // Floats are compared exactly: the page must be 595 by 842 points, A4 in whole points.
        Loader.loadPDF(pdf).use { assertEquals(listOf(595f, 842f), it.getPage(0).mediaBox.let { b -> listOf(b.width, b.height) }) }
        val text = pdfText(pdf)
        assertTrue(text, text.contains("SELF-DECLARATION: NON-BLACKLISTING & CLEAN RECORD"))
        assertTrue(text, text.contains("Bid Reference: GEM/2026/B/4455667") && text.contains("For $company (Stamp & Signature)"))
    }
}
