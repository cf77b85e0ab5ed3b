/*
 * Bookmarks the first tender on Home and checks that the saved list shows it with a count of 1. It
 * then opens the tender, removes the bookmark from the detail screen, and after going back expects
 * an empty list.
 */
package com.welrivex.scltenders.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class SavedTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun bookmarkedTenderIsListedOpensAndIsRemoved() {
        val (screen, _) = launchAs()
        // The first tvTitle found belongs to the first feed card, once the feed has loaded; that
        // card is the one bookmarked.
        assertTrue(screen.until { screen.find("tvTitle") != null })
        val title = screen.label("tvTitle")
        screen.command("tap btnBookmark")
        screen.command("tap btnHomeSaved")
        assertEquals("1 saved", screen.label("tvSavedCount"))
        assertTrue(title in screen.texts())

        screen.command("tap btnViewDetails")
        assertEquals(title, screen.label("tvDetailTitle"))
        screen.command("tap btnBookmark")
        // Going back must refresh the saved list, so the removal made on the detail screen shows
        // as 0 with the empty-state layout.
        screen.command("back")
        assertEquals("0 saved", screen.label("tvSavedCount"))
        assertTrue(screen.find("layoutEmptySaved")!!.isShown)
    }
}
