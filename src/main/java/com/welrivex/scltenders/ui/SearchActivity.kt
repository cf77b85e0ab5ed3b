/*
 * Runs a search screen where one text field feeds three scopes picked by tab: filtered tender
 * search, and authority or bidder suggestions. Typing is debounced by 300 ms and then routed by
 * currentScopeIndex. Tab changes, suggestion picks, clearing and filter changes search at once.
 * Tender results fill rvSearchResults and suggestions fill rvSuggestions, and each search toggles
 * which of the two lists is visible. The three filter fields are shared by the bottom sheet, the
 * clear-filters button, updateFilterStrip and performTenderSearch.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.welrivex.scltenders.databinding.ActivitySearchBinding
import com.welrivex.scltenders.databinding.DialogFiltersBinding
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.ui.adapter.SuggestionAdapter
import com.welrivex.scltenders.ui.adapter.TenderAdapter
import com.welrivex.scltenders.util.UiInsetsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var tenderAdapter: TenderAdapter
    private lateinit var suggestionAdapter: SuggestionAdapter

    /**
     * Cancelling this only stops a search still waiting out its delay. The perform methods launch
     * their own coroutines, so a request already sent keeps running and still updates the lists.
     */
    private var searchJob: Job? = null
    /**
     * Matches the tab positions and is read by both the tab listener and the text watcher.
     */
    private var currentScopeIndex = 0 // 0: Tenders, 1: Authorities, 2: Bidders

    // Filter Settings States
    private var filterState: String? = null
    /**
     * A null value means no filter of that kind is sent or shown in the results label.
     */
    private var filterValueBracket: String? = null
    /**
     * Passed as the sort parameter. "top" is the default, and updateFilterStrip does not count it
     * as an active filter.
     */
    private var filterSort: String = "top" // "top", "recent", "closing"

    override fun onCreate(savedInstanceState: Bundle?) {
        UiInsetsHelper.setupEdgeToEdge(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarSearchActivity)
        UiInsetsHelper.applyBottomNavBarPadding(binding.rvSearchResults, true)
        UiInsetsHelper.applyBottomNavBarPadding(binding.rvSuggestions, true)

        // setupAdapters must run before the initial search below, because performTenderSearch
        // calls tenderAdapter, which is lateinit.
        setupUI()
        setupAdapters()
        setupListeners()

        // Perform initial search for tenders with empty query
        performTenderSearch("")
    }

    private fun setupUI() {
        // Setup TabLayout Scope
        binding.tabLayoutScope.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the Tenders scope. The current field text is reused, so
                // switching scope re-runs the same query.
                currentScopeIndex = tab?.position ?: 0
                val query = binding.etSearchQuery.text.toString().trim()

                // Only the Tenders case switches lists here. For the other scopes the lists switch
                // only after a successful response, so earlier tender results stay visible until
                // then.
                when (currentScopeIndex) {
                    0 -> {
                        binding.rvSuggestions.visibility = View.GONE
                        binding.rvSearchResults.visibility = View.VISIBLE
                        performTenderSearch(query)
                    }
                    1 -> performAuthoritySearch(query)
                    2 -> performBidderSearch(query)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupAdapters() {
        tenderAdapter = TenderAdapter(
            onItemClick = { tender ->
                val intent = Intent(this, TenderDetailActivity::class.java)
                intent.putExtra("tender_data", tender)
                intent.putExtra("tender", tender)
                intent.putExtra("tender_id", tender.id)
                startActivity(intent)
            }
        )
        binding.rvSearchResults.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = tenderAdapter
        }

        // Picking a suggestion while in scope 1 starts several tender searches. setText queues a
        // debounced search, which reads the scope after its delay and so sees 0. Selecting tab 0
        // runs onTabSelected. The call below runs a third.
        suggestionAdapter = SuggestionAdapter { item ->
            binding.etSearchQuery.setText(item.name)
            binding.etSearchQuery.setSelection(item.name.length)
            // Switch back to Tenders tab and perform search
            binding.tabLayoutScope.getTabAt(0)?.select()
            performTenderSearch(item.name)
        }
        binding.rvSuggestions.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = suggestionAdapter
        }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnClearSearch.setOnClickListener {
            // Emptying the field also fires the text watcher, so a second search in the current
            // scope follows 300 ms later, and the clear button hides itself.
            binding.etSearchQuery.setText("")
            performTenderSearch("")
        }

        binding.btnFilter.setOnClickListener {
            showFilterBottomSheet()
        }

        // Restores exactly the defaults that updateFilterStrip treats as unfiltered, so this
        // button hides itself.
        binding.btnClearFilters.setOnClickListener {
            filterState = null
            filterValueBracket = null
            filterSort = "top"
            updateFilterStrip()
            performTenderSearch(binding.etSearchQuery.text.toString().trim())
        }

        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString()?.trim() ?: ""
                // The query is trimmed first, so text made only of spaces counts as empty and
                // hides the clear button.
                binding.btnClearSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE

                // Debounce queries
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    // currentScopeIndex is read after the delay, not when the key was pressed. A
                    // tab switch during the wait sends the text to the new scope.
                    delay(300)
                    when (currentScopeIndex) {
                        0 -> performTenderSearch(query)
                        1 -> performAuthoritySearch(query)
                        2 -> performBidderSearch(query)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * lifecycleScope runs on the main dispatcher, so the coroutine can update views after the
     * suspending call returns.
     */
    private fun performTenderSearch(query: String) {
        binding.searchProgressBar.visibility = View.VISIBLE
        binding.rvSuggestions.visibility = View.GONE
        binding.rvSearchResults.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // An empty query becomes null instead of an empty string. The current filters and
                // sort go with every request, and at most 30 results are asked for.
                val response = ApiClient.service.searchTenders(
                    q = if (query.isEmpty()) null else query,
                    state = filterState,
                    valueBracket = filterValueBracket,
                    sort = filterSort,
                    limit = 30
                )

                // A non-successful or empty response leaves the list, empty state and label as
                // they were. Only the progress bar is hidden.
                if (response.isSuccessful && response.body() != null) {
                    val searchResults = response.body()!!.data.results
                    tenderAdapter.updateList(searchResults)

                    // The label below adds filter parts only when they are set. For example, 12
                    // results with state S and no bracket give "12 tenders found in S".
                    if (searchResults.isEmpty()) {
                        binding.layoutEmptyState.visibility = View.VISIBLE
                        binding.rvSearchResults.visibility = View.GONE
                    } else {
                        binding.layoutEmptyState.visibility = View.GONE
                        binding.rvSearchResults.visibility = View.VISIBLE
                    }

                    // Update the results summary label
                    binding.tvResultsInfo.text = "${searchResults.size} tenders found" +
                            (if (filterState != null) " in $filterState" else "") +
                            (if (filterValueBracket != null) " ($filterValueBracket)" else "")
                }
            } catch (e: Exception) {
                // Any thrown exception ends here. The previous results stay on screen behind the
                // toast.
                Toast.makeText(this@SearchActivity, "Search error", Toast.LENGTH_SHORT).show()
            } finally {
                binding.searchProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike the tender search, this sends the query even when it is empty and applies no filters
     * or sort.
     */
    private fun performAuthoritySearch(query: String) {
        binding.searchProgressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val response = ApiClient.service.suggestAuthorities(query)
                if (response.isSuccessful && response.body() != null) {
                    val results = response.body()!!.results
                    suggestionAdapter.updateList(results)
                    binding.rvSuggestions.visibility = View.VISIBLE
                    binding.rvSearchResults.visibility = View.GONE
                    // The empty-state view is shown alongside the suggestions list rather than
                    // replacing it.
                    binding.layoutEmptyState.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                // Suggestion errors are ignored
            } finally {
                binding.searchProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as performAuthoritySearch, with only the endpoint changed.
     */
    private fun performBidderSearch(query: String) {
        binding.searchProgressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val response = ApiClient.service.suggestBidders(query)
                if (response.isSuccessful && response.body() != null) {
                    val results = response.body()!!.results
                    suggestionAdapter.updateList(results)
                    binding.rvSuggestions.visibility = View.VISIBLE
                    binding.rvSearchResults.visibility = View.GONE
                    binding.layoutEmptyState.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                // Suggestion errors are ignored
            } finally {
                binding.searchProgressBar.visibility = View.GONE
            }
        }
    }

    // Bottom Sheet for advanced filters
    private fun showFilterBottomSheet() {
        // A new sheet is built on each open. Only the sort choice is restored from the fields, and
        // chips start unchecked. Closing without Apply leaves all filters unchanged.
        val dialog = BottomSheetDialog(this)
        val dialogBinding = DialogFiltersBinding.inflate(LayoutInflater.from(this))
        UiInsetsHelper.applyBottomNavBarPadding(dialogBinding.root)
        dialog.setContentView(dialogBinding.root)

        // Pre-select current sort order
        when (filterSort) {
            "recent" -> dialogBinding.rbSortRecent.isChecked = true
            "closing" -> dialogBinding.rbSortClosing.isChecked = true
            else -> dialogBinding.rbSortTop.isChecked = true
        }

        // Reset only changes the sheet's controls. The fields are updated only when Apply is
        // pressed.
        dialogBinding.btnResetFilters.setOnClickListener {
            dialogBinding.cgStates.clearCheck()
            dialogBinding.cgValueBracket.clearCheck()
            dialogBinding.rbSortTop.isChecked = true
        }

        dialogBinding.btnApplyFilters.setOnClickListener {
            // Get Sorting mode
            filterSort = when (dialogBinding.rgSort.checkedRadioButtonId) {
                dialogBinding.rbSortRecent.id -> "recent"
                dialogBinding.rbSortClosing.id -> "closing"
                else -> "top"
            }

            // Get State selected
            val stateChipId = dialogBinding.cgStates.checkedChipId
            // The filter value is the checked chip's visible text, and that same text goes into
            // the request and the results label. NO_ID means no chip is checked, which gives null.
            filterState = if (stateChipId != View.NO_ID) {
                dialogBinding.root.findViewById<Chip>(stateChipId)?.text?.toString()
            } else null

            // Get Value Bracket
            val valueChipId = dialogBinding.cgValueBracket.checkedChipId
            filterValueBracket = if (valueChipId != View.NO_ID) {
                dialogBinding.root.findViewById<Chip>(valueChipId)?.text?.toString()
            } else null

            // The strip is updated from the new fields before the search, so the clear-filters
            // button reflects the choice at once.
            updateFilterStrip()
            dialog.dismiss()
            performTenderSearch(binding.etSearchQuery.text.toString().trim())
        }

        dialog.show()
    }

    private fun updateFilterStrip() {
        // For example, sort "recent" with no state or bracket still counts as filtered and shows
        // the button.
        val hasFilters = filterState != null || filterValueBracket != null || filterSort != "top"
        binding.btnClearFilters.visibility = if (hasFilters) View.VISIBLE else View.GONE
    }
}
