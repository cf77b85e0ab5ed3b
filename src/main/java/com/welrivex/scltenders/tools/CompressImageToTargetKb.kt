/*
 * Compresses a picked image into a JPEG no larger than a requested size and writes it to the
 * engine's output directory. Each pass binary-searches JPEG quality on the current bitmap. If no
 * quality fits, the bitmap is shrunk and searched again, for up to four passes.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

internal suspend fun compressImageToTargetKb(targetKb: Int, context: Context, uri: Uri): ProcessedFileResult = withContext(Dispatchers.IO) {
    // A request of 2 becomes 5 KB and 9000 becomes 5000 KB, so targetBytes stays between 5120 and
    // 5,120,000.
    val reqKb = targetKb.coerceIn(5, 5000)
    var bmp = NativePdfImageEngine.decodeScaledBitmap(context, uri, 2000) ?: error("Cannot decode selected image.")
    try {
        val targetBytes = reqKb * 1024
        val baos = ByteArrayOutputStream()
        // Binary-search the highest JPEG quality that fits; shrink the bitmap and retry if none does.
        repeat(4) { attempt ->
            var lo = 10; var hi = 95; var bestAtQ: ByteArray? = null
            while (lo <= hi) {
                val mid = (lo + hi) / 2
                baos.reset()
                bmp.compress(Bitmap.CompressFormat.JPEG, mid, baos)
                val bytes = baos.toByteArray()
                if (bytes.size <= targetBytes) { bestAtQ = bytes; lo = mid + 1 } else hi = mid - 1
            }
            if (bestAtQ != null || attempt == 3) {
                // On the last pass with no fit, the buffer holds the last quality tried, which is
                // 10 (52, 30, 19, 14, 11, 10), so the file can be larger than the target.
                val finalBytes = bestAtQ ?: baos.toByteArray()
                val out = File(NativePdfImageEngine.outDir(context), "Compressed_${reqKb}KB_${System.currentTimeMillis()}.jpg")
                out.outputStream().use { it.write(finalBytes) }
                return@withContext ProcessedFileResult(out, "image/jpeg", "Compressed to ${finalBytes.size / 1024} KB (${bmp.width}×${bmp.height}px)")
            }
            val nw = (bmp.width * 0.72f).toInt().coerceAtLeast(120); val nh = (bmp.height * 0.72f).toInt().coerceAtLeast(120)
            val shrunk = Bitmap.createScaledBitmap(bmp, nw, nh, true)
            // createScaledBitmap can return the same instance, for example once both sides are at
            // the 120 px floor (120 × 0.72 = 86, raised back to 120), and recycling it then would
            // break the next pass.
            if (shrunk !== bmp) bmp.recycle(); bmp = shrunk
        }
        error("Compression loop terminated unexpectedly.")
    } finally { bmp.recycle() }
}
