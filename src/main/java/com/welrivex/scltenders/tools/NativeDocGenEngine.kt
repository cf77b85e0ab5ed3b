/*
 * Turns a tool id and a map of form fields into a finished PDF in the app cache. generateDocument
 * picks one of several fixed templates and fills it with field values or fallback text. Two of the
 * templates, turnover and invoice, parse numbers out of pipe-separated fields before formatting
 * them. The resulting title and list of lines go to writeLinesAsA4Pdf, which lays them out on A4
 * pages using wrapLine and saves the file under outDir. The caller gets the file back wrapped with
 * a MIME type and a size summary.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tender document generation engine.
 * Builds multi-page A4 PDFs from form fields entirely on-device.
 */
object NativeDocGenEngine {

    /**
     * Runs on the IO dispatcher because the PDF is written to disk before the result is returned;
     * only string building happens before that write.
     */
    suspend fun generateDocument(
        context: Context,
        toolId: String,
        fields: Map<String, String>
    ): ProcessedFileResult = withContext(Dispatchers.IO) {
        
        // ISO date text in yyyy-MM-dd form, used in every template's lines and inside the cover
        // letter's reference number.
        val todayDate = LocalDate.now().toString()
        val defaultCompany = "Bidding Enterprise"
        
        // Each branch yields a title-to-lines pair; a tool id that matches no branch still
        // produces a one-line PDF with the generic title instead of failing.
        val (docTitle, lines) = when (toolId) {
            // 1. SELF DECLARATION: NON BLACKLISTING
            "doc-non-blacklist" -> {
                // takeIf plus the elvis replaces both a missing key and a blank value with the
                // fallback, while fields read with orEmpty are printed as-is, so an absent
                // authority leaves a bare "To: " line.
                val comp = fields["company"]?.takeIf { it.isNotBlank() } ?: defaultCompany
                val sig = fields["signatory"]?.takeIf { it.isNotBlank() } ?: "Authorised Signatory"
                val gst = fields["gstin"].orEmpty()
                val bidNo = fields["bid_no"].orEmpty()
                val authName = fields["authority"].orEmpty()

                "SELF-DECLARATION: NON-BLACKLISTING & CLEAN RECORD" to listOf(
                    "Date: $todayDate | Bid Reference: $bidNo",
                    "To: $authName",
                    "",
                    "I / We, $comp (GSTIN/PAN: $gst), acting through $sig, do hereby solemnly affirm and declare:",
                    "",
                    "1. Our firm, partners, or directors have NOT been blacklisted, debarred, suspended, or banned",
                    "   by any Central Government Ministry, State Government Department, PSU, GeM Portal, or Autonomous",
                    "   Body as on the date of bid submission.",
                    "2. No criminal prosecution, insolvency proceeding, or fraudulent procurement default is pending",
                    "   against the entity in any court of law.",
                    "3. In case any statement herein is found untrue, the buyer reserves full right to summarily",
                    "   reject our bid or forfeit EMD / Performance Security without notice.",
                    "",
                    "Deponent / Authorised Signatory: $sig",
                    "For $comp (Stamp & Signature)"
                )
            }

            // 2. MAKE IN INDIA & GFR 144(xi) UNDERTAKING
            "doc-mii-gfr" -> {
                val comp = fields["company"]?.takeIf { it.isNotBlank() } ?: defaultCompany
                val sig = fields["signatory"]?.takeIf { it.isNotBlank() } ?: "Authorised Signatory"
                val bidNo = fields["bid_no"].orEmpty()
                val authName = fields["authority"].orEmpty()
                val category = fields["supplier_class"].orEmpty()
                val content = fields["local_pct"].orEmpty()

                "CONSOLIDATED MAKE IN INDIA & GFR RULE 144(xi) UNDERTAKING" to listOf(
                    "Date: $todayDate | Bid No: $bidNo",
                    "To: $authName",
                    "",
                    "PART A — PREFERENCE TO MAKE IN INDIA (DPIIT Order P-45021/2/2017-PP)",
                    "We hereby declare that $comp qualifies as a $category with verifiable Indian Local Content of $content%",
                    "in the offered goods/services against the subject tender.",
                    "",
                    "PART B — GFR 2017 RULE 144(xi) LAND BORDER SHARING COMPLIANCE",
                    "We have read the restrictions under Rule 144(xi) of the General Financial Rules (GFR 2017)",
                    "issued by the Department of Expenditure, Ministry of Finance regarding bidders from countries",
                    "sharing a land border with India. We certify that our firm is NOT from such a country (or is",
                    "duly registered with the Competent Authority) and fulfills all eligibility requirements.",
                    "",
                    "Signed for $comp",
                    "($sig) — Authorised Signatory"
                )
            }

            // 3. TECHNICAL BID COVER LETTER
            "doc-tech-cover" -> {
                val comp = fields["company"]?.takeIf { it.isNotBlank() } ?: defaultCompany
                val sig = fields["signatory"]?.takeIf { it.isNotBlank() } ?: "Authorised Signatory"
                // Unlike the other templates, the cover letter substitutes placeholder text for a
                // blank GSTIN and bid number rather than printing them empty.
                val gst = fields["gstin"]?.takeIf { it.isNotBlank() } ?: "Applied / Registered"
                val bidNo = fields["bid_no"]?.takeIf { it.isNotBlank() } ?: "As per NIT"
                val tenderTitle = fields["work_title"].orEmpty()
                // Kept as text and spliced into the sentence unchecked, so any value typed,
                // numeric or not, appears verbatim; only a blank value becomes 90.
                val validity = fields["validity_days"]?.takeIf { it.isNotBlank() } ?: "90"
                // A multi-line authority address is split so each non-blank line becomes its own
                // PDF line under "To,"; an empty field contributes no lines at all.
                val authAddress = fields["authority"].orEmpty().lines().filter { it.isNotBlank() }

                // Company name and date are joined into the reference, so a company "ABC" on a
                // given day yields "Ref No: ABC/BID/" followed by that ISO date.
                val bodySlate = listOf(
                    "Ref No: $comp/BID/$todayDate",
                    "Date: $todayDate",
                    "",
                    "To,"
                ) + authAddress + listOf(
                    "",
                    "Subject: Submission of Technical Bid against Tender / GeM Bid No: $bidNo — $tenderTitle",
                    "",
                    "Dear Sir / Madam,",
                    "",
                    "With reference to the above cited tender, we, $comp (GSTIN: $gst), hereby submit our Technical Bid",
                    "strictly in compliance with the scope of work, specifications, and general/special terms stipulated",
                    "in the bid document.",
                    "",
                    "1. We confirm acceptance of all technical specifications, delivery schedules, SLA, and payment terms.",
                    "2. Our offer shall remain valid for $validity days from the date of technical bid opening.",
                    "3. All uploaded certificates, financial statements, and declarations are true and verifiable.",
                    "",
                    "We request your good office to consider our Technical Proposal for further evaluation.",
                    "",
                    "Thanking you,",
                    "Yours faithfully,",
                    "For $comp",
                    "",
                    "($sig)",
                    "Authorised Signatory | GSTIN: $gst"
                )
                "TECHNICAL BID COVER LETTER" to bodySlate
            }

            // 4. 3-YEAR TURNOVER STATEMENT
            "doc-turnover" -> buildTurnoverDoc(fields, todayDate)

            // 5. GST COMPLIANT TAX INVOICE / PROFORMA INVOICE
            "doc-gst-invoice" -> buildTaxInvoiceDoc(fields, todayDate)

            // 6. OEM MANUFACTURER AUTHORIZATION FORM (MAF)
            "doc-maf" -> {
                // ifBlank on the orEmpty result behaves like the takeIf pattern above: missing and
                // blank both fall back.
                val oem = fields["oem_name"].orEmpty().ifBlank { "Original Equipment Manufacturer" }
                val partner = fields["partner_name"].orEmpty().ifBlank { "Authorised System Integrator" }
                val bidNo = fields["bid_no"].orEmpty()
                val authName = fields["authority"].orEmpty()
                val productName = fields["product_desc"].orEmpty()
                // Warranty is text, defaulting to "3", and is printed as given.
                val warrantyYr = fields["warranty_years"].orEmpty().ifBlank { "3" }

                "OEM MANUFACTURER AUTHORIZATION FORM (MAF)" to listOf(
                    "Date: $todayDate | Ref: MAF/$bidNo",
                    "",
                    "To: $authName",
                    "Subject: Authorization against GeM / Tender Bid No: $bidNo",
                    "",
                    "Dear Sir,",
                    "We, $oem, being the Original Equipment Manufacturer (OEM) of $productName, do hereby authorise",
                    "$partner to submit a bid, negotiate, execute contract, and supply our genuine OEM products",
                    "against the above referenced tender.",
                    "",
                    "We extend full OEM comprehensive back-to-back warranty, spares availability, and engineering",
                    "support for a period of $warrantyYr Year(s) from the date of commissioning/acceptance at buyer site.",
                    "No End-of-Life (EoL) / End-of-Support (EoS) has been announced for the quoted model series.",
                    "",
                    "Yours faithfully,",
                    "For $oem (OEM Authorised Signatory)"
                )
            }

            else -> "OFFICIAL TENDER DOCUMENT" to listOf("Generated on $todayDate")
        }

        // Hyphens become underscores and the current millisecond time is appended, so "doc-maf"
        // produces a name like doc_maf_<millis>.pdf and repeated calls do not overwrite earlier
        // files.
        val cleanName = toolId.replace("-", "_")
        val outFile = writeLinesAsA4Pdf(context, "${cleanName}_${System.currentTimeMillis()}.pdf", docTitle, lines)
        
        // Size is shown with integer division, so a 1,500-byte file reads as 1 KB and anything
        // under 1,024 bytes reads as 0 KB.
        ProcessedFileResult(
            file = outFile,
            mimeType = "application/pdf",
            summary = "Generated official A4 PDF: ${outFile.name} (${outFile.length()/1024} KB)"
        )
    }

