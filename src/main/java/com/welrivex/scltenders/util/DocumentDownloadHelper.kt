/*
 * Downloads a document, caches it and opens it in a viewer app, or tells the user why it could
 * not. downloadAndOpen builds the URL, then does the request and file write on the IO dispatcher,
 * folding every result into one DownloadOutcome. Back on the caller's dispatcher, the outcome is
 * turned into UI: a chooser intent for a saved file, an upgrade dialog for HTTP 403, or a toast
 * for errors. extractJsonField pulls the server's message out of a 403 body.
 */
package com.welrivex.scltenders.util

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.welrivex.scltenders.ui.PricingCheckoutActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Downloads a document from the backend, saves it to the app cache,
 * then opens it via FileProvider intent.
 *
 * MIME-type-aware: the served Content-Type is used to open the file,
 * falling back to the caller's MIME type when it is blank.
 */
object DocumentDownloadHelper {

    suspend fun downloadAndOpen(
        context: Context,
        relativeOrFullUrl: String,
        defaultFileName: String,
        mimeType: String
    ) {
        // Shown before switching to the IO dispatcher, so it runs on the caller's thread.
        Toast.makeText(context, "Downloading document…", Toast.LENGTH_SHORT).show()

        // Anything starting with "http" is used as given. Otherwise trailing slashes of BASE_URL
        // and leading slashes of the path are stripped and joined by one slash, so "docs/a.pdf"
        // and "/docs/a.pdf" give the same URL.
        val url = if (relativeOrFullUrl.startsWith("http")) relativeOrFullUrl
                  else "${com.welrivex.scltenders.network.ApiClient.BASE_URL.trimEnd('/')}/${relativeOrFullUrl.trimStart('/')}"

        // Any exception from the request or file write becomes an Error, so the when below always
        // receives an outcome.
        val result = withContext(Dispatchers.IO) {
            try {
                val req = Request.Builder().url(url).build()
                // use closes the response on every branch, including the early return for an empty
                // body.
                com.welrivex.scltenders.network.ApiClient.httpClient.newCall(req).execute().use { resp ->
                    when {
                        resp.code == 403 -> {
                            // The body is read only here, to show the server's own reason. A
                            // missing, non-JSON or null "error" field falls back to the fixed
                            // text.
                            val body = resp.body?.string() ?: ""
                            val msg = extractJsonField(body, "error")
                                ?: "This document requires Pro Business or Enterprise subscription."
                            DownloadOutcome.UpgradeRequired(msg)
                        }
                        !resp.isSuccessful -> DownloadOutcome.Error("Download failed (HTTP ${resp.code})")
                        else -> {
                            // The whole body is held in memory before it is written.
                            val bytes = resp.body?.bytes()
                                ?: return@withContext DownloadOutcome.Error("Empty response")
                            // Parameters are dropped later, e.g. "application/pdf; charset=binary"
                            // becomes "application/pdf".
                            val ct = resp.header("Content-Type") ?: mimeType
                            val dir = File(context.cacheDir, "docs").also { it.mkdirs() }
                            // The same defaultFileName overwrites the earlier cached copy.
                            val file = File(dir, defaultFileName)
                            file.writeBytes(bytes)
                            DownloadOutcome.Success(file, ct.substringBefore(';').trim())
                        }
                    }
                }
            } catch (e: Exception) {
                DownloadOutcome.Error(e.message ?: "Network error")
            }
        }

        when (result) {
            is DownloadOutcome.Success -> {
                try {
                    // getUriForFile throws when no provider with this authority covers the cache
                    // "docs" directory. That lands in the catch below.
                    val uri = FileProvider.getUriForFile(
                        context, "${context.packageName}.fileprovider", result.file
                    )
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // A blank Content-Type header would leave an empty type after trimming, so
                        // the caller's MIME type is used instead.
                        setDataAndType(uri, result.mimeType.ifBlank { mimeType })
                        // Lets the chosen viewer app read the content URI without its own storage
                        // access.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(intent, "Open Document"))
                } catch (e: Exception) {
                    // Fallback: just tell the user where the file was saved
                    Toast.makeText(context, "Saved to ${result.file.name}", Toast.LENGTH_LONG).show()
                }
            }
            is DownloadOutcome.UpgradeRequired -> {
                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle("Pro Plan Required")
                    .setMessage(result.message)
                    .setPositiveButton("View Plans") { _, _ ->
                        context.startActivity(Intent(context, PricingCheckoutActivity::class.java))
                    }
                    .setNegativeButton("Close", null)
                    .show()
            }
            is DownloadOutcome.Error -> Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns null when the text is not a JSON object, the key is missing or null, or the value is
     * not a primitive, because asString throws.
     */
    private fun extractJsonField(json: String, key: String): String? {
        return try {
            com.google.gson.JsonParser.parseString(json).asJsonObject.let { obj ->
                if (obj.has(key) && !obj.get(key).isJsonNull) obj.get(key).asString else null
            }
        } catch (e: Exception) { null }
    }

    /**
     * Sealed, so the when over the outcome needs no else branch.
     */
    private sealed class DownloadOutcome {
        data class Success(val file: File, val mimeType: String) : DownloadOutcome()
        data class UpgradeRequired(val message: String) : DownloadOutcome()
        data class Error(val message: String) : DownloadOutcome()
    }
}
