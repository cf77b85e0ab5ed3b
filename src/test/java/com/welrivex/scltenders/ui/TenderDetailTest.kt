/*
 * Checks the tender detail screen for free and paid accounts. It covers copying and sharing the
 * bid number, bookmarking, the backend's list of unlocked tenders, and which PDF downloads each
 * plan gets. Intents for other apps collect in Screen.external, so the counts 1 and 2 track how
 * many have left the app. chosen() reads the intent wrapped in the last chooser.
 */
package com.welrivex.scltenders.ui

import android.content.ClipboardManager
import android.content.Intent
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.util.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.Screen

@RunWith(RobolectricTestRunner::class)
class TenderDetailTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    /** The intent inside the last chooser the app sent to another app. */
    private fun Screen.chosen(): Intent = external.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    @Test
    fun detailCopiesSharesBookmarksRecordsTheOpenAndGatesDocumentsByPlan() {
        val (screen, _) = launchAs()
        assertTrue(screen.until { screen.find("btnViewDetails") != null })
        screen.command("tap btnViewDetails")
        val detail = screen.top as TenderDetailActivity
        // The tender the activity shows is the expected source of every value checked below.
        val t = detail.tender!!
        assertEquals(t.bidNumber, screen.label("tvDetailRef"))

        screen.command("tap btnCopyRef")
        assertEquals(t.bidNumber, detail.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        screen.command("tap btnShare")
        assertTrue(screen.chosen().getStringExtra(Intent.EXTRA_TEXT)!!.contains(t.bidNumber!!))
        screen.command("tap btnBookmark")
        assertTrue(PreferencesManager(detail).isTenderSaved(t.id))
        // The backend lists the tender as unlocked for this account; this is read back through the
        // app's own client.
        assertTrue(runBlocking { ApiClient.service.getAuthMe().body()!!.user!!.unlockedTenders!! }.contains(t.id))

        screen.command("tap btnDownloadBidPdf")
        // The share chooser was the first outside intent, and the bid PDF's chooser makes it two.
        assertTrue(screen.until { screen.external.size == 2 })
        assertEquals("application/pdf", screen.chosen().type)
        screen.command("tap btnDownloadSpecPdf")
        // The spec PDF is withheld from free accounts, so no third intent leaves the app; a notice
        // with a View Plans button shows instead.
        assertTrue(screen.until { screen.texts().any { it.startsWith("The technical specification is not included in the Free plan") } })
        screen.command("tap View Plans")
        assertTrue(screen.top is PricingCheckoutActivity)
    }

    @Test
    fun awardedBidShowsEvaluationContractAndPaidDocuments() {
        // A PRO account is used, because the awarded tab and its contract documents are checked
        // here.
        val (screen, _) = launchAs("PRO")
        screen.command("tab nav_results")
        assertTrue(screen.shows("chipResAwarded") { it.startsWith("Awarded (") })
        val awarded = screen.label("chipResAwarded").substringAfter("(").substringBefore(")")
        screen.command("tap chipResAwarded")
        assertTrue(screen.shows("tvResultsCountBadge") { it == "$awarded Results" })
        screen.command("tap btnViewDetails")
        screen.command("tap btnDownloadAtcPdf")
        // No intent has left the app before this one, so the ATC PDF is the first.
        assertTrue(screen.until { screen.external.size == 1 })
        screen.command("tap btnViewBidResult")
        // Only the prefix of the contract number is checked, since the rest comes from the stub
        // data.
        assertTrue(screen.shows("tvContractNumber") { it.startsWith("GEMC-") })
        assertTrue(screen.label("tvBidResultSummary").contains("L1 bidder: "))
        screen.command("tap btnDownloadContractPdf")
        assertTrue(screen.until { screen.external.size == 2 })
        assertEquals("application/pdf", screen.chosen().type)
    }
}
