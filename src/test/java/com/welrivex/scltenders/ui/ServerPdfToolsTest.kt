package com.welrivex.scltenders.ui

import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.welrivex.scltenders.R
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServerPdfToolsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    /** Picks [pdf] for the open tool, has the server process it and returns the file the app saved. */
    private fun Screen.process(pdf: File): File {
        run("tap Pick PDF File", "pick $pdf", "tap btnRunTool")
        assertTrue(shows("tvToolResultHeadline", 30.0) { it == "Processed via Acme Server" })
        return File(top.cacheDir, "docs/" + Regex("Saved locally: (\\S+)").find(label("tvToolResultBody"))!!.groupValues[1])
    }

    @Test
    fun protectWithPasswordAndCompressFromTheToolsHub() {
        val pdf = File.createTempFile("quote", ".pdf").also { f -> PDDocument().use { it.addPage(PDPage()); it.save(f) } }
        val s = launchAs().first.run("tab nav_tools", "tap tabToolsHub", "tap cardOpenToolsHub", "tap Password Protect PDF (AES-256)")
        // The password box has neither id nor text for the device to type into: its field is the third one of the form.
        (s.top.findViewById<ViewGroup>(R.id.layoutDynamicFields)!!.getChildAt(2) as TextInputLayout).editText!!.setText("Tender#42")
        val locked = s.process(pdf)
        assertTrue(runCatching { Loader.loadPDF(locked) }.exceptionOrNull() is InvalidPasswordException)
        assertEquals(1, Loader.loadPDF(locked, "Tender#42").use { it.numberOfPages })
        val small = s.run("back", "tap Compress PDF for GeM Portal").process(pdf)
        assertEquals(1, Loader.loadPDF(small).use { it.numberOfPages })
    }
}
