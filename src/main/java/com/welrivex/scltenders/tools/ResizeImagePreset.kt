/*
 * Scales a picked image to a fixed preset size or a clamped custom size, flattens it onto white
 * and saves it as PNG, WEBP or JPEG in the engine's output folder. The source is decoded through
 * the engine and then stretched onto a new bitmap of exactly the target dimensions, so the aspect
 * ratio is not preserved. Both bitmaps are recycled in finally, after the file has been written.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─────────────────────────────────────────────────────────────────────────────
// Smart Image Resizer (Passport, Signature, etc) — Bitmap
// ─────────────────────────────────────────────────────────────────────────────
suspend fun resizeImagePreset(
    preset: String,
    customW: Int,
    customH: Int,
    context: Context,
    uri: Uri,
    formatName: String,
): ProcessedFileResult = withContext(Dispatchers.IO) {
    // Presets are matched by prefix, so any label starting with "Passport" maps to 413×531. Only
    // an unmatched preset uses the custom size, with each side clamped to 32–4000; for example,
    // 10×5000 becomes 32×4000.
    val targetDims = when {
        preset.startsWith("Signature") -> 200 to 80
        preset.startsWith("Passport") -> 413 to 531
        preset.startsWith("Stamp") -> 300 to 300
        preset.startsWith("Portal Banner") -> 1200 to 800
        else -> customW.coerceIn(32, 4000) to customH.coerceIn(32, 4000)
    }

    val (tw, th) = targetDims
    // A null result means the image could not be decoded, and the resize stops before any output
    // bitmap is allocated.
    val src = NativePdfImageEngine.decodeScaledBitmap(context, uri, 3000)
        ?: throw IllegalStateException("Cannot decode selected image.")

    val outBmp = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888)
    try {
        val c = Canvas(outBmp)
        c.drawColor(Color.WHITE)
        // A null source rect draws the whole image into the target rect, stretching it to tw×th,
        // and the filter flag smooths the scaling.
        c.drawBitmap(src, null, Rect(0, 0, tw, th), Paint(Paint.FILTER_BITMAP_FLAG))

        val ext: String
        val fmt: Bitmap.CompressFormat
        val mime: String
        // Format names are compared case-insensitively, and any name other than PNG or WEBP falls
        // back to JPEG.
        when (formatName.uppercase()) {
            "PNG" -> { ext = "png"; fmt = Bitmap.CompressFormat.PNG; mime = "image/png" }
            "WEBP" -> { ext = "webp"; fmt = Bitmap.CompressFormat.WEBP; mime = "image/webp" }
            else -> { ext = "jpg"; fmt = Bitmap.CompressFormat.JPEG; mime = "image/jpeg" }
        }

        val out = File(NativePdfImageEngine.outDir(context), "Resized_${tw}x${th}_${System.currentTimeMillis()}.$ext")
        // Quality 92 affects JPEG and WEBP; PNG is lossless and ignores it.
        FileOutputStream(out).use { outBmp.compress(fmt, 92, it) }

        ProcessedFileResult(
            out, mime,
            "Resized cleanly to ${tw}×${th}px (${out.length() / 1024} KB, ${ext})"
        )
    } finally {
        src.recycle()
        outBmp.recycle()
    }
}