    // Each fyN_label field holds "label | amount in lakhs".
    private fun buildTurnoverDoc(fields: Map<String, String>, today: String): Pair<String, List<String>> {
        // Text before the first pipe is the year label and text after it the amount; extra pipes
        // are ignored and a missing amount part becomes an empty string.
        val fy1 = fields["fy1_label"].orEmpty().split("|").map { it.trim() }
        val fy1Name = fy1.getOrElse(0) { "" }
        // Commas are stripped before parsing, so "FY A | 1,250.5" gives 1250.5; anything
        // unparsable, including a missing field, becomes 0.0.
        val fy1Val = fy1.getOrElse(1) { "" }.replace(",", "").toDoubleOrNull() ?: 0.0

        val fy2 = fields["fy2_label"].orEmpty().split("|").map { it.trim() }
        val fy2Name = fy2.getOrElse(0) { "" }
        val fy2Val = fy2.getOrElse(1) { "" }.replace(",", "").toDoubleOrNull() ?: 0.0

        val fy3 = fields["fy3_label"].orEmpty().split("|").map { it.trim() }
        val fy3Name = fy3.getOrElse(0) { "" }
        val fy3Val = fy3.getOrElse(1) { "" }.replace(",", "").toDoubleOrNull() ?: 0.0

        // Always divides by three, so a year that failed to parse still counts as zero: 100, 200
        // and an unparsable value average to 100.00.
        val avg = listOf(fy1Val, fy2Val, fy3Val).average()
        val comp = fields["company"]?.takeIf { it.isNotBlank() } ?: "Bidding Contractor"
        val gst = fields["pan_gstin"].orEmpty()
        val signatoryName = fields["signatory"].orEmpty()

        return "3-YEAR ANNUAL TURNOVER STATEMENT (FOR CA VERIFICATION)" to listOf(
            "Date: $today",
            "Entity Name: $comp",
            "PAN / GSTIN: $gst",
            "",
            "Financial Year Audit Summary (in ₹ Lakhs):",
            "  1. $fy1Name : ₹ ${"%.2f".format(fy1Val)} Lakhs",
            "  2. $fy2Name : ₹ ${"%.2f".format(fy2Val)} Lakhs",
            "  3. $fy3Name : ₹ ${"%.2f".format(fy3Val)} Lakhs",
            "--------------------------------------------------",
            "3-Year Average Annual Turnover: ₹ ${"%.2f".format(avg)} Lakhs",
            "Amount in Words (Avg): ${NativeCalculatorsEngine.numberToIndianWords(100000.0 * avg)}",
            "",
            "Certified based on Audited Balance Sheets & P&L Accounts.",
            "Signature / UDIN Placeholder: $signatoryName"
        )
    }

