/*
 * Wraps the network service with server failover, caching and offline fallbacks, turning each HTTP
 * call into a Kotlin Result. Every public suspend method switches to the IO dispatcher, runs its
 * call through withServerFailover, and either unwraps a successful body or falls back. Tender
 * lists and stats are kept in companion-level caches shared by all instances. These caches are
 * refreshed on success and read when the server cannot be reached, with bundled JSON assets as the
 * last resort. Error bodies are decoded by parseErrorMessage, and search turns 401 or 403 replies
 * into locked results or a QuotaDeniedException.
 */
package com.welrivex.scltenders.repository

import android.util.Log
import com.google.gson.Gson
import com.welrivex.scltenders.SCLTendersApp
import com.welrivex.scltenders.model.BidResultResponse
import com.welrivex.scltenders.model.FssaiVerifyResponse
import com.welrivex.scltenders.model.GstVerifyResponse
import com.welrivex.scltenders.model.OpenTenderResponse
import com.welrivex.scltenders.model.SearchData
import com.welrivex.scltenders.model.SearchResponse
import com.welrivex.scltenders.model.SingleTenderResponse
import com.welrivex.scltenders.model.StatsResponse
import com.welrivex.scltenders.model.SuggestionItem
import com.welrivex.scltenders.model.SuggestionResponse
import com.welrivex.scltenders.model.Tender
import com.welrivex.scltenders.model.UserCredits
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

class TenderRepository {

    private val gson = Gson()
    /**
     * Read from ApiClient.service on each access instead of being stored, so every call inside a
     * block uses whatever service ApiClient holds at that moment, including after a re-probe.
     */
    internal val api: ApiService get() = ApiClient.service

    companion object {
        private const val TAG = "TenderRepository"
        /**
         * Companion fields, so one copy is shared by every repository instance for the life of the
         * process; written by the live-tender and stats loads, read by search and detail lookups
         * when offline.
         */
        private var memoryCachedTenders: List<Tender>? = null
        private var memoryCachedStats: StatsResponse? = null

        // ── Parse Error Message Helper ────────────────────────────────────────
        fun parseErrorMessage(resp: Response<*>, fallback: String = "Request failed (${resp.code()})"): String {
            // Reading errorBody consumes it, so the message can be taken only once per response. A
            // body like {"message":"Not allowed"} yields "Not allowed"; without "message", "error"
            // is used. A blank body, a non-object or malformed JSON all give the fallback, which
            // by default names the code, e.g. "Request failed (404)".
            return try {
                val raw = resp.errorBody()?.string().orEmpty()
                if (raw.isNotBlank()) {
                    val obj = com.google.gson.JsonParser.parseString(raw).asJsonObject
                    when {
                        obj.has("message") && !obj["message"].isJsonNull -> obj["message"].asString
                        obj.has("error") && !obj["error"].isJsonNull -> obj["error"].asString
                        else -> fallback
                    }
                } else fallback
            } catch (_: Exception) { fallback }
        }
    }

    // ── Server resilience ─────────────────────────────────────────────────────
    /**
     * Runs [block] against the API service. If the primary server throws an IO
     * error, triggers a fresh [ApiClient.resolveActiveEnvironment] probe so the
     * retry lands on the newly selected server, then retries once.
     */
    private suspend fun <T> withServerFailover(block: suspend () -> Response<T>): Response<T>? {
        // Resolve the active environment before the first call.
        if (!ApiClient.isEnvironmentResolved) ApiClient.resolveActiveEnvironment(forceReprobe = false)
        // A non-null result may still be an unsuccessful HTTP response: markConnected runs for any
        // reply that arrived, and null means no reply was obtained.
        return try {
            block().also { ApiClient.markConnected() }
        } catch (e: IOException) {
            Log.w(TAG, "Primary call failed (${e.message}); re-probing active server...")
            ApiClient.resolveActiveEnvironment(forceReprobe = true)
            // One retry against the newly-selected server.
            try { block().also { ApiClient.markConnected() } } catch (e2: CancellationException) { throw e2 } catch (e2: Exception) {
                Log.w(TAG, "Retry failed after failover: ${e2.message}")
                ApiClient.markOffline(); null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "API call error: ${e.message}"); null
        }
    }

