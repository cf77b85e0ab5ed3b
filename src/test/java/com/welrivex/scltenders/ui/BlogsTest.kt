/*
 * Covers the guides list: paging with load more, category and search filters, and reading articles
 * with related links. It also covers two races with the server stub. A failed second page must be
 * asked for again on the next tap, and a slow second page must be dropped once a filter has
 * changed the list.
 */
package com.welrivex.scltenders.ui

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.server.next

@RunWith(RobolectricTestRunner::class)
class BlogsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun pagesFiltersSearchesAndReadsArticlesWithRelatedOnes() {
        val s = launchAs().first.run("tap pillQuickBlogs")
        // There are 21 guides in total, yet a known guide is missing and the button is shown, so
        // the first page holds only part of them.
        assertTrue(s.shows("tvBlogsSubtitle") { it.startsWith("21 ") } && s.find("btnLoadMoreBlogs") != null)
        assertFalse(s.sees("How to Register as a Seller on GeM", 0.0))
        // The button disappears once the second page has brought the rest.
        assertTrue(s.run("tap btnLoadMoreBlogs").sees("How to Register as a Seller on GeM") && s.find("btnLoadMoreBlogs") == null)
        assertTrue(s.run("tap MSME (4)").shows("tvBlogsSubtitle") { it.startsWith("4 ") })
        (s.find("etSearchBlogs") as EditText).run { setText("delayed payments"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(s.shows("tvBlogsSubtitle") { it.startsWith("1 ") })
        s.run("tap Delayed Payments to MSEs: The 45-Day Rule")
        assertTrue(s.sees("Related Procurement Guides") && s.sees("3. File on Samadhaan if payment is still due"))
        assertTrue(s.run("tap • Udyam Registration for Tender Bidders →").sees("By SCL Editorial · Updated 2025-08-07"))
        assertTrue(s.run("back").sees("Read Guide →"))
    }

    @Test
    fun loadMoreAsksAgainForAFailedPageAndDropsAPageThatLandsAfterAFilter() {
        val s = launchAs().first.run("tap pillQuickBlogs")
        assertTrue(s.shows("tvBlogsSubtitle") { it.startsWith("21 ") })
        Device.server().next("page=2", status = 500)
        assertFalse(s.run("tap btnLoadMoreBlogs").sees("How to Register as a Seller on GeM", 1.0))
        // The second tap asks for page 2 again and this time gets it.
        assertTrue(s.run("tap btnLoadMoreBlogs").sees("How to Register as a Seller on GeM"))
        assertTrue(s.run("tap All Guides").shows("tvBlogsSubtitle") { it.startsWith("21 ") })
        Device.server().next("page=2", delayMs = 1500)
        assertTrue(s.run("tap btnLoadMoreBlogs", "tap MSME (4)").shows("tvBlogsSubtitle") { it.startsWith("4 ") })
        s.settle(2.0)
        assertFalse(s.sees("How to Register as a Seller on GeM", 0.0))
    }
}