    // Each non-blank line of the items field holds "description | HSN | qty | rate".
    private fun buildTaxInvoiceDoc(fields: Map<String, String>, today: String): Pair<String, List<String>> {
        // doc_type doubles as the PDF title, so whatever the user enters here replaces TAX INVOICE
        // in the header bar.
        val docType = fields["doc_type"].orEmpty().ifBlank { "TAX INVOICE" }
        val docNo = fields["doc_no"].orEmpty().ifBlank { "INV-2026-001" }
        val sellerName = fields["seller_name"].orEmpty().ifBlank { "Acme Registered Supplier" }
        val sellerGstin = fields["seller_gstin"].orEmpty()
        val buyerName = fields["buyer_name"].orEmpty()
        val buyerGstin = fields["buyer_gstin"].orEmpty()
        // A missing or non-numeric rate falls back to 18 percent; no comma stripping is done here,
        // unlike the item rates.
        val gstRate = fields["gst_pct"]?.toDoubleOrNull() ?: 18.0
        
        val rawItems = fields["items"].orEmpty()
        var subtotal = 0.0
        val itemLines = mutableListOf<String>()
        
        // Blank lines are dropped before numbering, so item numbers stay consecutive even if the
        // user leaves gaps between rows.
        val splitItems = rawItems.lines().filter { it.isNotBlank() }
        splitItems.forEachIndexed { idx, row ->
            val parts = row.split("|").map { it.trim() }
            val desc = parts.getOrElse(0) { "" }
            val hsn = parts.getOrElse(1) { "" }.ifBlank { "-" }
            // Quantity defaults to 1 when absent or unparsable and, unlike rate, is parsed without
            // removing commas.
            val qty = parts.getOrElse(2) { "" }.toDoubleOrNull() ?: 1.0
            val rate = parts.getOrElse(3) { "" }.replace(",", "").toDoubleOrNull() ?: 0.0
            // For the row "Cable | 8544 | 2 | 1,500" this gives 2 × 1500 = 3000, which is added to
            // the running subtotal.
            val total = qty * rate
            subtotal += total
            itemLines.add("${idx + 1}. $desc [HSN $hsn] | $qty × ${NativeCalculatorsEngine.fmtInr(rate)} = ${NativeCalculatorsEngine.fmtInr(total)}")
        }
        
        // Tax is applied once on the whole subtotal; with a subtotal of 3000 at 18 percent, tax is
        // 540 and the grand total 3540.
        val totalTax = gstRate / 100.0 * subtotal
        val grandTotal = subtotal + totalTax

        // The tax is shown split evenly into CGST and SGST, each at half the rate, so 18 percent
        // prints as 9.0% with 270 on each line.
        return docType to (listOf(
            "Document No: $docNo | Issue Date: $today",
            "Supplier: $sellerName | GSTIN: ${sellerGstin.ifBlank { "N/A" }}",
            "Buyer: $buyerName | GSTIN: ${buyerGstin.ifBlank { "Unregistered / Govt Dept" }}",
            "--------------------------------------------------",
            "ITEMIZED PARTICULARS:"
        ) + itemLines + listOf(
            "--------------------------------------------------",
            "Taxable Subtotal: ${NativeCalculatorsEngine.fmtInr(subtotal)}",
            "CGST (${gstRate / 2.0}%): ${NativeCalculatorsEngine.fmtInr(totalTax / 2.0)}",
            "SGST (${gstRate / 2.0}%): ${NativeCalculatorsEngine.fmtInr(totalTax / 2.0)}",
            "TOTAL PAYABLE AMOUNT: ${NativeCalculatorsEngine.fmtInr(grandTotal)}",
            "In Words: ${NativeCalculatorsEngine.numberToIndianWords(grandTotal)}",
            "",
            "For $sellerName — Authorised Signatory"
        ))
    }

