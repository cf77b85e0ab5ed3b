/*
 * Exercises tender search in the Search tab and in SearchActivity: filters and sort, bidder and
 * authority suggestions, and the free plan's live-search limit. It also covers answers arriving
 * out of order and a view rebuilt after detach. Result counts come from the stub data, so some
 * assertions compare against the listed rows rather than fixed numbers.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen
import stubs.server.next

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    /**
     * Returns 0 when the list is absent or is not a RecyclerView, so callers keep polling instead
     * of failing.
     */
    private fun Screen.rows(id: String) = (find(id) as? RecyclerView)?.adapter?.itemCount ?: 0

    /** Taps a suggestion once it has arrived. */
    private fun Screen.choose(name: String) {
        // Suggestions come from the backend after a delay. Tapping before they arrive would raise
        // an error, because echo is off and miss throws.
        assertTrue(until { name in texts() })
        command("tap $name")
    }

    @Test
    fun searchTabFiltersSortsAndPicksAnAuthority() {
        val (screen, _) = launchAs()
        screen.command("tab nav_search")
        screen.command("tap btnSearchFilter")
        // check toggles the value chip found by its text, and find prefers a clickable ancestor
        // over a plain label.
        screen.command("check 2-10 Cr")
        screen.command("tap rbSortClosing")
        screen.command("tap btnApplyFilters")
        assertEquals("Active: Value: 2-10 Cr, Sorted", screen.label("tvActiveFiltersText"))
        // The count is the server's total for the new search, matching the rows listed.
        assertTrue(screen.shows("tvSearchResultsCount") { it == "${screen.rows("rvSearchResults")} tenders found (2-10 Cr)" })

        // Bidders and Authorities are suggestion tabs, found by their text; the typed query then
        // lists matches under that tab.
        screen.command("tap Bidders")
        screen.command("type etSearchQuery digitek")
        assertTrue(screen.shows("tvSuggestionSubtitle") { it.endsWith("won") })
        screen.command("tap Authorities")
        screen.command("type etSearchQuery ministry of health")
        screen.choose("Ministry of Health and Family Welfare")
        // Choosing the authority narrows the search while the 2-10 Cr filter stays, hence the
        // suffix.
        assertTrue(screen.shows("tvSearchResultsCount") { it == "1 tenders found (2-10 Cr)" })
    }

    @Test
    fun freeAccountsSixthLiveSearchIsDeniedAndLeadsToPlans() {
        val (screen, _) = launchAs()
        screen.command("tab nav_search")
        // Each apply counts as one live search. The first one also checks Kerala, and the sixth
        // goes past the free plan's five.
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
        // The activity is started straight from the top activity; settle lets follow() push
        // SearchActivity onto the screen's stack.
        screen.top.startActivity(Intent(screen.top, SearchActivity::class.java))
        screen.settle(0.5)
        assertTrue(screen.top is SearchActivity)
        screen.command("type etSearchQuery kumar")
        screen.command("tap Bidders")
        assertTrue(screen.shows("tvSuggestionTitle") { it == "Kumar Infra Projects Pvt Ltd" })
        screen.command("type etSearchQuery ministry of health")
        screen.command("tap Authorities")
        screen.choose("Ministry of Health and Family Welfare")
        // The text has no filter suffix here, because no filter is applied until the steps below.
        assertTrue(screen.shows("tvResultsInfo") { it == "1 tenders found" })
        screen.command("tap btnFilter")
        screen.command("check 2-10 Cr")
        screen.command("tap btnApplyFilters")
        assertTrue(screen.find("btnClearFilters")!!.isShown)
        assertTrue(screen.shows("tvResultsInfo") { it == "1 tenders found (2-10 Cr)" })
    }

    @Test
    fun aLateAnswerForAnOlderQueryDoesNotReplaceTheNewOne() {
        val (screen, _) = launchAs()
        screen.command("tab nav_search")
        // The first request for buses is held for 1.5 s, so the hospital beds query typed next
        // gets its answer first.
        Device.server().next("q=buses", delayMs = 1500)
        screen.command("type etSearchQuery buses")
        screen.command("type etSearchQuery hospital beds")
        assertTrue(screen.until { "Supply of Hospital Beds and Mattresses" in screen.texts() })
        // Waiting past the 1.5 s delay lets the buses answer arrive; the list must still show only
        // the newer query's tenders.
        screen.settle(2.0)
        assertTrue("Supply of Hospital Beds and Mattresses" in screen.texts())
        assertFalse("Supply of Electric Buses - 25 Nos" in screen.texts())
    }

    @Test
    fun aRecreatedSearchViewListsTendersAgainAfterASuggestionTab() {
        val (screen, _) = launchAs()
        screen.command("tab nav_search")
        assertTrue(screen.until { screen.rows("rvSearchResults") > 0 })
        screen.command("tap Bidders")
        // The view goes and comes back while the fragment stays, as when its screen is left and reopened.
        val fm = (screen.top as MainActivity).supportFragmentManager
        // single throws unless exactly one SearchFragment is held by the manager.
        val search = fm.fragments.single { it is SearchFragment }
        // commitNow runs each step at once, so the view is destroyed and then rebuilt from the
        // same fragment instance.
        fm.beginTransaction().detach(search).commitNow()
        fm.beginTransaction().attach(search).commitNow()
        assertTrue(screen.until { screen.rows("rvSearchResults") > 0 && screen.find("rvSearchResults")!!.isShown })
    }
}
