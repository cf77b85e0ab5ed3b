/*
 * Shows a tender search screen that lists either tender results or one of two suggestion lists for
 * the text in a query field, plus a bottom sheet for state, value bracket and sort filters. Text
 * edits and tab changes are routed by currentScopeIndex to either onSearchQueryChanged or
 * fetchSuggestions on the activity-scoped TenderViewModel, and LiveData observers then redraw the
 * lists, the shared empty state, the count label and the loader. Each list observer checks
 * currentScopeIndex first, so data arriving for a scope that is not on screen is ignored. Filter
 * values are plain ViewModel properties rather than observed data, so updateFilterIndicators must
 * be called by hand after every filter change.
 */
package com.welrivex.scltenders.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.welrivex.scltenders.databinding.DialogFiltersBinding
import com.welrivex.scltenders.databinding.FragmentSearchBinding
import com.welrivex.scltenders.ui.adapter.SuggestionAdapter
import com.welrivex.scltenders.ui.adapter.TenderAdapter
import com.welrivex.scltenders.util.UiInsetsHelper
import com.welrivex.scltenders.viewmodel.TenderViewModel

class SearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView sets the backing field to null, so
     * every listener and public method here assumes the view exists.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels hands every fragment in the host activity the same instance, so the query
     * results and filters outlive this fragment's view.
     */
    private val viewModel: TenderViewModel by activityViewModels()
    private lateinit var tenderAdapter: TenderAdapter
    private lateinit var suggestionAdapter: SuggestionAdapter

    // 0 = tender results, 1 and 2 = suggestion lists
    private var currentScopeIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarSearch)
        // A recreated view starts on the results tab, so the scope starts there too.
        currentScopeIndex = 0

        // The observer lambdas use the lateinit adapters, so setupRecyclerViews has to run before
        // observeViewModel or the first delivered value would throw
        // UninitializedPropertyAccessException.
        setupRecyclerViews()
        setupListeners()
        observeViewModel()

        // Run an initial search if no results are loaded yet
        if (viewModel.searchResults.value == null) {
            // Only a null value triggers a search, so a recreated view reuses results already held
            // in the shared ViewModel instead of fetching again.
            viewModel.executeSearch()
        }
    }

    private fun setupRecyclerViews() {
        // Tender results list setup
        tenderAdapter = TenderAdapter(
            onItemClick = { tender ->
                val intent = android.content.Intent(requireContext(), TenderDetailActivity::class.java)
                intent.putExtra("tender_data", tender)
                intent.putExtra("tender", tender)
                intent.putExtra("tender_id", tender.id)
                startActivity(intent)
            }
        )
        binding.rvSearchResults.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSearchResults.adapter = tenderAdapter

        // Suggestions list setup
        suggestionAdapter = SuggestionAdapter { suggestion ->
            // Put the suggestion into the query field
            binding.etSearchQuery.setText(suggestion.name)
            // Order matters here: setText fires the TextWatcher while the scope is still a
            // suggestion tab, so suggestions are fetched for the new text; select then sets the
            // scope to 0, and onTabSelected searches before the explicit call below also does.
            binding.etSearchQuery.setSelection(suggestion.name.length)
            
            // Switch Scope Tab to Result list (index 0)
            binding.tabLayoutScope.getTabAt(0)?.select()
            
            // Search for the suggestion immediately
            viewModel.onSearchQueryChanged(suggestion.name, true)
        }
        binding.rvSearchSuggestions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSearchSuggestions.adapter = suggestionAdapter
    }

    private fun setupListeners() {
        // Clear search text box
        binding.btnClearSearch.setOnClickListener {
            // setText fires the TextWatcher, which in scope 0 sends the empty query with one
            // argument; the next line sends it again with true.
            binding.etSearchQuery.setText("")
            viewModel.onSearchQueryChanged("", true)
        }

        // Open Filter Bottom Sheet
        binding.btnSearchFilter.setOnClickListener {
            showFilterBottomSheet()
        }

        // Remove active filters
        binding.btnResetActiveFilters.setOnClickListener {
            // Filter values are not observed, so the dot and strip are redrawn by hand after
            // clearing.
            viewModel.clearFilters()
            updateFilterIndicators()
        }

        // Reset search query & all filters from empty view
        binding.btnEmptyStateReset.setOnClickListener {
            // This listener is replaced each time searchQuotaError emits, with either the same
            // reset behaviour or an upgrade action.
            binding.etSearchQuery.setText("")
            viewModel.clearFilters()
            updateFilterIndicators()
        }

        // Tabs Selection listener
        binding.tabLayoutScope.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                // A null tab falls back to the results scope.
                currentScopeIndex = tab?.position ?: 0
                val q = binding.etSearchQuery.text.toString().trim()

                // Each branch swaps which list is visible before requesting data; scopes 1 and 2
                // differ only in the boolean passed to fetchSuggestions, and a position above 2
                // changes nothing.
                if (currentScopeIndex == 0) {
                    // Tenders list mode
                    binding.rvSearchSuggestions.visibility = View.GONE
                    binding.rvSearchResults.visibility = View.VISIBLE
                    viewModel.onSearchQueryChanged(q, true)
                } else if (currentScopeIndex == 1) {
                    // Suggestions mode
                    binding.rvSearchSuggestions.visibility = View.VISIBLE
                    binding.rvSearchResults.visibility = View.GONE
                    viewModel.fetchSuggestions(q, true)
                } else if (currentScopeIndex == 2) {
                    // Suggestions mode
                    binding.rvSearchSuggestions.visibility = View.VISIBLE
                    binding.rvSearchResults.visibility = View.GONE
                    viewModel.fetchSuggestions(q, false)
                }
            }

            // Tapping the already selected tab does nothing, so it never refetches.
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })

        // Update results or suggestions as the query text changes
        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text becomes an empty query and whitespace is trimmed, so "  road " is sent
                // as "road" and an all-space field hides the clear button.
                val q = s?.toString()?.trim() ?: ""
                binding.btnClearSearch.visibility = if (q.isNotEmpty()) View.VISIBLE else View.GONE

                if (currentScopeIndex == 0) {
                    // Only the query is passed here, unlike the tab and clear paths, which pass
                    // true as a second argument.
                    viewModel.onSearchQueryChanged(q)
                } else if (currentScopeIndex == 1) {
                    viewModel.fetchSuggestions(q, true)
                } else if (currentScopeIndex == 2) {
                    viewModel.fetchSuggestions(q, false)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun observeViewModel() {
        // Observe searchResults (Tenders list matching query/filters)
        viewModel.searchResults.observe(viewLifecycleOwner) { list ->
            if (currentScopeIndex == 0 && list != null) {
                // A null value is skipped, which keeps the initial-search check in onViewCreated
                // meaningful.
                tenderAdapter.updateList(list)
                val isEmpty = list.isEmpty()
                binding.layoutSearchEmptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.rvSearchResults.visibility = if (isEmpty) View.GONE else View.VISIBLE

                // Result count label
                val totalCount = viewModel.searchTotal.value ?: list.size
                binding.tvSearchResultsCount.text = "$totalCount tenders found" +
                        (if (viewModel.filterState != null) " in ${viewModel.filterState}" else "") +
                        (if (viewModel.filterValueBracket != null) " (${viewModel.filterValueBracket})" else "")
            }
        }

        // Observe suggestions list
        viewModel.suggestions.observe(viewLifecycleOwner) { list ->
            if (currentScopeIndex != 0) {
                // The empty-state layout is shared with the results observer, so whichever
                // observer fires last for the current scope decides its visibility.
                suggestionAdapter.updateList(list)
                val isEmpty = list.isEmpty()
                binding.layoutSearchEmptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.rvSearchSuggestions.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        }

        // Observe loader display indicator
        viewModel.isSearchLoading.observe(viewLifecycleOwner) { loading ->
            binding.pbSearchLoading.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // Observe quota errors: show the message in the empty state with an upgrade button
        viewModel.searchQuotaError.observe(viewLifecycleOwner) { msg ->
            if (!msg.isNullOrBlank() && currentScopeIndex == 0) {
                // The quota message is only shown in the results scope; a blank message or another
                // scope falls through to the default copy.
                binding.layoutSearchEmptyState.visibility = View.VISIBLE
                binding.rvSearchResults.visibility = View.GONE
                binding.tvEmptyStateSubtitle.text = msg
                binding.btnEmptyStateReset.text = "View Plans & Upgrade"
                // The click listener is replaced on every emission, so the button's action always
                // matches the text just set.
                binding.btnEmptyStateReset.setOnClickListener {
                    startActivity(android.content.Intent(requireContext(), com.welrivex.scltenders.ui.PricingCheckoutActivity::class.java))
                }
            } else {
                // Restore the default empty-state copy
                binding.tvEmptyStateSubtitle.text = "Try adjusting your keywords, broadening your state filter, or clearing search criteria."
                // Restores the same reset action that setupListeners installed, undoing any
                // earlier upgrade action.
                binding.btnEmptyStateReset.text = "Browse All Active Bids"
                binding.btnEmptyStateReset.setOnClickListener {
                    binding.etSearchQuery.setText("")
                    viewModel.clearFilters()
                    updateFilterIndicators()
                }
            }
        }

        // Draws the indicators once from filters already held in the shared ViewModel when the
        // view is created.
        updateFilterIndicators()
    }

    private fun updateFilterIndicators() {
        // "top" is treated as the default sort, so any other sort counts as a filter; with only
        // sort set to "closing", the dot shows and the strip reads "Active: Sorted".
        val hasActiveFilter = viewModel.filterState != null || 
                              viewModel.filterValueBracket != null || 
                              viewModel.filterSort != "top" ||
                              viewModel.filterCategory != null

        binding.viewFilterActiveDot.visibility = if (hasActiveFilter) View.VISIBLE else View.GONE

        if (hasActiveFilter) {
            val activeTokens = mutableListOf<String>()
            viewModel.filterState?.let { activeTokens.add("State: $it") }
            viewModel.filterCategory?.let { activeTokens.add("Sector: $it") }
            viewModel.filterValueBracket?.let { activeTokens.add("Value: $it") }
            if (viewModel.filterSort != "top") activeTokens.add("Sorted")

            binding.layoutActiveFilterStrip.visibility = View.VISIBLE
            binding.tvActiveFiltersText.text = "Active: " + activeTokens.joinToString(", ")
        } else {
            binding.layoutActiveFilterStrip.visibility = View.GONE
        }
    }

    private fun showFilterBottomSheet() {
        // A new dialog and binding are built on every open, so the sheet's controls start from the
        // ViewModel's values each time.
        val dialog = BottomSheetDialog(requireContext())
        val dialogBinding = DialogFiltersBinding.inflate(layoutInflater)
        UiInsetsHelper.applyBottomNavBarPadding(dialogBinding.root)
        dialog.setContentView(dialogBinding.root)

        // Pre-populate active filters in sheet
        if (viewModel.filterState != null) {
            // Finds the chip whose label equals the stored state ignoring case and checks only the
            // first match; if no label matches, no chip is checked.
            for (i in 0 until dialogBinding.cgStates.childCount) {
                val chip = dialogBinding.cgStates.getChildAt(i) as? Chip
                val chipLabel = chip?.text?.toString()
                if (chipLabel != null && chipLabel.equals(viewModel.filterState, ignoreCase = true)) {
                    chip?.isChecked = true
                    break
                }
            }
        }
        if (viewModel.filterValueBracket != null) {
            for (i in 0 until dialogBinding.cgValueBracket.childCount) {
                val chip = dialogBinding.cgValueBracket.getChildAt(i) as? Chip
                val chipLabel = chip?.text?.toString()
                if (chipLabel != null && chipLabel.equals(viewModel.filterValueBracket, ignoreCase = true)) {
                    chip?.isChecked = true
                    break
                }
            }
        }
        // Any sort value other than "recent" or "closing" checks the Top button.
        when (viewModel.filterSort) {
            "recent" -> dialogBinding.rbSortRecent.isChecked = true
            "closing" -> dialogBinding.rbSortClosing.isChecked = true
            else -> dialogBinding.rbSortTop.isChecked = true
        }

        dialogBinding.btnApplyFilters.setOnClickListener {
            val checkedStateId = dialogBinding.cgStates.checkedChipId
            // NO_ID means no chip is checked, which yields null and clears that filter on apply.
            val selectedState = if (checkedStateId != View.NO_ID) {
                dialogBinding.root.findViewById<Chip>(checkedStateId)?.text?.toString()
            } else null

            val checkedBracketId = dialogBinding.cgValueBracket.checkedChipId
            val selectedBracket = if (checkedBracketId != View.NO_ID) {
                dialogBinding.root.findViewById<Chip>(checkedBracketId)?.text?.toString()
            } else null

            // Maps the checked radio button back to the same strings that the pre-fill above
            // reads, defaulting to "top".
            val selectedSort = when (dialogBinding.rgSort.checkedRadioButtonId) {
                com.welrivex.scltenders.R.id.rbSortRecent -> "recent"
                com.welrivex.scltenders.R.id.rbSortClosing -> "closing"
                else -> "top"
            }

            // Category has no control in this sheet, so the current filterCategory is passed
            // through unchanged.
            viewModel.applyFilters(
                selectedState,
                viewModel.filterCategory,
                selectedBracket,
                selectedSort
            )
            updateFilterIndicators()
            dialog.dismiss()
        }

        dialogBinding.btnResetFilters.setOnClickListener {
            // Only resets the sheet's controls; the ViewModel keeps its filters until Apply is
            // pressed.
            dialogBinding.cgStates.clearCheck()
            dialogBinding.cgValueBracket.clearCheck()
            dialogBinding.rbSortTop.isChecked = true
        }

        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
    }

    // Moves focus to the search field
    fun focusSearch() {
        // Only valid while the view exists, since binding throws once it has been cleared.
        binding.etSearchQuery.requestFocus()
    }
}
