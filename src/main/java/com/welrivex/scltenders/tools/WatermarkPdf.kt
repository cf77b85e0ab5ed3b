/*
 * Runs on the IO dispatcher: the source PDF is copied to a temp file, each page is rendered to a
 * bitmap and drawn back onto a same-size page of a new document with an optional stamp and
 * counter, and the result is written to the engine's output folder.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * PDF Watermark & Page-number stamper.
 *
 * Each source page is rasterised, a diagonal watermark is painted on top, an
 * optional "Page x of N" footer is added, and everything is rewritten into a
 * fresh multi-page PDF. The result drops the text layer (rasterise-and-flatten).
 */
suspend fun watermarkPdf(
    context: Context,
    uri: Uri,
    stampText: String,
    addNumbers: Boolean
): ProcessedFileResult = withContext(Dispatchers.IO) {
    val tmp = NativePdfImageEngine.copyUriToTemp(context, uri, "wm_in")
    val outDoc = PdfDocument()
    try {
        ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
            PdfRenderer(pfd).use { renderer ->
                val wmPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.argb(46, 0x42, 0x63, 0xEB)   // faint blue
                    textSize = 26f
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    textAlign = Paint.Align.CENTER
                }
                val numPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.DKGRAY
                    textSize = 9.5f
                    textAlign = Paint.Align.RIGHT
                }

                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { src ->
                        val pageW = src.width
                        val pageH = src.height

                        // Renders at twice the page size in points, clamped to 600–1650 px wide;
                        // e.g. a 595×842 page gives 1190×1684, while a 1000-wide page is capped at
                        // 1650 and its height scales by 1.65.
                        val targetW = (pageW * 2).coerceIn(600, 1650)
                        val targetH = (pageH * (targetW.toFloat() / pageW)).toInt().coerceAtLeast(1)
                        val bmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
                        // A new ARGB_8888 bitmap starts transparent, so it is filled white before
                        // rendering to keep blank areas opaque white in the output.
                        bmp.eraseColor(Color.WHITE)
                        src.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

                        val pageInfo = PdfDocument.PageInfo.Builder(pageW, pageH, i + 1).create()
                        val page = outDoc.startPage(pageInfo)
                        val c = page.canvas

                        // Scales the high-resolution bitmap down into the page's point box; the
                        // filter flag smooths that downsampling.
                        c.drawBitmap(bmp, null, Rect(0, 0, pageW, pageH), Paint(Paint.FILTER_BITMAP_FLAG))

                        if (stampText.isNotBlank()) {
                            // save and restore confine the -35° rotation around the page centre to
                            // the stamp, so the page counter below stays upright.
                            c.save()
                            c.rotate(-35f, pageW / 2f, pageH / 2f)
                            c.drawText(stampText, pageW / 2f, pageH / 2f, wmPaint)
                            c.restore()
                        }
                        if (addNumbers) {
                            // With right alignment, x is the text's right edge 20 points in from
                            // the page edge, and y is the baseline 14 points above the bottom.
                            c.drawText(
                                "Page ${i + 1} of ${renderer.pageCount}",
                                (pageW - 20).toFloat(),
                                (pageH - 14).toFloat(),
                                numPaint
                            )
                        }
                        outDoc.finishPage(page)
                        // Each page's bitmap is freed before the next is allocated, so only one
                        // raster is held at a time.
                        bmp.recycle()
                    }
                }

                val out = File(NativePdfImageEngine.outDir(context), "Stamped_SCL_${System.currentTimeMillis()}.pdf")
                FileOutputStream(out).use { outDoc.writeTo(it) }
                // This is the value of withContext; size is whole kilobytes by integer division,
                // so a 1500-byte file reports 1 KB.
                ProcessedFileResult(out, "application/pdf", "Stamped ${renderer.pageCount} pages cleanly (${out.length() / 1024} KB)")
            }
        }
    } finally {
        // Runs on success or exception: closes the output document and deletes the temp copy,
        // whose descriptor and renderer the nested use blocks have already closed.
        outDoc.close()
        tmp.delete()
    }
}
