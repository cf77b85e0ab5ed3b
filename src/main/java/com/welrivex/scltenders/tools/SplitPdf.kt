/*
 * Builds a new PDF that contains only the pages a range string selects from the picked PDF. The
 * input is copied to a temp file for PdfRenderer, and the range is parsed against the real page
 * count. Each chosen page is then rasterised to a bitmap and drawn onto a PdfDocument page of the
 * original point size, so the output pages are images rather than the source's text or vectors.
 * The PdfDocument is closed and the temp file deleted in finally, on success and failure alike.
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

// ─────────────────────────────────────────────────────────────────────────────
// Split PDF (Pages Selection) — PdfRenderer + PdfDocument
// ─────────────────────────────────────────────────────────────────────────────
suspend fun splitPdf(context: Context, uri: Uri, rangeSpec: String): ProcessedFileResult =
    withContext(Dispatchers.IO) {
        val tmp = NativePdfImageEngine.copyUriToTemp(context, uri, "split_in")
        val outDoc = PdfDocument()
        try {
            ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
                PdfRenderer(pfd).use { renderer ->
                    val targetPages = NativePdfImageEngine.parsePageRanges(rangeSpec, renderer.pageCount)
                    // An empty selection fails here, before any output file is created.
                    if (targetPages.isEmpty()) {
                        throw IllegalArgumentException("No valid page numbers matched range '$rangeSpec' (Total pages: ${renderer.pageCount}).")
                    }

                    targetPages.forEachIndexed { index, pageIdx ->
                        renderer.openPage(pageIdx).use { src ->
                            val w = src.width; val h = src.height
                            // This follows the same 2x rule as the JPEG export but is clamped to
                            // 600–1650 px; a 595×842-pt A4 page becomes 1190×1684 px.
                            val pw = (w * 2).coerceIn(600, 1650)
                            val ph = (h * (pw.toFloat() / w)).toInt().coerceAtLeast(1)
                            val bmp = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888)
                            bmp.eraseColor(Color.WHITE)
                            // Print mode is used here, unlike the display mode in the JPEG export,
                            // because the result is a document page.
                            src.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)

                            // The output page keeps the source size in points. Output page numbers
                            // run from 1 in output order, whichever source pages were picked.
                            val info = PdfDocument.PageInfo.Builder(w, h, index + 1).create()
                            val page = outDoc.startPage(info)
                            // The larger bitmap is scaled down into the w×h point rect, so its
                            // extra pixels give the page a higher effective resolution.
                            page.canvas.drawBitmap(bmp, null, Rect(0, 0, w, h), Paint(Paint.FILTER_BITMAP_FLAG))
                            outDoc.finishPage(page)
                            bmp.recycle()
                        }
                    }

                    val out = File(NativePdfImageEngine.outDir(context), "Extracted_Pages_${System.currentTimeMillis()}.pdf")
                    // writeTo must run after every page is finished and before outDoc.close() in
                    // finally.
                    FileOutputStream(out).use { outDoc.writeTo(it) }
                    ProcessedFileResult(
                        out, "application/pdf",
                        "Extracted ${targetPages.size} of ${renderer.pageCount} pages (${out.length() / 1024} KB)"
                    )
                }
            }
        } finally { outDoc.close(); tmp.delete() }
    }
