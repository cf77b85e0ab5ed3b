/*
 * Merges two or more PDFs picked by URI into one new PDF in the engine's output directory, running
 * on the IO dispatcher. Each source is copied to a temporary file and opened read-only with
 * PdfRenderer. Every page is rasterized to a white bitmap and drawn onto a page of one shared
 * PdfDocument, so the output holds images rather than the source text or vectors. globalPageIndex
 * numbers pages across all inputs and also supplies the final page count.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Native Merge handler: Concatenates selected PDF files into a single master document.
 */
internal suspend fun mergePdfs(uris: List<Uri>, context: Context): ProcessedFileResult = withContext(Dispatchers.IO) {
    if (uris.size < 2) throw IllegalArgumentException("Pick at least 2 PDF files to merge.")
    val outDoc = PdfDocument()
    var globalPageIndex = 0
    try {
        for (uri in uris) {
            val tmp = NativePdfImageEngine.copyUriToTemp(context, uri, "merge_in")
            try {
                ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
                    PdfRenderer(pfd).use { pr ->
                        val count = pr.pageCount
                        for (i in 0 until count) {
                            pr.openPage(i).use { src ->
                                globalPageIndex++
                                val w = src.width
                                val h = src.height
                                // Render at 2x resolution, clamped to 600..1650 px wide
                                val scaleMultiplier = 2
                                // A 595 pt wide page gives 1190 px, a 300 pt page gives 600, and a
                                // 1000 pt page is held at 1650.
                                val targetW = (w * scaleMultiplier).coerceIn(600, 1650)
                                // Height keeps the aspect ratio, so a 595 × 842 page at 1190 px
                                // wide renders 1684 px tall.
                                val targetH = (h * (targetW.toFloat() / w)).toInt().coerceAtLeast(1)
                                
                                val bmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
                                bmp.eraseColor(Color.WHITE)
                                src.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                                
                                // Add the image page to the master PDF at original pt size
                                val pInfo = PdfDocument.PageInfo.Builder(w, h, globalPageIndex).create()
                                val pg = outDoc.startPage(pInfo)
                                // The larger bitmap is scaled down into the page's point-size
                                // rectangle, and the filter flag smooths that reduction.
                                pg.canvas.drawBitmap(bmp, null, Rect(0, 0, w, h), Paint(Paint.FILTER_BITMAP_FLAG))
                                outDoc.finishPage(pg)
                                // Each page's bitmap is freed before the next is made, so bitmaps
                                // do not pile up over a long merge.
                                bmp.recycle()
                            }
                        }
                    }
                }
            } finally {
                tmp.delete()
            }
        }
        val outDir = NativePdfImageEngine.outDir(context)
        val out = File(outDir, "Merged_SCL_${System.currentTimeMillis()}.pdf")
        FileOutputStream(out).use { os -> outDoc.writeTo(os) }
        return@withContext ProcessedFileResult(
            out,
            "application/pdf",
            "Merged ${uris.size} PDFs cleanly into $globalPageIndex pages (${out.length() / 1024} KB)"
        )
    } finally {
        // Closing here releases the document even when a source fails to open or the write throws.
        outDoc.close()
    }
}
