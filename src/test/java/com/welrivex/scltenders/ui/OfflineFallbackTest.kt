package com.welrivex.scltenders.ui

import android.os.Looper
import com.welrivex.scltenders.TestAccounts
import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.Device
import stubs.device.Screen

// LEGACY graphics gives this class a sandbox of its own: a cold start, with no tenders cached in memory yet.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner::class)
class OfflineFallbackTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun homeAndSearchListBundledTendersWhenTheServerIsDown() {
        TestAccounts.signIn(TestAccounts.newUser())
        Device.stopServer()
        try {
            val screen = Screen(echo = false).apply { launch() }
            // Bid numbers from src/main/assets/tenders_fallback.json, which the stub server's data does not hold.
            val bid = Regex("\"bid_number\"\\s*:\\s*\"([^\"]+)\"")
                .find(java.io.File("src/main/assets/tenders_fallback.json").readText())!!.groupValues[1]
            assertTrue(screen.until(20.0) { bid in screen.texts() })
            screen.command("tab nav_search")
            assertTrue(screen.until(20.0) { bid in screen.texts() })
        } finally {
            Device.server()
        }
    }

    @Test
    fun ensureConnectedFindsTheServerOnceItAnswersAgain() {
        Device.stopServer()
        try {
            runBlocking { ApiClient.resolveActiveEnvironment(forceReprobe = true) }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(ApiClient.ConnectionStatus.OFFLINE, ApiClient.connectionState.value?.status)
        } finally {
            Device.server()
        }
        // Asked from a background job, before the main thread has taken in the new state.
        assertTrue(runBlocking(Dispatchers.IO) { ApiClient.ensureConnected() })
    }
}
