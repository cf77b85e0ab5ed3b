/*
 * Checks the in-app web view that opens when no outside app handles the GST portal link. It covers
 * the URL loaded, which hosts receive the session cookie, and which links stay in the view. The
 * tap helper hands the web view client a request for each link.
 */
package com.welrivex.scltenders.ui

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.welrivex.scltenders.R
import com.welrivex.scltenders.auth.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class WebTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    /**
     * Only the URL varies. The request is a main-frame GET with a gesture and no redirect, as a
     * user's tap on a page link would be.
     */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun portalOpensInAppWithoutABrowserOnlySessionHostsGetTheTokenOthersOpenOutside() {
        // No browser installed (apps off): the portal button falls back to the in-app web view.
        val s = launchAs().first.run("tab nav_tools", "apps off", "tap btnOpenGstPortal", "apps on")
        val web = s.top.findViewById<WebView>(R.id.webView)
        val portal = "https://services.gst.gov.in/services/searchtp"
        assertEquals(portal, shadowOf(web).lastLoadedUrl)
        val token = SessionManager(s.top).authToken
        // The stored token is set as scl_session for bidportal.example, while the portal's own
        // host must not carry it.
        assertTrue(CookieManager.getInstance().getCookie("https://bidportal.example/").contains("scl_session=$token"))
        assertFalse(CookieManager.getInstance().getCookie(portal).orEmpty().contains(token))
        // false keeps the stub server's page in the web view; true, below, hands the outside link
        // to another app as an external intent.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap(Device.server().baseUrl() + "tools")))
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap("https://www.example.org/form")))
        // until is needed because the outside intent only lands in external after settle runs
        // follow().
        assertTrue(s.until { s.external.lastOrNull()?.dataString == "https://www.example.org/form" })
    }
}
