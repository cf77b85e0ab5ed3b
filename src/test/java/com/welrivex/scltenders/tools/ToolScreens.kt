package com.welrivex.scltenders.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.welrivex.scltenders.ui.ToolWorkspaceActivity
import com.welrivex.scltenders.ui.label
import com.welrivex.scltenders.ui.launchAs
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.text.PDFTextStripper
import stubs.device.Screen
import java.io.File

/** A fresh account signed in, the app launched, Tools tab, then the tools hub card. */
internal fun openHub(): Screen {
    return launchAs().first.apply {
        command("tab nav_tools")
        command("tap tabToolsHub")
        command("tap cardOpenToolsHub")
    }
}

/** Back to the hub from an open tool, then searches for the first word of the tool's name and opens its card. */
internal fun Screen.openTool(name: String) = apply {
    if (top is ToolWorkspaceActivity) command("back")
    command("type etSearchTools ${name.substringBefore(' ')}")
    command("tap $name")
}

/** Taps the file field's [button] and picks [files] in the picker it opens. */
internal fun Screen.pick(button: String, vararg files: File) {
    command("tap $button")
    command("pick ${files.joinToString(" ")}")
}

/** Taps Run and waits for the result; returns "headline\nbody". */
internal fun Screen.runTool(): String {
    command("tap btnRunTool")
    check(until(60.0) { find("tvToolResultHeadline")?.isShown == true && find("btnRunTool")!!.isEnabled })
    return label("tvToolResultHeadline") + "\n" + label("tvToolResultBody")
}

/** The file the last run saved, as its result names it. */
internal fun Screen.output(): File =
    File(top.cacheDir, "docs/" + Regex("Saved locally: (\\S+)").find(label("tvToolResultBody"))!!.groupValues[1])

/** A PDF of A4 pages, each saying "Page n of <name>". */
internal fun samplePdf(dir: File, name: String, pages: Int): File = File(dir, name).also { f ->
    PDDocument().use { doc ->
        repeat(pages) { i ->
            val page = PDPage(PDRectangle.A4).also(doc::addPage)
            PDPageContentStream(doc, page).use {
                it.beginText(); it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 24f)
                it.newLineAtOffset(72f, 700f); it.showText("Page ${i + 1} of $name"); it.endText()
            }
        }
        doc.save(f)
    }
}

/** A 1200x900 JPEG photo-like picture: a soft gradient with dark ink strokes. */
internal fun sampleJpeg(dir: File, name: String): File = File(dir, name).also { f ->
    val bmp = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888)
    val c = Canvas(bmp)
    for (y in 0 until 900 step 10) c.drawRect(0f, y.toFloat(), 1200f, y + 10f, Paint().apply { color = Color.rgb(200 + y / 20, 190 + y / 30, 170) })
    c.drawCircle(600f, 450f, 200f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(20, 20, 60); style = Paint.Style.STROKE; strokeWidth = 12f })
    f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
}

internal fun pdfText(f: File): String = Loader.loadPDF(f).use { PDFTextStripper().getText(it) }

internal fun pdfPages(f: File): Int = Loader.loadPDF(f).use { it.numberOfPages }
