/*
 * Builds a PDF with one A4 page (595×842 pt) for each image that decodes. Each image is scaled to
 * fit inside the margins, centred, and given a grey footer with the title and page position. The
 * document is closed in the finally block, including when decoding or writing throws.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun imagesToPdf(uris: List<Uri>, title: String, context: Context): ProcessedFileResult = withContext(Dispatchers.IO) {
    require(uris.isNotEmpty()) { "Select at least 1 image." }
    val doc = PdfDocument(); val a4W = 595; val a4H = 842; val margin = 24f
    try {
        uris.forEachIndexed { idx, uri ->
            val bmp = NativePdfImageEngine.decodeScaledBitmap(context, uri, 1600) ?: return@forEachIndexed
            val pageInfo = PdfDocument.PageInfo.Builder(a4W, a4H, idx + 1).create()
            val page = doc.startPage(pageInfo); val canvas = page.canvas; canvas.drawColor(Color.WHITE)
            // The extra 20 pt keeps images clear of the footer, which sits on a baseline 12 pt
            // above the bottom edge.
            val availW = a4W - 2f * margin; val availH = a4H - 2f * margin - 20f
            // A 1600×1200 image gives min(547/1600, 774/1200) = 0.342, so it is drawn at 547×410
            // with left 24 and top about 205.9.
            val scale = minOf(availW / bmp.width.toFloat(), availH / bmp.height.toFloat())
            val drawW = bmp.width * scale; val drawH = bmp.height * scale
            val left = (a4W - drawW) / 2f; val top = margin + (availH - drawH) / 2f
            canvas.drawBitmap(bmp, null, RectF(left, top, left + drawW, top + drawH), Paint(Paint.FILTER_BITMAP_FLAG))
            val footerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 9f }
            canvas.drawText("$title — Page ${idx + 1} / ${uris.size}", margin, a4H - 12f, footerPaint)
            doc.finishPage(page); bmp.recycle()
        }
        // Each run of other characters becomes one underscore, so "Site photos!" becomes
        // "Site_photos_". The fallback name applies only to an empty title, since any other title
        // keeps at least one character.
        val safe = title.replace(Regex("[^a-zA-Z0-9_-]+"), "_").take(30).ifBlank { "Images_Bundle" }
        val out = File(NativePdfImageEngine.outDir(context), "${safe}_${System.currentTimeMillis()}.pdf")
        out.outputStream().use { doc.writeTo(it) }
        ProcessedFileResult(out, "application/pdf", "Created A4 PDF (${uris.size} pages, ${out.length()/1024} KB)")
    } finally { doc.close() }
}