    /**
     * Renders the lines as A4 (595x842 pt) PDF pages with a header bar on each page,
     * wrapping long lines and starting a new page when the current one is full.
     */
    suspend fun writeLinesAsA4Pdf(
        context: Context,
        fileName: String,
        heading: String,
        lines: List<String>
    ): File = withContext(Dispatchers.IO) {
        // The finally block closes the document whether page drawing or the file write succeeds or
        // throws.
        val doc = PdfDocument()
        try {
            val a4Width = 595
            val a4Height = 842
            val margin = 42f
            var pageNo = 1
            // Page numbers start at 1 and increase by one for each page started.
            var pageInfo = PdfDocument.PageInfo.Builder(a4Width, a4Height, pageNo).create()
            var page = doc.startPage(pageInfo)
            var canvas = page.canvas

            // A local function so it can use heading, margin and the page width; it is called once
            // for every page so each page carries the same header.
            fun drawHeader(canvas: Canvas) {
                val bgPaint = Paint().apply {
                    color = Color.rgb(16, 44, 80)
                }
                // The header bar covers the top 66 points; body text starts lower at y = 96, below
                // it.
                canvas.drawRect(0f, 0f, a4Width.toFloat(), 66f, bgPaint)
                
                val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    textSize = 14f
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
                canvas.drawText(heading, margin, 38f, headerPaint)
                
                val subPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.rgb(217, 164, 65)
                    textSize = 9.5f
                }
                canvas.drawText("Acme Bids Native Document Suite", margin, 54f, subPaint)
            }

            drawHeader(canvas)
            // y is the text baseline for the next line and is reset to this value on every new
            // page.
            var y = 96f

            val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(23, 35, 63)
                textSize = 10.5f
            }
            val boldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(16, 44, 80)
                textSize = 10.5f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }

            // Usable text width is 595 - 2 × 42 = 511 points.
            val maxLineWidth = a4Width - (2 * margin)

            for (line in lines) {
                // Wrapping is always measured with bodyPaint, whichever paint draws the line.
                val wrappedLines = wrapLine(line, bodyPaint, maxLineWidth)
                // Bold is chosen from the unwrapped line's prefix, so every wrapped piece of a
                // TOTAL, Subject: or PART line is drawn bold.
                val printPaint = if (line.startsWith("TOTAL") || line.startsWith("Subject:") || line.startsWith("PART ")) boldPaint else bodyPaint
                
                for (wLine in wrappedLines) {
                    // The check runs before each draw, so a new page is opened only when a line
                    // still has to be placed; baselines 96, 112 … 784 fit, giving 44 lines per
                    // page before y reaches 800 and passes 794.
                    if (y > a4Height - 48f) {
                        doc.finishPage(page)
                        pageNo++
                        pageInfo = PdfDocument.PageInfo.Builder(a4Width, a4Height, pageNo).create()
                        page = doc.startPage(pageInfo)
                        canvas = page.canvas
                        drawHeader(canvas)
                        y = 96f
                    }
                    canvas.drawText(wLine, margin, y, printPaint)
                    y += 16f
                }
            }

            // The page still open after the loop is finished here; with an empty line list this is
            // a single page holding only the header.
            doc.finishPage(page)
            val outFile = File(outDir(context), fileName)
            // writeTo must run before the finally block's close, and use closes the stream once
            // the bytes are written.
            FileOutputStream(outFile).use { doc.writeTo(it) }
            return@withContext outFile
        } finally {
            doc.close()
        }
    }

    /**
     * Breaks text greedily at single spaces, adding words to the current line while the measured
     * width stays within maxWidth.
     */
    private fun wrapLine(text: String, paint: Paint, maxWidth: Float): List<String> {
        // An empty line returns one empty entry so the caller still advances y by 16 and the blank
        // line appears as vertical space.
        if (text.isEmpty()) return listOf("")
        val words = text.split(" ")
        val result = mutableListOf<String>()
        var current = StringBuilder()
        
        for (word in words) {
            val test = if (current.isEmpty()) word else "$current $word"
            // A single word wider than maxWidth is kept whole on its own line rather than split,
            // so it can run past the margin.
            if (paint.measureText(test) <= maxWidth) {
                current = StringBuilder(test)
            } else {
                // The current line is flushed only if it holds text, which stops an over-long
                // first word from emitting an empty line ahead of it.
                if (current.isNotEmpty()) result.add(current.toString())
                current = StringBuilder(word)
            }
        }
        if (current.isNotEmpty()) result.add(current.toString())
        return result
    }

    /**
     * All generated PDFs go in a docs folder under the app cache; mkdirs creates it when missing
     * and does nothing if it already exists.
     */
    internal fun outDir(context: Context): File {
        val d = File(context.cacheDir, "docs")
        d.mkdirs()
        return d
    }
}
