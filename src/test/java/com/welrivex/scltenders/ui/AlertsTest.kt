package com.welrivex.scltenders.ui

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device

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
        s.run("tap btnTabAlertRules").sees("Buses  [ACTIVE]")
        assertTrue(s.run("tap Delete").sees("No alert rules yet"))
    }
}
