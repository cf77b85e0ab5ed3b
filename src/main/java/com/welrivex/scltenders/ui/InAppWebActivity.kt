/*
 * Hosts web tool pages inside a WebView, with a toolbar title and a URL taken from the launching
 * intent and falling back to the tools page. onCreate runs everything in order: it applies insets,
 * copies the native session token into WebView cookies before the first page loads, configures the
 * WebView, then wires the back and open-in-browser actions. isSessionHost decides whether the
 * starting page's own origin receives the session cookie. Links whose host matches none of the
 * listed hosts leave the WebView for an external app.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.databinding.ActivityInAppWebBinding
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.util.UiInsetsHelper
import java.util.Locale

/** Lightweight in-app WebView for hosted web tools. */
class InAppWebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInAppWebBinding
    /**
     * Holds the tools page until onCreate reads the "url" extra; the open-in-browser button falls
     * back to it before any page has loaded.
     */
    private var initialUrl: String = ApiClient.resolveWebUrl("tools")

    override fun onCreate(savedInstanceState: Bundle?) {
        UiInsetsHelper.setupEdgeToEdge(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityInAppWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiInsetsHelper.applyTopAndBottomInsets(binding.topToolbarWeb, binding.webView, true)

        val title = intent.getStringExtra("title") ?: "Bid Portal"
        initialUrl = intent.getStringExtra("url") ?: ApiClient.resolveWebUrl("tools")
        binding.tvWebTitle.text = title

        // Hand the native login session to the web pages as a cookie before the first request,
        // so they load already signed in.
        val token = SessionManager(this).authToken
        if (token.isNotBlank()) {
            val cm = CookieManager.getInstance()
            cm.setAcceptCookie(true)
            cm.setAcceptThirdPartyCookies(binding.webView, true)
            // Percent-encoding keeps characters such as ';' or '=' in the token from breaking the
            // cookie's attribute syntax.
            val encodedToken = Uri.encode(token)
            val origin = "${Uri.parse(initialUrl).let { it.scheme ?: "https" }}://${Uri.parse(initialUrl).encodedAuthority}"
            // Adds the Secure attribute only for https pages, so the cookie can still be sent to
            // plain-http hosts.
            val secure = if (Uri.parse(initialUrl).scheme == "https") "; Secure" else ""
            if (isSessionHost(Uri.parse(initialUrl))) {
                cm.setCookie(origin, "scl_session=$encodedToken; Path=/$secure")
            }
            // The fixed portal host always gets the cookie, whatever the starting URL is.
            cm.setCookie("https://bidportal.example", "scl_session=$encodedToken; Path=/; Secure")
            // Writes the cookie store to persistent storage.
            cm.flush()
        }

        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar shows only while a load is under way; it is hidden at 0 and at 100.
                binding.pbWebLoading.visibility =
                    if (newProgress in 1..99) View.VISIBLE else View.GONE
                binding.pbWebLoading.progress = newProgress
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url ?: return false
                val host = (uri.host ?: "").lowercase(Locale.ROOT)
                // These checks match substrings, so "pay.razorpay.com" stays in the WebView, while
                // an empty host, as in a mailto: link, goes to an external app.
                val allowedHost = host.contains("bidportal.example") ||
                    host.contains("bidportal-app.example") ||
                    host == "10.0.2.2" ||
                    host == "localhost" ||
                    host == "127.0.0.1" ||
                    host.startsWith("192.168.") ||
                    host.contains("razorpay.com")
                if (!allowedHost) {
                    // If no app handles the URI, the exception is caught and returning false lets
                    // the WebView try it.
                    return try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                return false
            }
        }
        binding.webView.loadUrl(initialUrl)

        binding.btnWebBack.setOnClickListener {
            // Steps back through WebView history first and closes the screen only when there is
            // none; the system back callback does the same.
            if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
        }

        binding.btnWebExternal.setOnClickListener {
            try {
                val target = binding.webView.url ?: initialUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
            } catch (e: Exception) {
                Toast.makeText(this, "Cannot open browser", Toast.LENGTH_SHORT).show()
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
            }
        })
    }

    /**
     * Accepts only http or https, then the configured app host, the listed domains or their
     * subdomains, or local addresses. "a.bidportal.example" passes, but "xbidportal.example" fails
     * because under() needs a dot boundary.
     */
    private fun isSessionHost(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        if (scheme != "https" && scheme != "http") return false
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        val appHost = Uri.parse(ApiClient.resolveWebUrl("tools")).host?.lowercase(Locale.ROOT)
        fun under(domain: String) = host == domain || host.endsWith(".$domain")
        return host == appHost ||
            under("bidportal.example") ||
            under("bidportal-app.example") ||
            host == "10.0.2.2" ||
            host == "localhost" ||
            host == "127.0.0.1" ||
            host.startsWith("192.168.")
    }
}
