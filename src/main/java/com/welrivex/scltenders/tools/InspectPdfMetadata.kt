/*
 * Builds a plain-text report on one PDF picked by URI, running on the IO dispatcher. The document
 * is first copied to a temporary file through NativePdfImageEngine. That copy is measured for its
 * byte length and opened read-only with PdfRenderer to get the page count and the size of the
 * first page. The copy is deleted in the finally block whether or not opening or rendering
 * succeeds.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Audits the selected PDF: page count, file size (with GeM 10 MB portal compliance rating), and physical dimensions of Page 1.
 * Uses PdfRenderer natively in strict read-only mode.
 */
internal suspend fun inspectPdfMetadata(
    context: Context,
    uri: Uri
): String = withContext(Dispatchers.IO) {
    val fullName = NativePdfImageEngine.getFileDisplayName(context, uri)
    val inTmp = NativePdfImageEngine.copyUriToTemp(context, uri, "inspect_in")
    try {
        val fileSizeBytes = inTmp.length()
        // Integer division truncates, so a 1,572,864-byte file shows as 1536 KB next to 1.50 MB.
        val fileSizeKB = fileSizeBytes / 1024
        val fileSizeMB = fileSizeBytes / (1024.0 * 1024.0)
        val sizeReadable = String.format("%.2f MB", fileSizeMB)

        var pagesCount = 0
        var widthPt = 0
        var heightPt = 0

        ParcelFileDescriptor.open(inTmp, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
            PdfRenderer(pfd).use { pr ->
                pagesCount = pr.pageCount
                // A document with no pages leaves both dimensions at 0, and the report prints
                // Unknown instead.
                if (pagesCount > 0) {
                    pr.openPage(0).use { page ->
                        widthPt = page.width
                        heightPt = page.height
                    }
                }
            }
        }

        // Evaluate GeM portal compliance threshold (at most 10 MB)
        val isGeMCompliant = fileSizeBytes <= (10 * 1024 * 1024)
        // The cap is 10,485,760 bytes and is inclusive, so a file of exactly that size passes.
        val gemStatus = if (isGeMCompliant) "PASS (Under 10 MB GeM Portal Cap)" else "OVERSIZE (Run Compress PDF before uploading)"

        return@withContext buildString {
            append("File Name: $fullName").append("\n")
            append("Total Pages: $pagesCount").append("\n")
            append("File Size: $fileSizeKB KB ($sizeReadable)").append("\n")
            append("Page 1 Dimensions: ${if (pagesCount > 0) "$widthPt × $heightPt pt" else "Unknown"}").append("\n")
            append("GeM Upload Readiness: $gemStatus").append("\n")
        }
    } finally {
        inTmp.delete()
    }
}
