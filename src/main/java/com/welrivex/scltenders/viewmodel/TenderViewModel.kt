/*
 * Holds the state for three tender views (a home dashboard, a filtered search feed and a list of
 * closed results) and exposes each as read-only LiveData backed by a private mutable field. Data
 * loads run through TenderRepository inside viewModelScope, and each view keeps its own loading
 * flag, while all three write failures to the shared errorMessage. The public query and filter
 * fields are read when a search starts, so callers set them first or use the methods that set
 * them. Typing is debounced by 320 ms, and each new search, suggestion or results request cancels
 * the previous one of its kind.
 */
package com.welrivex.scltenders.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welrivex.scltenders.model.StatsResponse
import com.welrivex.scltenders.model.SuggestionItem
import com.welrivex.scltenders.model.Tender
import com.welrivex.scltenders.model.UserCredits
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.repository.TenderRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TenderViewModel : ViewModel() {

    private val repository = TenderRepository()

    // ── HOME DASHBOARD STATE ──
    private val _stats = MutableLiveData<StatsResponse?>()
    val stats: LiveData<StatsResponse?> = _stats

    private val _liveTenders = MutableLiveData<List<Tender>?>()
    val liveTenders: LiveData<List<Tender>?> = _liveTenders

    private val _isHomeLoading = MutableLiveData<Boolean>()
    val isHomeLoading: LiveData<Boolean> = _isHomeLoading


    // ── SEARCH STATE ──
    private val _searchResults = MutableLiveData<List<Tender>?>()
    /**
     * Stays null until a search finishes, which reconnectAndRefresh uses to tell whether the
     * search feed was used; a failed search sets an empty list, not null.
     */
    val searchResults: LiveData<List<Tender>?> = _searchResults

    private val _suggestions = MutableLiveData<List<SuggestionItem>>()
    val suggestions: LiveData<List<SuggestionItem>> = _suggestions

    private val _isSearchLoading = MutableLiveData<Boolean>()
    val isSearchLoading: LiveData<Boolean> = _isSearchLoading

    private val _searchTotal = MutableLiveData<Int>()
    val searchTotal: LiveData<Int> = _searchTotal

    // Message shown when the search quota is denied
    private val _searchQuotaError = MutableLiveData<String?>()
    val searchQuotaError: LiveData<String?> = _searchQuotaError

    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Shared by home, search and results loads, so the last failure wins; a successful home load
     * or a new search clears it, but a successful results load does not.
     */
    val errorMessage: LiveData<String?> = _errorMessage


    // ── RESULTS VIEW STATE ──
    
    // Recently closed tenders
    private val _resultsList = MutableLiveData<List<Tender>>()
    val resultsList: LiveData<List<Tender>> = _resultsList

    private val _resultsTotal = MutableLiveData<Int>(0)
    val resultsTotal: LiveData<Int> = _resultsTotal

    private val _resultsTotalClosed = MutableLiveData<Long>(0)
    val resultsTotalClosed: LiveData<Long> = _resultsTotalClosed

    private val _resultsSubCounts = MutableLiveData<Map<String, Long>>(emptyMap())
    val resultsSubCounts: LiveData<Map<String, Long>> = _resultsSubCounts

    private val _isResultsLoading = MutableLiveData<Boolean>(false)
    val isResultsLoading: LiveData<Boolean> = _isResultsLoading

    private val _resultsLocked = MutableLiveData<Boolean>(false)
    val resultsLocked: LiveData<Boolean> = _resultsLocked

    private val _resultsQuotaExhausted = MutableLiveData<Boolean>(false)
    val resultsQuotaExhausted: LiveData<Boolean> = _resultsQuotaExhausted

    private val _resultsCredits = MutableLiveData<UserCredits?>()
    val resultsCredits: LiveData<UserCredits?> = _resultsCredits


    // ── FILTER STATES ──
    var currentQuery: String = ""
    var filterStatus: String = "active" // Defaults to active tenders
    var filterState: String? = null
    var filterCategory: String? = null
    var filterValueBracket: String? = null
    var filterSort: String = "top"

    // Secondary states
    var resultsQuery: String = ""
    /**
     * Sub-status for the results view; "all" or blank means no sub-status filter is sent.
     */
    var resultsSubStatus: String = "all"

    // Debounce helper jobs
    private var debounceJob: Job? = null
    private var resultsDebounceJob: Job? = null

    // The requests in flight; a newer one cancels them, so a late answer never lands
    private var searchJob: Job? = null
    private var suggestionsJob: Job? = null
    private var resultsJob: Job? = null

    /**
     * forceRefresh is true, though on a new instance the guard would pass anyway since
     * _liveTenders is still null.
     */
    init {
        // Pre-fetch initial data on ViewModel instantiation
        loadHomeDashboard(true)
    }

    /**
     * The home spinner is set before the environment is re-resolved; the reloads start afterwards,
     * each in its own coroutine, so this launch does not wait for them to finish.
     */
    fun reconnectAndRefresh() {
        viewModelScope.launch {
            _isHomeLoading.value = true
            // Re-resolve the active API environment
            ApiClient.resolveActiveEnvironment(true)
            // Re-fetch core views
            loadHomeDashboard(forceRefresh = true)
            loadResults(forceRefresh = true)
            // Re-run active search if on search feed
            if (_searchResults.value != null) {
                executeSearch()
            }
        }
    }

    // ── DISCOVERY FEED ACTIONS ──

    fun loadHomeDashboard(forceRefresh: Boolean = false) {
        // Skips the network when tenders are already loaded; forceRefresh bypasses this.
        if (_liveTenders.value != null && !forceRefresh) return
        _isHomeLoading.value = true
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run in parallel and the
            // spinner covers the slower one.
            val statsDeferred = async { repository.getStats() }
            val tendersDeferred = async { repository.getLiveTenders(30) }

            // Handle stats
            val statsRes = statsDeferred.await()
            // A failed stats call is ignored and the previous stats stay shown; only the tenders
            // result drives errorMessage.
            if (statsRes.isSuccess) {
                _stats.value = statsRes.getOrNull()
            }

            // Handle live tenders
            val tendersRes = tendersDeferred.await()
            if (tendersRes.isSuccess) {
                _liveTenders.value = tendersRes.getOrDefault(emptyList())
                _errorMessage.value = null
            } else {
                _errorMessage.value = tendersRes.exceptionOrNull()?.message
            }
            _isHomeLoading.value = false
        }
    }

    /**
     * Each call restarts the 320 ms wait, so typing "ro" then "roa" within that window runs one
     * search, for "roa"; immediate skips the wait.
     */
    fun onSearchQueryChanged(query: String, immediate: Boolean = false) {
        currentQuery = query.trim()
        debounceJob?.cancel() // Cancel any currently running debounce delay job
        if (immediate) {
            executeSearch()
        } else {
            debounceJob = viewModelScope.launch {
                delay(320) // 320 millisecond typing cooldown debouncing
                executeSearch()
            }
        }
    }

    fun executeSearch(page: Int = 1) {
        _isSearchLoading.value = true
        _errorMessage.value = null
        _searchQuotaError.value = null
        // The cancelled job never reaches its own loading-flag reset; this job performs it
        // instead.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // An empty query is sent as null; page defaults to 1, so a new query or filter change
            // starts from the first page.
            val res = repository.searchTenders(
                query = currentQuery.takeIf { it.isNotEmpty() },
                state = filterState,
                category = filterCategory,
                valueBracket = filterValueBracket,
                status = filterStatus,
                sort = filterSort,
                page = page,
                limit = 30
            )
            if (res.isSuccess) {
                val searchData = res.getOrNull()
                // The total is set first: the results observer reads it for the count label.
                _searchTotal.value = searchData?.total ?: 0
                _searchResults.value = searchData?.results ?: emptyList()
            } else {
                val ex = res.exceptionOrNull()
                // A quota denial goes to its own LiveData instead of errorMessage; in both cases
                // the list is emptied so old results are not shown under an error.
                if (ex is TenderRepository.QuotaDeniedException) {
                    _searchQuotaError.value = ex.message
                } else {
                    _errorMessage.value = ex?.message
                }
                _searchResults.value = emptyList()
            }
            _isSearchLoading.value = false
        }
    }

    fun fetchSuggestions(query: String, isAuthority: Boolean) {
        // Cancelled before the length check so that a lookup for an earlier query cannot land
        // after the list was cleared for a one-character query.
        suggestionsJob?.cancel()
        if (query.length < 2) {
            _suggestions.value = emptyList()
            return
        }
        suggestionsJob = viewModelScope.launch {
            val res = if (isAuthority) repository.suggestAuthorities(query) else repository.suggestBidders(query)
            // On failure the previous suggestions stay.
            if (res.isSuccess) {
                _suggestions.value = res.getOrDefault(emptyList())
            }
        }
    }

    /**
     * Replaces all four filters at once, nulls included, then searches from page 1; the query and
     * filterStatus are kept.
     */
    fun applyFilters(
        state: String?,
        category: String?,
        valueBracket: String?,
        sort: String
    ) {
        filterState = state
        filterCategory = category
        filterValueBracket = valueBracket
        filterSort = sort
        executeSearch()
    }

    fun clearFilters() {
        filterState = null
        filterCategory = null
        filterValueBracket = null
        // filterStatus is not reset; only the four fields set by applyFilters are.
        filterSort = "top"
        executeSearch()
    }

    // ── RESULTS WORKBENCH ACTIONS ──

    fun onResultsQueryChanged(query: String, immediate: Boolean = false) {
        resultsQuery = query.trim()
        resultsDebounceJob?.cancel()
        if (immediate) {
            // forceRefresh is needed because resultsQuery already holds this query, so the
            // equality check in loadResults would otherwise return without loading.
            loadResults(query = resultsQuery, subStatus = resultsSubStatus, forceRefresh = true)
        } else {
            resultsDebounceJob = viewModelScope.launch {
                delay(320)
                loadResults(query = resultsQuery, subStatus = resultsSubStatus, forceRefresh = true)
            }
        }
    }

    /**
     * The defaults are the stored query and sub-status, so a bare loadResults() loads only when no
     * list exists yet.
     */
    fun loadResults(
        query: String = resultsQuery,
        subStatus: String = resultsSubStatus,
        forceRefresh: Boolean = false
    ) {
        // Skips only when a list exists, the call is not forced and both parameters match the
        // stored ones; changing either one triggers a load.
        if (_resultsList.value != null && !forceRefresh && query == resultsQuery && subStatus == resultsSubStatus) return

        resultsQuery = query.trim()
        resultsSubStatus = subStatus
        _isResultsLoading.value = true

        resultsJob?.cancel()
        resultsJob = viewModelScope.launch {
            val resolvedSub = if (subStatus != "all" && subStatus.isNotBlank()) subStatus else null
            // Unlike the search feed, this always requests closed tenders, newest first, page 1 of
            // 30, and ignores the search filters.
            val res = repository.searchTenders(
                query = resultsQuery.takeIf { it.isNotEmpty() },
                status = "closed",
                subStatus = resolvedSub,
                sort = "recent",
                page = 1,
                limit = 30
            )

            if (res.isSuccess) {
                val dataset = res.getOrNull()
                _resultsList.value = dataset?.results ?: emptyList()
                _resultsTotal.value = dataset?.total ?: 0
                _resultsTotalClosed.value = dataset?.totalClosed ?: 0L
                _resultsSubCounts.value = dataset?.subCounts ?: emptyMap()
                _resultsLocked.value = dataset?.closedLocked ?: false
                _resultsQuotaExhausted.value = dataset?.closedQuotaExhausted ?: false
                _resultsCredits.value = dataset?.userCredits
            } else {
                // On failure only the list is emptied; the totals, sub-counts, lock, quota and
                // credit fields keep their last successful values.
                _errorMessage.value = res.exceptionOrNull()?.message
                _resultsList.value = emptyList()
            }
            _isResultsLoading.value = false
        }
    }
}
