/*
 * Runs the Profile tab end to end for a free account: the shown e-mail and device count, a manual
 * sync, the biometric and notification switches, the update check, and sign-out. The switch
 * results are read back through a SessionManager built on the launched activity. Sign-out is
 * confirmed by clicking the alert dialog's positive button.
 */
package com.welrivex.scltenders.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.welrivex.scltenders.auth.AuthActivity
import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun profileSyncsTogglesChecksForUpdatesAndSignsOut() {
        val (screen, email) = launchAs()
        val session = SessionManager(screen.top)
        screen.command("tab nav_profile")
        // Only the start is compared, because the label holds more than the e-mail.
        assertTrue(screen.label("tvProfileEmailMobile").startsWith(email))
        val devices = runBlocking { ApiClient.service.getDevices().body()!!.activeCount }
        // The device count comes from the backend's devices call, so the label is checked against
        // whatever number the stub reports.
        assertTrue(screen.shows("tvActiveDevices") { it == "$devices Active" })
        screen.command("tap btnRefreshProfile")
        assertTrue(screen.until { ShadowToast.getTextOfLatestToast() == "Account synced" })
        // An account that has not searched yet shows its whole search quota.
        assertEquals("5 / 5", screen.label("tvQuotaSearch"))

        // check toggles the switch, so the result depends on its starting state: biometrics start
        // off and notifications start on.
        screen.command("check switchBiometric")
        assertTrue(session.isBiometricEnabled)
        screen.command("check switchNotifications")
        assertFalse(session.isNotificationsEnabled)

        screen.command("tap btnCheckUpdate")
        assertTrue(screen.until { "Download APK" in screen.texts() })
        // The update dialog's button is found by its text. The APK link leaves the app as a VIEW
        // intent, which is recorded in external.
        screen.command("tap Download APK")
        assertEquals(Intent.ACTION_VIEW, screen.external.last().action)

        screen.command("tap btnLogout")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // until polls because the switch to AuthActivity only lands once the main looper has run
        // the confirmed sign-out.
        assertTrue(screen.until { screen.top is AuthActivity })
        assertFalse(session.isSignedIn())
    }
}
