/*
 * Covers alert rules on a fresh account: a rule is saved, paused, resumed and deleted, and its
 * keywords match a tender in the feed tab. The second test delays the rules answer so that it
 * arrives after the feed tab was chosen, and checks that the late answer is not drawn.
 */
package com.welrivex.scltenders.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.server.next

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun createPauseResumeAndDeleteARuleAndSeeItsMatchesInTheFeed() {
        val s = launchAs().first.run("tap pillQuickAlerts", "type etAlertName Buses", "type etAlertKeywords bus, tram", "tap btnSaveAlertRule")
        assertTrue(s.sees("Buses  [ACTIVE]"))
        assertTrue(s.run("tap Pause").sees("Buses  [PAUSED]"))
        assertTrue(s.run("tap Resume").sees("Buses  [ACTIVE]"))
        assertTrue(s.run("tap btnTabAlertFeed").sees("Supply of Electric Buses - 25 Nos"))
        // Waits for the rules list to come back before tapping Delete; this result is not
        // asserted.
        s.run("tap btnTabAlertRules").sees("Buses  [ACTIVE]")
        assertTrue(s.run("tap Delete").sees("No alert rules yet"))
    }

    @Test
    fun aLateRulesAnswerDoesNotDrawOverTheFeedChosenMeanwhile() {
        val s = launchAs().first.run("tap pillQuickAlerts", "type etAlertName Buses", "type etAlertKeywords bus", "tap btnSaveAlertRule")
        assertTrue(s.sees("Buses  [ACTIVE]"))
        Device.server().next("alert-profiles", delayMs = 1500)
        assertTrue(s.run("tap btnTabAlertRules", "tap btnTabAlertFeed").sees("Supply of Electric Buses - 25 Nos"))
        // Lets the response delayed by 1500 ms land first. The 0.0 wait then makes the next check
        // a single look.
        s.settle(2.0)
        assertFalse(s.sees("Buses  [ACTIVE]", 0.0))
    }
}
