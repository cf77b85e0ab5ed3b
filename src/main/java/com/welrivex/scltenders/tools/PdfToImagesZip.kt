/*
 * Renders every page of a picked PDF to a JPEG and packs the pages into one ZIP in the engine's
 * output folder, returning it as a ProcessedFileResult. The URI content is first copied to a temp
 * file because PdfRenderer needs a seekable ParcelFileDescriptor, and that copy is deleted in the
 * finally block whether export succeeds or fails. Pages are rendered one at a time, each bitmap is
 * streamed into its own ZIP entry and then recycled, so only one page bitmap is held at once.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─────────────────────────────────────────────────────────────────────────────
// PDF → Images   (per-page JPEGs zipped together)    — PdfRenderer
// ─────────────────────────────────────────────────────────────────────────────
suspend fun pdfToImagesZip(context: Context, uri: Uri): ProcessedFileResult =
    withContext(Dispatchers.IO) {
        val tmp = NativePdfImageEngine.copyUriToTemp(context, uri, "p2img_in")
        val out = File(NativePdfImageEngine.outDir(context), "PDF_Pages_JPG_${System.currentTimeMillis()}.zip")
        try {
            ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
                PdfRenderer(pfd).use { renderer ->
                    ZipOutputStream(FileOutputStream(out)).use { zos ->
                        val total = renderer.pageCount
                        for (i in 0 until total) {
                            renderer.openPage(i).use { page ->
                                // Render at ~2x PDF points for crisp output.
                                val pw = (page.width * 2).coerceIn(800, 1800)
                                // Height keeps the page's aspect ratio: for A4, 842 × (1190/595)
                                // gives 1684 px. The minimum of 1 keeps createBitmap from getting
                                // a zero height.
                                val ph = (page.height * (pw.toFloat() / page.width)).toInt().coerceAtLeast(1)
                                val bmp = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888)
                                // Filling with white first makes areas the page leaves transparent
                                // come out white in the JPEG, which has no alpha channel.
                                bmp.eraseColor(Color.WHITE)
                                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                                // Entry names are 1-based while renderer indices are 0-based, so
                                // index 0 becomes page_1.jpg.
                                val entry = ZipEntry("page_${i + 1}.jpg")
                                zos.putNextEntry(entry)
                                // The compressed bytes go straight into the open entry at quality
                                // 90; closeEntry must follow before the next putNextEntry.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 90, zos)
                                zos.closeEntry()
                                bmp.recycle()
                            }
                        }
                    }
                    // This is built after the ZIP stream's use block has closed, so out.length()
                    // reports the finished archive size; KB uses integer division.
                    ProcessedFileResult(out, "application/zip",
                        "Exported ${renderer.pageCount} JPEG pages in ZIP (${out.length() / 1024} KB)")
                }
            }
        } finally { tmp.delete() }
    }
