package com.welrivex.scltenders.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    private fun Screen.rows(id: String) = (find(id) as? RecyclerView)?.adapter?.itemCount ?: 0

    /** Taps a suggestion once it has arrived. */
    private fun Screen.choose(name: String) {
        assertTrue(until { name in texts() })
        command("tap $name")
    }

    @Test
    fun searchTabFiltersSortsAndPicksAnAuthority() {
        val (screen, _) = launchAs()
        screen.command("tab nav_search")
        screen.command("tap btnSearchFilter")
        screen.command("check 2-10 Cr")
        screen.command("tap rbSortClosing")
        screen.command("tap btnApplyFilters")
        assertEquals("Active: Value: 2-10 Cr, Sorted", screen.label("tvActiveFiltersText"))
        // The count is the server's total for the new search, matching the rows listed.
        assertTrue(screen.shows("tvSearchResultsCount") { it == "${screen.rows("rvSearchResults")} tenders found (2-10 Cr)" })

        screen.command("tap Bidders")
        screen.command("type etSearchQuery digitek")
        assertTrue(screen.shows("tvSuggestionSubtitle") { it.endsWith("won") })
        screen.command("tap Authorities")
        screen.command("type etSearchQuery ministry of health")
        screen.choose("Ministry of Health and Family Welfare")
        assertTrue(screen.shows("tvSearchResultsCount") { it == "1 tenders found (2-10 Cr)" })
    }

    @Test
    fun freeAccountsSixthLiveSearchIsDeniedAndLeadsToPlans() {
        val (screen, _) = launchAs()
        screen.command("tab nav_search")
        repeat(6) {
            screen.command("tap btnSearchFilter")
            if (it == 0) screen.command("check Kerala")
            screen.command("tap btnApplyFilters")
        }
        assertTrue(screen.shows("tvEmptyStateSubtitle") { it.startsWith("You have used all 5 live searches of the Free plan") })
        screen.command("tap View Plans & Upgrade")
        assertTrue(screen.top is PricingCheckoutActivity)
    }

    @Test
    fun searchScreenListsTendersAuthoritiesAndBiddersWithFilters() {
        val (screen, _) = launchAs()
        screen.top.startActivity(Intent(screen.top, SearchActivity::class.java))
        screen.settle(0.5)
        assertTrue(screen.top is SearchActivity)
        screen.command("type etSearchQuery kumar")
        screen.command("tap Bidders")
        assertTrue(screen.shows("tvSuggestionTitle") { it == "Kumar Infra Projects Pvt Ltd" })
        screen.command("type etSearchQuery ministry of health")
        screen.command("tap Authorities")
        screen.choose("Ministry of Health and Family Welfare")
        assertTrue(screen.shows("tvResultsInfo") { it == "1 tenders found" })
        screen.command("tap btnFilter")
        screen.command("check 2-10 Cr")
        screen.command("tap btnApplyFilters")
        assertTrue(screen.find("btnClearFilters")!!.isShown)
        assertTrue(screen.shows("tvResultsInfo") { it == "1 tenders found (2-10 Cr)" })
    }
}