    // ── Stats ─────────────────────────────────────────────────────────────────
    suspend fun getStats(): Result<StatsResponse> = withContext(Dispatchers.IO) {
        val response = withServerFailover { api.getStats() }
        // A successful body replaces the shared stats cache so later offline calls return the last
        // fetched values.
        if (response != null && response.isSuccessful && response.body() != null) {
            val freshStats = response.body()!!
            memoryCachedStats = freshStats
            return@withContext Result.success(freshStats)
        }

        // If API fails, fallback to our in-memory or bundled fallback stats
        val cached = memoryCachedStats
        if (cached != null) {
            return@withContext Result.success(cached)
        }
        // The bundled asset is read only when no in-memory stats exist, and the parsed copy is
        // cached so the asset is not read again.
        val fallbackStats = run {
            val fetched = loadFallbackStats()
            if (fetched != null) {
                memoryCachedStats = fetched
                fetched
            } else null
        }
        if (fallbackStats != null) {
            return@withContext Result.success(fallbackStats)
        }
        Result.failure(Exception("Unable to reach SCL Tenders server"))
    }

    // ── Live Tenders ──────────────────────────────────────────────────────────
    suspend fun getLiveTenders(limit: Int = 30): Result<List<Tender>> = withContext(Dispatchers.IO) {
        val response = withServerFailover { api.getLiveTenders(limit = limit) }
        if (response != null && response.isSuccessful && response.body() != null) {
            val tenders = response.body()!!.data.results
            // An empty result list is treated like a failure: the cache keeps its previous
            // contents and the fallback path runs.
            if (tenders.isNotEmpty()) {
                memoryCachedTenders = tenders
                return@withContext Result.success(tenders)
            }
        }
        
        // Fallback: Cache in memory, then bundled asset tenders_fallback.json
        val cached = memoryCachedTenders
        // The memory cache is returned as stored, regardless of the requested limit.
        if (cached != null) {
            return@withContext Result.success(cached)
        }
        val fallback = loadFallbackTenders()
        if (fallback.isNotEmpty()) {
            // The whole asset list is cached but only the first limit entries are returned, e.g.
            // 30 of 50.
            memoryCachedTenders = fallback
            return@withContext Result.success(fallback.take(limit))
        }
        Result.failure(Exception("Unable to connect to SCL Tenders live feed"))
    }

