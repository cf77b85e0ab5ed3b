/*
 * Runs the four image tools in one session against a generated 1200×900 JPEG and checks each saved
 * output. The compressor must meet its KB target, the resizer and stamp tools must produce fixed
 * pixel sizes, and the cleaner must leave only pure black and white. A second test shows that a
 * target below the minimum is raised to 5 KB.
 */
package com.welrivex.scltenders.tools

import android.graphics.BitmapFactory
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class ImageToolsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @get:Rule val tmp = TemporaryFolder()

    private fun size(f: java.io.File) = BitmapFactory.decodeFile(f.path).let { it.width to it.height }

    @Test
    fun compressResizeCleanScanAndStamp() {
        val photo = sampleJpeg(tmp.root, "photo.jpg")
        val screen = openHub().openTool("Exact KB Image Compressor")
        screen.pick("Pick Image File", photo)
        screen.command("type 50 20")
        screen.runTool()
        // The input must start above 20 KB; otherwise a small output would prove nothing about
        // compression.
        assertTrue(photo.length() > 20 * 1024 && screen.output().length() <= 20 * 1024)

        screen.openTool("Passport / Signature / Portal Resizer").pick("Pick Image File", photo)
        screen.runTool()
        assertEquals(200 to 80, size(screen.output()))

        screen.openTool("Signature & Stamp Paper Cleaner").pick("Pick Signature / Stamp Photo", photo)
        screen.runTool()
        val clean = BitmapFactory.decodeFile(screen.output().path)
        val px = IntArray(clean.width * clean.height).also { clean.getPixels(it, 0, clean.width, 0, 0, clean.width, clean.height) }
        // Putting every pixel into a set proves the cleaner thresholds fully, since any gray or
        // tinted pixel would add a third value.
        assertEquals(setOf(Color.BLACK, Color.WHITE), px.toSet())

        // No file is picked, and the stamp PNG is still produced.
        screen.openTool("Digital Firm Stamp / Seal PNG").runTool()
        assertTrue(screen.output().name.endsWith(".png"))
        assertEquals(720 to 320, size(screen.output()))
    }

    @Test
    fun targetBelowTheMinimumIsRaisedToFiveKb() {
        val screen = openHub().openTool("Exact KB Image Compressor")
        screen.pick("Pick Image File", sampleJpeg(tmp.root, "photo.jpg"))
        screen.command("type 50 1")
        screen.runTool()
        // A typed target of 1 KB yields a file named for 5 KB that is no larger than 5 × 1024
        // bytes.
        assertTrue(screen.output().name.startsWith("Compressed_5KB_") && screen.output().length() <= 5 * 1024)
    }
}
