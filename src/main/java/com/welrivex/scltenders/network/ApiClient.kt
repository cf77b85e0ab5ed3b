package com.welrivex.scltenders.network

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welrivex.scltenders.BuildConfig
import com.welrivex.scltenders.SCLTendersApp
import com.welrivex.scltenders.auth.SessionManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private const val TAG = "ApiClient"

    // Primary: production with domain
    const val PRODUCTION_URL = "https://api-server.example/"

    // Fallback: Render backend
    const val RENDER_URL = "https://backup-server.example/"

    // Dev: Android Emulator → localhost of the computer
    const val DEV_EMULATOR_URL = "http://10.0.2.2:3000/"

    // Physical device on the local Wi-Fi network
    const val LOCAL_WIFI_URL = "http://192.168.31.123:3000/"

    // System property scltenders.api.baseUrl: when set, the only host used and probed
    private val OVERRIDE_URL = System.getProperty("scltenders.api.baseUrl")?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" }

    // Active base URL — switched by setBaseUrl after probing
    @Volatile
    var BASE_URL: String = OVERRIDE_URL ?: PRODUCTION_URL
        private set

    /** Ordered candidates: production first, then fallbacks for local/offline dev (debug builds only). */
    private val CANDIDATE_URLS = OVERRIDE_URL?.let { listOf(it) } ?: buildList {
        add(PRODUCTION_URL)
        if (BuildConfig.DEBUG) {
            add(DEV_EMULATOR_URL)
            add(LOCAL_WIFI_URL)
        }
        add(RENDER_URL)
    }

    /** Whether the last environment probe found a reachable host. */
    @Volatile
    var isEnvironmentResolved: Boolean = false
        private set

    // ── Observable connectivity state ────────────────────────────────────────────
    enum class ConnectionStatus { CONNECTING, CONNECTED, OFFLINE }

    data class ConnectionState(
        val status: ConnectionStatus = ConnectionStatus.CONNECTING,
        val baseUrl: String = PRODUCTION_URL,
        val hostLabel: String = "api-server.example"
    )

    private val _connectionState = MutableLiveData(ConnectionState())
    val connectionState: LiveData<ConnectionState> = _connectionState

    private val probeMutex = Mutex()
    private const val PREFS_NET = "scl_network_prefs"
    private const val KEY_LAST_GOOD_URL = "last_good_base_url"

    /**
     * Restores the last URL that actually responded (e.g. 10.0.2.2 for the emulator)
     * so every ApiService call uses the correct host immediately — even offline.
     */
    fun restoreLastKnownBaseUrl(context: Context) {
        try {
            val prefs = context.applicationContext.getSharedPreferences(PREFS_NET, Context.MODE_PRIVATE)
            val saved = prefs.getString(KEY_LAST_GOOD_URL, null)?.takeIf {
                OVERRIDE_URL == null && it.startsWith("http") && (BuildConfig.DEBUG || it.startsWith("https://"))
            }
            saved?.let { setBaseUrl(it, persist = false) }
        } catch (_: Exception) {}
    }

    @Synchronized
    fun setBaseUrl(url: String, persist: Boolean = true) {
        val normalized = if (url.endsWith("/")) url else "$url/"
        if (BASE_URL != normalized) {
            BASE_URL = normalized
            retrofitInstance = buildRetrofit(normalized)
            serviceInstance = retrofitInstance.create(ApiService::class.java)
            Log.i(TAG, "Base URL switched to: $BASE_URL")
        }
        if (persist) {
            try {
                SCLTendersApp.instance
                    .getSharedPreferences(PREFS_NET, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_LAST_GOOD_URL, normalized)
                    .apply()
            } catch (_: Exception) {}
        }
    }

    fun markConnected(url: String = BASE_URL) {
        _connectionState.postValue(ConnectionState(ConnectionStatus.CONNECTED, url, extractHostLabel(url)))
    }

    fun markOffline() {
        _connectionState.postValue(ConnectionState(ConnectionStatus.OFFLINE, BASE_URL, extractHostLabel(BASE_URL)))
    }

    /** Joins relative web paths to the active resolved domain */
    fun resolveWebUrl(relativePath: String): String {
        val clean = relativePath.trimStart('/')
        return BASE_URL.trimEnd('/') + "/" + clean
    }

    private fun extractHostLabel(url: String): String {
        val host = Uri.parse(url).host.orEmpty()
        val port = Uri.parse(url).port
        
        return if (host == "10.0.2.2") {
            "Local Emulator Server"
        } else if (host.startsWith("192.168.") || host.startsWith("10.")) {
            "Local Wi-Fi Server"
        } else {
            if (port > 0) "$host:$port" else host.ifBlank { "api-server.example" }
        }
    }

    // ── Auth & Logger interceptors ───────────────────────────────────────────────

    private val authInterceptor = Interceptor { chain ->
        val original = chain.request()
        val builder = original.newBuilder()
            .header("Accept", "application/json")
            .header("User-Agent", "SCLTendersAndroid/4.0.0 (Build 7)")

        val token = try {
            SessionManager(SCLTendersApp.instance).authToken
        } catch (_: Exception) {
            ""
        }
        if (token.isNotBlank() && original.header("Authorization").isNullOrBlank()) {
            builder.header("Authorization", "Bearer $token")
        }

        chain.proceed(builder.build())
    }

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC
                else HttpLoggingInterceptor.Level.NONE
    }

    // ── Single shared OkHttp client (connection pool reused) ─────────────────────

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectionPool(ConnectionPool(maxIdleConnections = 8, keepAliveDuration = 5, TimeUnit.MINUTES))
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    // ── Retrofit — rebuilt when BASE_URL switches ────────────────────────────────

    private fun buildRetrofit(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Volatile
    private var retrofitInstance: Retrofit = buildRetrofit(BASE_URL)
    @Volatile
    private var serviceInstance: ApiService = retrofitInstance.create(ApiService::class.java)

    val service: ApiService
        get() = serviceInstance

    // ── Smart environment detection — races all endpoints concurrently ───────────

    /**
     * Returns whether a host is connected, forcing a fresh probe of all
     * candidates unless a connected host is already resolved.
     */
    suspend fun ensureConnected(): Boolean {
        if (isEnvironmentResolved && _connectionState.value?.status == ConnectionStatus.CONNECTED) {
            return true
        }
        resolveActiveEnvironment(forceReprobe = true)
        // The probe's own outcome: the state it posts reaches the main thread later.
        return isEnvironmentResolved
    }

    /** Scope for background connectivity warm-up. */
    private val warmupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun warmUp() {
        warmupScope.launch {
            runCatching { resolveActiveEnvironment(forceReprobe = false) }
        }
    }

    /**
     * Probes all candidates concurrently, serialized behind a mutex. Production wins
     * as soon as it responds; another reachable host wins after a 250 ms grace period
     * or once every probe has finished. Falls back to production and marks the state
     * offline when no host responds.
     */
    suspend fun resolveActiveEnvironment(
        forceReprobe: Boolean = false
    ): String = withContext(Dispatchers.IO) {
        if (isEnvironmentResolved && !forceReprobe && _connectionState.value?.status == ConnectionStatus.CONNECTED) {
            return@withContext BASE_URL
        }

        probeMutex.withLock {
            // Another coroutine may have resolved while we waited on the lock.
            if (isEnvironmentResolved && !forceReprobe && _connectionState.value?.status == ConnectionStatus.CONNECTED) {
                return@withLock BASE_URL
            }

            _connectionState.postValue(
                ConnectionState(ConnectionStatus.CONNECTING, BASE_URL, extractHostLabel(BASE_URL))
            )

            // Aggressive fast timeout configuration to prevent blocking on un-resolvable local addresses
            val probeClient = httpClient.newBuilder()
                .connectTimeout(1500, TimeUnit.MILLISECONDS)
                .readTimeout(1500, TimeUnit.MILLISECONDS)
                .writeTimeout(1500, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build()

            // Current host first if still listed, then the remaining candidates in order.
            val orderedCandidates = buildList {
                if (CANDIDATE_URLS.contains(BASE_URL)) add(BASE_URL)
                CANDIDATE_URLS.forEach { url -> if (!contains(url)) add(url) }
            }

            // Structured probing scope ensures background co-routines securely cancel upon completion or error
            val winner = coroutineScope {
                val deferredWinner = CompletableDeferred<String?>()
                val localFallbackWinner = java.util.concurrent.atomic.AtomicReference<String?>(null)
                var fallbackJob: Job? = null

                // Launch all probes concurrently
                val probeJobs = orderedCandidates.map { candidate ->
                    async(Dispatchers.IO) {
                        val reachable = probeHost(probeClient, candidate)
                        if (reachable) {
                            if (candidate == PRODUCTION_URL) {
                                // Preferred real-world domain resolved instantly
                                deferredWinner.complete(candidate)
                            } else {
                                // Safe local fallback detected; check if production is slow to resolve
                                if (localFallbackWinner.compareAndSet(null, candidate)) {
                                    // Start a short 250ms grace period. If production responds within this window, it wins.
                                    fallbackJob = launch {
                                        delay(250)
                                        deferredWinner.complete(candidate)
                                    }
                                }
                            }
                        }
                        reachable
                    }
                }

                // Background launch: await all candidates to ensure we know if all have failed completely
                val allProbesJob = launch {
                    probeJobs.awaitAll()
                    // If all concurrent probes finished and production is unreachable, yield the first cached fallback
                    deferredWinner.complete(localFallbackWinner.get())
                }

                // Await the winning environment
                val resolved = deferredWinner.await()

                // Cancel pending jobs to release their sockets
                fallbackJob?.cancel()
                allProbesJob.cancel()
                probeJobs.forEach { it.cancel() }

                resolved
            }

            if (winner != null) {
                setBaseUrl(winner, persist = true)
                isEnvironmentResolved = true
                markConnected(winner)
            } else {
                isEnvironmentResolved = false
                setBaseUrl(OVERRIDE_URL ?: PRODUCTION_URL, persist = false)
                markOffline()
            }

            winner ?: OVERRIDE_URL ?: PRODUCTION_URL
        }
    }

    /**
     * Returns true when [candidate] answers its health endpoint with a
     * successful JSON response.
     */
    private suspend fun probeHost(probeClient: OkHttpClient, candidate: String): Boolean =
        suspendCancellableCoroutine { cont ->
            val request = Request.Builder()
                .url("${candidate}api/v1/health")
                .header("Accept", "application/json")
                .build()

            val call = probeClient.newCall(request)
            
            // Absolute lifecycle binding: aborts socket immediately if coroutine is cancelled
            cont.invokeOnCancellation { call.cancel() }

            val startTime = SystemClock.elapsedRealtime()
            
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Ignore cancellation logs, otherwise log the failure message
                    if (!call.isCanceled()) {
                        Log.d(TAG, "Host candidate $candidate probe failed: ${e.message}")
                    }
                    if (cont.isActive) cont.resume(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Closes the response once it has been checked
                    response.use {
                        val contentType = it.header("Content-Type").orEmpty()
                        val isSuccess = it.isSuccessful && contentType.contains("application/json", ignoreCase = true)

                        if (isSuccess) {
                            val duration = SystemClock.elapsedRealtime() - startTime
                            Log.i(TAG, "Active server confirmed at $candidate$duration")
                        }
                        if (cont.isActive) {
                            cont.resume(isSuccess)
                        }
                    }
                }
            })
        }
}