    // ── Universal Search ──────────────────────────────────────────────────────
    suspend fun searchTenders(
        query: String? = null,
        state: String? = null,
        category: String? = null,
        valueBracket: String? = null,
        portal: String? = null,
        workNature: String? = null,
        status: String? = "active",
        subStatus: String? = null,
        sort: String? = "latest",
        page: Int = 1,
        limit: Int = 20
    ): Result<SearchData> = withContext(Dispatchers.IO) {
        val response = withServerFailover {
            api.searchTenders(query, state, category, valueBracket, portal, workNature, status, subStatus, sort, page, limit)
        }

        if (response != null) {
            if (response.isSuccessful && response.body() != null) {
                return@withContext Result.success(response.body()!!.data)
            }

            // Quota denial (403 / 401)
            if (response.code() == 403 || response.code() == 401) {
                // Any 401 or 403 counts as a quota denial, while other error codes fall through to
                // the offline path below. Missing fields default to code QUOTA_EXHAUSTED with both
                // flags false and a generic upgrade message.
                val rawError = try { response.errorBody()?.string().orEmpty() } catch (_: Exception) { "" }
                val errObj = try { if (rawError.isNotBlank()) com.google.gson.JsonParser.parseString(rawError).asJsonObject else null } catch (_: Exception) { null }
                val errCode = errObj?.get("code")?.takeIf { !it.isJsonNull }?.asString ?: "QUOTA_EXHAUSTED"
                val isNotIncluded = errObj?.get("not_included")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
                val isExhausted = errObj?.get("quota_exhausted")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
                val errMsg = errObj?.get("message")?.takeIf { !it.isJsonNull }?.asString ?: "Upgrade your plan to unlock this search."

                // Closed and results searches report the denial as a successful empty page with
                // lock flags rather than a failure. For example, an empty 403 body gives
                // closedLocked false and closedQuotaExhausted true through the default code.
                if (status == "closed" || status == "results") {
                    val usage: UserCredits? = try {
                        val neededCreds = errObj?.getAsJsonObject("data")?.get("user_credits")
                        if (neededCreds != null && !neededCreds.isJsonNull) gson.fromJson(neededCreds, UserCredits::class.java) else null
                    } catch (_: Exception) { null }
                    return@withContext Result.success(
                        SearchData(q = query, total = 0, closedLocked = isNotIncluded || errCode == "QUOTA_NOT_INCLUDED", closedQuotaExhausted = isExhausted || errCode == "QUOTA_EXHAUSTED", userCredits = usage, results = emptyList())
                    )
                } else {
                    // Any other status surfaces the denial as a failure carrying the server code,
                    // both flags and the message.
                    return@withContext Result.failure(QuotaDeniedException(code = errCode, isNotIncluded = isNotIncluded, isExhausted = isExhausted, message = errMsg))
                }
            }
        }

        // Fallback for Active Search (local cache fallback)
        if (status == "closed" || status == "results") {
            // Closed and results searches have no local data, so they fail whenever no usable
            // response came back.
            return@withContext Result.failure(Exception("Server unavailable for Closed Bid Results. Tap retry when online."))
        }

        // The asset fallback is not written to the cache here. Only the query and state filters
        // are applied locally; the other parameters are ignored offline.
        val cached = memoryCachedTenders ?: loadFallbackTenders()
        var filtered = cached
        
        // The query matches case-insensitively as a substring of any listed field, and null fields
        // never match.
        if (!query.isNullOrBlank()) {
            val q = query.trim().lowercase()
            filtered = filtered.filter { tender ->
                listOf(tender.title, tender.ref, tender.department, tender.ministry, tender.location, tender.bidNumber, tender.sclId)
                    .any { it?.lowercase()?.contains(q) == true }
            }
        }
        if (!state.isNullOrBlank()) {
            val s = state.trim().lowercase()
            filtered = filtered.filter { it.state?.lowercase()?.contains(s) == true }
        }

        // Client-side pagination for cached fallback
        val startIdx = (page - 1) * limit
        // Pages are 1-based: with page 2, limit 20 and 45 matches, startIdx is 20, items 20 to 39
        // are returned, and pages is (45 + 19) / 20 = 3. With no matches, pages is still 1.
        val paginated = if (startIdx < filtered.size) {
            filtered.drop(startIdx).take(limit)
        } else emptyList()

        Result.success(
            SearchData(
                q = query,
                total = filtered.size,
                page = page,
                limit = limit,
                pages = ((filtered.size + limit - 1) / limit).coerceAtLeast(1),
                results = paginated
            )
        )
    }

    // ── Single Tender Details ─────────────────────────────────────────────────
    suspend fun getTenderById(id: String): Result<Tender> = withContext(Dispatchers.IO) {
        val response = withServerFailover { api.getTenderById(id) }
        if (response != null && response.isSuccessful && response.body() != null) {
            return@withContext Result.success(response.body()!!.data)
        }

        // Offline/fallback search for tender by ID, Ref, sclId, bidNumber, or bId
        val cached = memoryCachedTenders ?: loadFallbackTenders()
        // The id is compared against five identifiers and the first tender matching any of them is
        // returned; bId is compared through its string form.
        val fallbackTender = cached.find { tender ->
            tender.id == id ||
            tender.ref == id ||
            tender.sclId == id ||
            tender.bidNumber == id ||
            tender.bId?.toString() == id
        }
        if (fallbackTender != null) {
            return@withContext Result.success(fallbackTender)
        }

        Result.failure(Exception("Tender not found"))
    }

    // ── Open Tender ───────────────────────────────────────────────────────────
    suspend fun openTender(tenderId: String): Result<OpenTenderResponse> =
        withContext(Dispatchers.IO) {
            // Null here means no reply after failover, while an error reply is turned into a
            // message by parseErrorMessage.
            val response = withServerFailover { fetchOpenTender(tenderId) }
                ?: return@withContext Result.failure(Exception("Network error"))
            if (response.isSuccessful && response.body() != null) Result.success(response.body()!!)
            else Result.failure(Exception(parseErrorMessage(response)))
        }

