/*
 * Shows a searchable list of closed-bid results that can be filtered by evaluation stage, backed
 * by a TenderViewModel shared with the host activity. Typing, the search action, the clear button
 * and the stage chips send the query and sub-status to the view model, which reloads. LiveData
 * observers tied to viewLifecycleOwner then redraw the list, the total and per-stage counts, the
 * spinner, the quota banner and the empty-state text. Tapping a row opens TenderDetailActivity
 * with the tender passed under two extra keys and its id under a third.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.FragmentResultsBinding
import com.welrivex.scltenders.ui.adapter.TenderAdapter
import com.welrivex.scltenders.util.UiInsetsHelper
import com.welrivex.scltenders.viewmodel.TenderViewModel
import java.text.NumberFormat
import java.util.Locale

class ResultsFragment : Fragment() {
    private var _binding: FragmentResultsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the stored query, sub-status and loaded lists outlive this
     * fragment's view and are restored when the view is recreated.
     */
    private val viewModel: TenderViewModel by activityViewModels()
    private lateinit var adapter: TenderAdapter
    /**
     * Used only for the total badge, giving the grouping separators of the en-IN locale.
     */
    private val indianFormat = NumberFormat.getInstance(Locale("en", "IN"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply status bar inset
        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarResults)

        adapter = TenderAdapter(onItemClick = { tender ->
            val intent = Intent(requireContext(), TenderDetailActivity::class.java)
            intent.putExtra("tender_data", tender)
            intent.putExtra("tender", tender)
            intent.putExtra("tender_id", tender.id)
            startActivity(intent)
        })

        binding.rvResultsList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvResultsList.adapter = adapter

        // setupSearchAndChips restores the saved query and chip before it attaches their
        // listeners, so the restore itself triggers no query change or reload.
        setupSearchAndChips()
        setupObservers()

        binding.swipeResults.setColorSchemeResources(R.color.brand_primary, R.color.primary)
        binding.swipeResults.setOnRefreshListener {
            // The swipe gesture and the refresh button both force a reload with the stored query
            // and filter.
            viewModel.loadResults(forceRefresh = true)
        }

        binding.btnRefreshResults.setOnClickListener {
            viewModel.loadResults(forceRefresh = true)
        }

        binding.btnUpgradeFromResults.setOnClickListener {
            startActivity(Intent(requireContext(), PricingCheckoutActivity::class.java))
        }

        // Initial load
        viewModel.loadResults(forceRefresh = false)
    }

    private fun setupSearchAndChips() {
        // Restore stored search query
        binding.etResultsSearch.setText(viewModel.resultsQuery)
        // The query is set in the field before the TextWatcher is added, so the restore does not
        // call onResultsQueryChanged again.
        binding.btnClearResultsSearch.visibility = if (viewModel.resultsQuery.isNotEmpty()) View.VISIBLE else View.GONE

        binding.etResultsSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val t = s?.toString() ?: ""
                binding.btnClearResultsSearch.visibility = if (t.isNotEmpty()) View.VISIBLE else View.GONE
                // Each keystroke passes immediate = false, while the search action and the clear
                // button pass true.
                viewModel.onResultsQueryChanged(t, false)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Only IME_ACTION_SEARCH is consumed; returning false lets the system handle other editor
        // actions.
        binding.etResultsSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onResultsQueryChanged(binding.etResultsSearch.text?.toString() ?: "", immediate = true)
                true
            } else {
                false
            }
        }

        binding.btnClearResultsSearch.setOnClickListener {
            // Clearing fires the TextWatcher with an empty string (immediate = false), and the
            // next call sends it again with immediate = true.
            binding.etResultsSearch.text?.clear()
            viewModel.onResultsQueryChanged("", immediate = true)
        }

        // Restore stored sub-status filter
        when (viewModel.resultsSubStatus) {
            "bid_awarded" -> binding.chipResAwarded.isChecked = true
            "tech_evaluated" -> binding.chipResTech.isChecked = true
            "under_evaluation" -> binding.chipResEval.isChecked = true
            "fin_evaluated" -> binding.chipResFin.isChecked = true
            else -> binding.chipResAll.isChecked = true
        }

        // Attached after the saved chip is checked, so restoring the chip does not reload.
        binding.cgResultsSubStatus.setOnCheckedStateChangeListener { _, checkedIds ->
            val checkedId = checkedIds.firstOrNull() ?: R.id.chipResAll
            val subStatus = when (checkedId) {
                R.id.chipResAll -> "all"
                R.id.chipResAwarded -> "bid_awarded"
                R.id.chipResTech -> "tech_evaluated"
                R.id.chipResEval -> "under_evaluation"
                R.id.chipResFin -> "fin_evaluated"
                else -> "all"
            }
            // Reloads only on a real change and keeps the current query, so re-checking the active
            // chip does nothing.
            if (subStatus != viewModel.resultsSubStatus) {
                viewModel.loadResults(viewModel.resultsQuery, subStatus, forceRefresh = true)
            }
        }
    }

    private fun setupObservers() {
        viewModel.resultsList.observe(viewLifecycleOwner) { list ->
            adapter.updateList(list)
            val empty = list.isEmpty()
            binding.layoutResultsEmpty.visibility = if (empty) View.VISIBLE else View.GONE
            binding.rvResultsList.visibility = if (empty) View.GONE else View.VISIBLE
            // Empty-state text depends on lock and quota state as well, so it is refreshed with
            // each new list.
            updateEmptyCopy()
        }

        viewModel.resultsTotal.observe(viewLifecycleOwner) { total ->
            binding.tvResultsCountBadge.text = "${indianFormat.format(total)} Results"
        }

        viewModel.resultsSubCounts.observe(viewLifecycleOwner) { counts ->
            val allCount = counts["all"] ?: viewModel.resultsTotalClosed.value ?: 0L
            val awarded = counts["bid_awarded"] ?: 0L
            val fin = counts["fin_evaluated"] ?: 0L
            val tech = counts["tech_evaluated"] ?: 0L
            val eval = counts["under_evaluation"] ?: 0L

            // A count appears only when positive: awarded = 2500 gives "Awarded (2.5k)", and 0
            // gives the plain label "Bid Awarded".
            binding.chipResAll.text = if (allCount > 0L) "All (${formatCompact(allCount)})" else "All"
            binding.chipResAwarded.text = if (awarded > 0L) "Awarded (${formatCompact(awarded)})" else "Bid Awarded"
            binding.chipResFin.text = if (fin > 0L) "Fin Eval (${formatCompact(fin)})" else "Fin Evaluated"
            binding.chipResTech.text = if (tech > 0L) "Tech Eval (${formatCompact(tech)})" else "Tech Evaluated"
            binding.chipResEval.text = if (eval > 0L) "Under Eval (${formatCompact(eval)})" else "Under Evaluation"
        }

        viewModel.isResultsLoading.observe(viewLifecycleOwner) { loading ->
            // The pull-to-refresh spinner stays while a reload runs.
            if (!loading) binding.swipeResults.isRefreshing = false
            val list = viewModel.resultsList.value
            val hasItems = !list.isNullOrEmpty()
            // The centre spinner shows only while loading with nothing listed, so a refresh over
            // an existing list shows just the swipe indicator.
            binding.pbResultsLoading.visibility = if (loading && !hasItems) View.VISIBLE else View.GONE
        }

        // Lock and quota state change both the banner and the empty copy; credits below change
        // only the banner.
        viewModel.resultsLocked.observe(viewLifecycleOwner) {
            updateQuotaBanner()
            updateEmptyCopy()
        }

        viewModel.resultsQuotaExhausted.observe(viewLifecycleOwner) {
            updateQuotaBanner()
            updateEmptyCopy()
        }

        viewModel.resultsCredits.observe(viewLifecycleOwner) {
            updateQuotaBanner()
        }
    }

    /**
     * Checks in order locked, then exhausted, then limited credits; the banner is hidden when
     * credits are null or unlimited and neither flag is true.
     */
    private fun updateQuotaBanner() {
        val isLocked = viewModel.resultsLocked.value == true
        val isExhausted = viewModel.resultsQuotaExhausted.value == true
        val credits = viewModel.resultsCredits.value

        if (isLocked) {
            binding.cardResultsQuotaBanner.visibility = View.VISIBLE
            binding.tvResultsQuotaBanner.text = "Closed bid & L1 winner evaluations require Pro Business or Enterprise plan."
            binding.btnUpgradeFromResults.visibility = View.VISIBLE
        } else if (isExhausted) {
            binding.cardResultsQuotaBanner.visibility = View.VISIBLE
            binding.tvResultsQuotaBanner.text = "Your daily closed-bid evaluation quota is exhausted. Upgrade for unlimited access."
            binding.btnUpgradeFromResults.visibility = View.VISIBLE
        } else if (credits != null && !credits.isUnlimitedEval) {
            binding.cardResultsQuotaBanner.visibility = View.VISIBLE
            binding.tvResultsQuotaBanner.text = "Closed Bids Remaining: ${credits.closedRemainingInt()} / ${credits.closedLimitInt()}"
            // Paid users with a limited quota see their remaining count but no upgrade button.
            binding.btnUpgradeFromResults.visibility = if (credits.isPaid) View.GONE else View.VISIBLE
        } else {
            binding.cardResultsQuotaBanner.visibility = View.GONE
        }
    }

    private fun updateEmptyCopy() {
        val isLocked = viewModel.resultsLocked.value == true
        val isExhausted = viewModel.resultsQuotaExhausted.value == true
        // Either flag replaces the no-results text with an upgrade prompt, whether or not the list
        // is empty.
        if (isLocked || isExhausted) {
            binding.tvResultsEmptyTitle.text = "Upgrade to Unlock Bid Results"
            binding.tvResultsEmptyDesc.text = "Upgrade your SCL Tenders plan to inspect L1 winning bidders, technical/financial evaluations, and AOC awards."
        } else {
            binding.tvResultsEmptyTitle.text = "No Closed Bids Found"
            binding.tvResultsEmptyDesc.text = "Try another evaluation stage filter or search by GeM bid number."
        }
    }

    /**
     * Shortens counts for chip labels: 250000 gives "2.5L", 1500 gives "1.5k", 999 gives "999".
     * Because %.1f rounds, 99999 gives "100.0k". Locale.US keeps the decimal point a dot.
     */
    private fun formatCompact(n: Long): String {
        return when {
            n >= 100_000 -> String.format(Locale.US, "%.1fL", n / 100_000.0)
            n >= 1_000 -> String.format(Locale.US, "%.1fk", n / 1_000.0)
            else -> n.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views can be released; any later binding access
        // throws.
        _binding = null
    }
}
