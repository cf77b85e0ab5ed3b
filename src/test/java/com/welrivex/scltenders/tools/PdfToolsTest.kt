/*
 * Chains the PDF tools in one session against generated A4 samples, a three-page PDF, a two-page
 * PDF and two JPEGs. Each output is checked for its page count, its drawn text, its zipped page
 * images or its report. The second test covers refusals, which come back through runTool as the
 * 'Error Running Tool' headline over the reason.
 */
package com.welrivex.scltenders.tools

import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class PdfToolsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun imagesToPdfMergeSplitWatermarkJpgZipAndInspect() {
        val three = samplePdf(tmp.root, "three.pdf", 3)
        val screen = openHub().openTool("Images / Scans to A4 PDF")
        screen.pick("Select Images (JPG / PNG)", sampleJpeg(tmp.root, "a.jpg"), sampleJpeg(tmp.root, "b.jpg"))
        screen.runTool()
        // Each picked image becomes one page, and the footer numbers each page against the total.
        assertEquals(2, pdfPages(screen.output()))
        assertTrue(pdfText(screen.output()).contains("Combined Tender Annexures — Page 2 / 2"))

        screen.openTool("Merge Multiple PDFs").pick("Pick 2 or more PDF files", three, samplePdf(tmp.root, "two.pdf", 2))
        screen.runTool()
        // 3 + 2 pages, so the merge keeps every page of both inputs.
        assertEquals(5, pdfPages(screen.output()))

        screen.openTool("Split / Extract PDF Pages").pick("Pick Source PDF", three)
        // Replaces the range addressed as 1-2 with 2-3, so pages 2 and 3 of 3 are taken.
        screen.command("type 1-2 2-3")
        assertTrue(screen.runTool().contains("Extracted 2 of 3 pages"))
        assertEquals(2, pdfPages(screen.output()))

        screen.openTool("Add Watermark & Page Numbers").pick("Pick PDF File", three)
        screen.runTool()
        val stamped = pdfText(screen.output())
        // 'Page 3 of 3' shows that numbering reaches the last page with the true total.
        assertTrue(stamped, stamped.contains("FOR TENDER SUBMISSION ONLY") && stamped.contains("Page 3 of 3"))

        screen.openTool("PDF Pages to JPEG Bundle").pick("Pick PDF File", three)
        screen.runTool()
        ZipFile(screen.output()).use { zip ->
            assertEquals(listOf("page_1.jpg", "page_2.jpg", "page_3.jpg"), zip.entries().toList().map { it.name })
            assertEquals(1190, zip.getInputStream(zip.getEntry("page_2.jpg")).use { BitmapFactory.decodeStream(it) }.width)
        }

        screen.openTool("PDF Metadata & Size Inspector").pick("Pick PDF File", three)
        val report = screen.runTool()
        // PDFBox's A4 is about 595.28 × 841.89 pt, so the report shows whole points cut down, not
        // rounded.
        assertTrue(report, report.contains("File Name: three.pdf") && report.contains("Total Pages: 3") && report.contains("595 × 841 pt"))
    }

    @Test
    fun toolsRefuseOneFileMergeOutOfRangePagesAndAMissingFile() {
        val three = samplePdf(tmp.root, "three.pdf", 3)
        val screen = openHub().openTool("Merge Multiple PDFs")
        screen.pick("Pick 2 or more PDF files", three)
        assertEquals("Error Running Tool\nPick at least 2 PDF files to merge.", screen.runTool())

        screen.openTool("Split / Extract PDF Pages")
        // The split tool starts with no file, even though one was picked in the merge tool.
        assertEquals("Error Running Tool\nSelect a PDF file first.", screen.runTool())
        screen.pick("Pick Source PDF", three)
        screen.command("type 1-2 7-9")
        // Pages 7-9 lie past the last of 3 pages, so nothing matches, and the reason names both
        // the range and the total.
        assertEquals("Error Running Tool\nNo valid page numbers matched range '7-9' (Total pages: 3).", screen.runTool())
    }
}
