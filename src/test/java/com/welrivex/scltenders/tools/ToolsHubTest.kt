/*
 * Checks the tools hub: the category chips and the search box filter together, a card opens the
 * workspace, and a calculator's result exports as a PDF shared through a chooser.
 */
package com.welrivex.scltenders.tools

import android.content.Intent
import com.welrivex.scltenders.ui.ToolWorkspaceActivity
import com.welrivex.scltenders.ui.ToolsHubActivity
import com.welrivex.scltenders.ui.label
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class ToolsHubTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun hubFiltersByCategoryAndSearchThenOpensATool() {
        val screen = openHub()
        assertTrue(screen.top is ToolsHubActivity)
        screen.command("tap Image Studio (4)")
        assertTrue(screen.texts().containsAll(listOf("Exact KB Image Compressor", "Digital Firm Stamp / Seal PNG")))
        assertFalse("Merge Multiple PDFs" in screen.texts())
        screen.command("type etSearchTools merge")
        // The search applies inside the chosen category, so 'merge' finds nothing among the image
        // tools.
        assertTrue(screen.texts().any { it.startsWith("No matching tools found for \"merge\"") })
        // The All chip's label carries the catalog size. Choosing it clears the category while the
        // search text stays, which brings the merge card back.
        screen.command("tap All (${NativeToolCatalog.allTools.size})")
        screen.command("tap Merge Multiple PDFs")
        assertTrue(screen.top is ToolWorkspaceActivity)
        assertEquals("Merge Multiple PDFs", screen.label("tvToolTitle"))
    }

    @Test
    fun calculatorResultExportsAsPdf() {
        val screen = openHub().openTool("BOQ Line-Item Rate & GST Estimator")
        // The first line of the result holds the grand total, which is kept to compare with the
        // PDF.
        val total = screen.runTool().lines().first().substringAfter("Grand Bid Total: ")
        screen.command("tap btnExportResultPdf")
        val chooser = screen.external.last()
        // The last external intent is the chooser. The shared intent sits in its EXTRA_INTENT, and
        // that intent's data URI points at the PDF.
        val uri = (chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.data!!
        val text = screen.top.contentResolver.openInputStream(uri)!!.use { Loader.loadPDF(it.readBytes()) }.use { PDFTextStripper().getText(it) }
        assertTrue(text, text.contains("BOQ Cost & Tax Estimate") && text.contains("TOTAL LANDED BID VALUE: $total"))
    }
}
