/*
 * Draws a rubber-stamp style image on a white 720×320 bitmap in one of three ink colours and saves
 * it as a PNG in the engine's output directory. It draws a double rounded frame, a centred "For
 * COMPANY" title, a role line and an optional city line, each at a fixed baseline. The bitmap is
 * recycled in the finally block, whether saving succeeds or throws.
 */
package com.welrivex.scltenders.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun generateCompanyStampPng(inkColorName: String, company: String, role: String, city: String, context: Context): ProcessedFileResult = withContext(Dispatchers.Default) {
    // Matching ignores case and checks Crimson before Navy, so a name containing both gives
    // crimson, and any other name, empty included, gives the blue ink.
    val ink = when {
        inkColorName.contains("Crimson", true) -> Color.rgb(185, 28, 28)
        inkColorName.contains("Navy", true)    -> Color.rgb(16, 44, 80)
        else                                   -> Color.rgb(37, 65, 178)
    }
    val w = 720; val h = 320
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    try {
        val c = Canvas(bmp); c.drawColor(Color.WHITE)
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ink; style = Paint.Style.STROKE; strokeWidth = 8f }
        // The outer 8 px frame is inset 24 px and the inner 3 px frame 36 px. The same Paint is
        // reused, so only its stroke width changes between the two.
        c.drawRoundRect(RectF(24f, 24f, w - 24f, h - 24f), 20f, 20f, borderPaint)
        borderPaint.strokeWidth = 3f
        c.drawRoundRect(RectF(36f, 36f, w - 36f, h - 36f), 14f, 14f, borderPaint)
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ink; textAlign = Paint.Align.CENTER; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); textSize = 36f }
        // A blank company gets a fixed fallback name, and Kotlin's uppercase() does not depend on
        // the device locale.
        val firm = (company.ifBlank { "SCL VERIFIED CONTRACTOR" }).uppercase()
        // The title as drawn, "For" included, gets one step down to 26 px when it is wider than
        // 620 px (720 − 100), with no further shrinking.
        if (titlePaint.measureText("For $firm") > (w - 100f)) titlePaint.textSize = 26f
        c.drawText("For $firm", w / 2f, 105f, titlePaint)
        val subPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ink; textAlign = Paint.Align.CENTER; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); textSize = 26f }
        c.drawText(role.ifBlank { "Authorised Signatory" }, w / 2f, 228f, subPaint)
        val cityPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ink; textAlign = Paint.Align.CENTER; textSize = 20f }
        // With a blank city nothing is drawn at the 266 px baseline, and the other lines keep
        // their places.
        if (city.isNotBlank()) c.drawText(city.uppercase(), w / 2f, 266f, cityPaint)
        val out = File(NativePdfImageEngine.outDir(context), "Firm_Stamp_${System.currentTimeMillis()}.png")
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ProcessedFileResult(out, "image/png", "Official firm stamp PNG generated (${w}×${h}px)")
    } finally { bmp.recycle() }
}