    // ── Bid Result / Evaluation Tracking Details ──────────────────────────────
    suspend fun getBidResult(bId: String): Result<BidResultResponse> =
        withContext(Dispatchers.IO) {
            val response = withServerFailover { api.getBidResult(bId) }
            if (response != null && response.isSuccessful && response.body() != null) {
                return@withContext Result.success(response.body()!!)
            }
            // A null response returns the unreachable failure from inside the argument before
            // parseErrorMessage runs. Otherwise the server's message is used, or the evaluation
            // fallback.
            Result.failure(Exception(parseErrorMessage(response ?: return@withContext Result.failure(Exception("Unable to reach server for evaluation")), "Unable to fetch bid evaluation")))
        }

    // ── Dynamic Authorities ───────────────────────────────────────────────────
    suspend fun suggestAuthorities(query: String): Result<List<SuggestionItem>> = withContext(Dispatchers.IO) {
        // Suggestions never fail: an unreachable server or an error reply yields an empty list, so
        // callers cannot tell no matches from an outage.
        val response = withServerFailover { api.suggestAuthorities(query) }
        if (response != null && response.isSuccessful && response.body() != null) {
            return@withContext Result.success(response.body()!!.results)
        }
        Result.success(emptyList())
    }

    // ── Dynamic Bidders ───────────────────────────────────────────────────────
    suspend fun suggestBidders(query: String): Result<List<SuggestionItem>> = withContext(Dispatchers.IO) {
        // Follows the same rule as the authority suggestions, so any failure becomes an empty
        // successful list.
        val response = withServerFailover { api.suggestBidders(query) }
        if (response != null && response.isSuccessful && response.body() != null) {
            return@withContext Result.success(response.body()!!.results)
        }
        Result.success(emptyList())
    }

    // ── Live Verifications ────────────────────────────────────────────────────
    suspend fun verifyGst(query: String): Result<GstVerifyResponse> = withContext(Dispatchers.IO) {
        val response = withServerFailover { api.verifyGst(query) }
            ?: return@withContext Result.failure(Exception("Unable to connect to verification server"))
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            // An HTTP success can still fail verification: body.success false becomes a failure
            // with the server's error text or a generic message.
            return@withContext if (body.success) Result.success(body)
            else Result.failure(Exception(body.error ?: "Verification failed"))
        }
        Result.failure(Exception(parseErrorMessage(response, "Verification failed")))
    }

    suspend fun verifyFssai(license: String): Result<FssaiVerifyResponse> = withContext(Dispatchers.IO) {
        // Uses the same pattern as GST verification, so a missing reply, an HTTP error and success
        // false each produce a distinct failure message.
        val response = withServerFailover { api.verifyFssai(license) }
            ?: return@withContext Result.failure(Exception("Unable to connect to verification server"))
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            return@withContext if (body.success) Result.success(body)
            else Result.failure(Exception(body.error ?: "FSSAI verification failed"))
        }
        Result.failure(Exception(parseErrorMessage(response, "FSSAI verification failed")))
    }

    // ── Asset Fetch Fallbacks ─────────────────────────────────────────────────
    private fun loadFallbackTenders(): List<Tender> {
        return try {
            // Any error opening or parsing the asset yields an empty list, which callers treat as
            // having no fallback data.
            val json = SCLTendersApp.instance.assets.open("tenders_fallback.json").bufferedReader().use { it.readText() }
            gson.fromJson(json, SearchResponse::class.java)?.data?.results ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun loadFallbackStats(): StatsResponse? {
        return try {
            // Returns null on any read or parse error, so getStats moves on to its failure result.
            val json = SCLTendersApp.instance.assets.open("stats_fallback.json").bufferedReader().use { it.readText() }
            gson.fromJson(json, StatsResponse::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Lets callers tell a quota refusal from other failures and read the server's code along with
     * the not-included and exhausted flags.
     */
    class QuotaDeniedException(
        val code: String,
        val isNotIncluded: Boolean,
        val isExhausted: Boolean,
        message: String
    ) : Exception(message)
}
