/*
 * Drives the home screen: a header built from the stored session, a connection-status pill,
 * aggregate stats and a category-filtered list of live tenders. Data comes from the
 * activity-scoped TenderViewModel LiveData (liveTenders, stats, isHomeLoading) and from
 * ApiClient.connectionState, through observers registered in onViewCreated and bound to the view
 * lifecycle. Every tender list passes through applyCategoryFilter before it reaches the adapter,
 * using the chip choice kept in selectedCategoryKey. The binding is valid only between
 * onCreateView and onDestroyView, so view work outside that window has to check _binding first.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrivex.scltenders.R
import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.databinding.FragmentHomeBinding
import com.welrivex.scltenders.model.Tender
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.ui.adapter.TenderAdapter
import com.welrivex.scltenders.util.UiInsetsHelper
import com.welrivex.scltenders.viewmodel.TenderViewModel
import java.text.NumberFormat
import java.util.Locale

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so only code that runs while the
     * view exists may use it.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels returns the host activity's instance, so the tender data and stats
     * outlive this fragment's view and are shared with other fragments of that activity.
     */
    private val viewModel: TenderViewModel by activityViewModels()
    private lateinit var tenderAdapter: TenderAdapter

    /**
     * Uses Indian digit grouping, so 1234567 is shown as "12,34,567".
     */
    private val indianFormat = NumberFormat.getInstance(Locale("en", "IN"))
    /**
     * "all" disables filtering. This code never writes the value to saved state, so a recreated
     * fragment starts again at "all".
     */
    private var selectedCategoryKey: String = "all"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarHome)

        // Setup recycler adapter
        tenderAdapter = TenderAdapter(onItemClick = { tender ->
            val intent = Intent(requireContext(), TenderDetailActivity::class.java)
            intent.putExtra("tender_data", tender)
            intent.putExtra("tender", tender)
            intent.putExtra("tender_id", tender.id)
            startActivity(intent)
        })
        
        binding.rvHomeLiveTenders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHomeLiveTenders.adapter = tenderAdapter

        // The adapter must be assigned before setupListeners and setupObservers, because the chip
        // listener and the list observer both call applyCategoryFilter, which uses the lateinit
        // tenderAdapter.
        refreshHeaderFromSession()
        setupListeners()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the session on every return to this screen, so name, company or plan changes
        // made in activities launched from here show up without recreating the view.
        refreshHeaderFromSession()
    }

    fun refreshHeaderFromSession() {
        // The method is public and may run when no view exists; this early return stops the
        // binding getter from throwing.
        if (_binding == null) return
        val session = SessionManager(requireContext())
        // Takes the first whitespace-separated word, so "  first last " gives "first". A blank
        // name trims to "", which splits to [""], and takeIf turns that into null, giving the
        // generic greeting.
        val firstName = session.userName.trim()
            .split(Regex("\\s+"))
            .firstOrNull()
            ?.takeIf { it.isNotBlank() }
        binding.tvWelcomeGreeting.text = if (firstName != null) "Welcome, $firstName" else "Welcome to SCL Tenders"
        // Falls back from company to email to fixed text, skipping values that are empty or
        // whitespace only.
        val subtitle = session.userCompany.takeIf { it.isNotBlank() }
            ?: session.userEmail.takeIf { it.isNotBlank() }
            ?: "BY SCL SOLUTIONS"
        binding.tvCompanySubtitle.text = subtitle
        binding.tvUserTierBadge.text = session.displayPlanLabel

    }

    private fun setupListeners() {
        // Pull to refresh
        binding.swipeRefreshHome.setColorSchemeResources(
            R.color.brand_primary,
            R.color.primary
        )
        // Pull-to-refresh and tapping the status pill both call the same reconnect method. The
        // spinner is stopped in the isHomeLoading observer, not here.
        binding.swipeRefreshHome.setOnRefreshListener {
            viewModel.reconnectAndRefresh()
        }

        // Reconnect server manually
        binding.pillServerStatus.setOnClickListener {
            Toast.makeText(requireContext(), "Reconnecting to SCL Tenders server…", Toast.LENGTH_SHORT).show()
            viewModel.reconnectAndRefresh()
        }

        // Open "Saved Tenders" Activity
        binding.btnHomeSaved.setOnClickListener {
            startActivity(Intent(requireContext(), SavedTendersActivity::class.java))
        }

        // Open tier / pricing checkout
        binding.tvUserTierBadge.setOnClickListener {
            startActivity(Intent(requireContext(), PricingCheckoutActivity::class.java))
        }

        binding.btnHomeNotifications.setOnClickListener {
            startActivity(Intent(requireContext(), AlertsActivity::class.java))
        }

        // These navigation taps do nothing unless the host activity is a MainActivity.
        binding.cardHomeSearchShortcut.setOnClickListener {
            (activity as? MainActivity)?.navigateToSearchTab()
        }

        binding.btnHomeSeeAllTenders.setOnClickListener {
            (activity as? MainActivity)?.navigateToSearchTab()
        }

        // Quick module pills
        binding.pillQuickResults.setOnClickListener {
            (activity as? MainActivity)?.navigateToTab(R.id.nav_results)
        }
        binding.pillQuickGst.setOnClickListener {
            (activity as? MainActivity)?.navigateToToolsTab(0)
        }
        binding.pillQuickFssai.setOnClickListener {
            (activity as? MainActivity)?.navigateToToolsTab(1)
        }
        binding.pillQuickTools.setOnClickListener {
            startActivity(Intent(requireContext(), ToolsHubActivity::class.java))
        }
        binding.pillQuickBlogs.setOnClickListener {
            startActivity(Intent(requireContext(), BlogsActivity::class.java))
        }
        binding.pillQuickAlerts.setOnClickListener {
            startActivity(Intent(requireContext(), AlertsActivity::class.java))
        }
        binding.pillQuickCrm.setOnClickListener {
            startActivity(Intent(requireContext(), CrmPipelineActivity::class.java))
        }
        binding.pillQuickPricing.setOnClickListener {
            startActivity(Intent(requireContext(), PricingCheckoutActivity::class.java))
        }

        // Category filter
        binding.cgHomeCategories.setOnCheckedStateChangeListener { _, checkedIds ->
            val id = checkedIds.firstOrNull()
            // Reads only the first checked id. When no chip is checked the set is empty, id is
            // null, and the key becomes "all".
            selectedCategoryKey = when (id) {
                R.id.chipHomeWorks -> "works"
                R.id.chipHomeSupplies -> "supplies"
                R.id.chipHomeServices -> "services"
                R.id.chipHomeIt -> "it"
                R.id.chipHomeMedical -> "medical"
                else -> "all"
            }
            // Re-filters the last list the ViewModel holds without fetching again, and an empty
            // list if it holds none.
            applyCategoryFilter(viewModel.liveTenders.value ?: emptyList())
        }
    }

    private fun setupObservers() {
        // Server Connection state
        ApiClient.connectionState.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                // A connected state shows "LOCAL" when the host label contains "Local" and "LIVE"
                // otherwise. Statuses not listed below leave the pill unchanged.
                ApiClient.ConnectionStatus.CONNECTED -> {
                    binding.pillServerStatus.setBackgroundResource(R.drawable.bg_pill_live)
                    binding.viewServerDot.setBackgroundResource(R.drawable.bg_dot_online)
                    // The ARGB literal exceeds Int range, so Kotlin types it as Long, and toInt
                    // keeps the same 32 bits for setTextColor.
                    binding.tvServerStatus.setTextColor(0xFF065F46.toInt())
                    binding.tvServerStatus.text = if (state.hostLabel.contains("Local")) "LOCAL" else "LIVE"
                }
                ApiClient.ConnectionStatus.CONNECTING -> {
                    binding.pillServerStatus.setBackgroundResource(R.drawable.bg_badge_portal)
                    binding.viewServerDot.setBackgroundResource(R.drawable.bg_dot_online)
                    binding.tvServerStatus.setTextColor(0xFF1D4ED8.toInt())
                    binding.tvServerStatus.text = "SYNC"
                }
                ApiClient.ConnectionStatus.OFFLINE -> {
                    binding.pillServerStatus.setBackgroundResource(R.drawable.bg_pill_amber)
                    binding.viewServerDot.setBackgroundResource(R.drawable.bg_dot_offline)
                    binding.tvServerStatus.setTextColor(0xFF92400E.toInt())
                    binding.tvServerStatus.text = "RETRY"
                }
                else -> {}
            }
        }

        // Aggregate Stats
        viewModel.stats.observe(viewLifecycleOwner) { stats ->
            if (stats != null) {
                // A null stats value is ignored, so the previous numbers stay on screen.
                binding.tvStatLiveTenders.text = indianFormat.format(stats.totalActiveTenders)
                binding.tvStatClosedBids.text = formatCompact(stats.totalClosedTenders)
                val localCorpus = stats.indexedLocalRecords
                // A positive local index count takes priority. With indexedLocalRecords 0 and
                // totalCorpus 2,500,000, the card shows "25.0L".
                val corpusDisplay = if (localCorpus > 0) localCorpus.toLong() else stats.totalCorpus
                binding.tvStatTotalCorpus.text = formatCompact(corpusDisplay)
            }
        }

        // Tenders list updates go through the category filter
        viewModel.liveTenders.observe(viewLifecycleOwner) { list ->
            applyCategoryFilter(list.orEmpty())
        }

        // Loading & Refresh controls
        viewModel.isHomeLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshHome.isRefreshing = false
            // Every emission, true or false, stops the swipe spinner. The centre progress bar
            // appears only while loading with no tenders yet, so a refresh over an existing list
            // keeps the list visible.
            binding.pbHomeLoading.visibility = if (isLoading && viewModel.liveTenders.value.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun applyCategoryFilter(list: List<Tender>) {
        val key = selectedCategoryKey
        // Other keys join category, workNature, domainGroup and title into one lowercase string
        // and keep a tender if any keyword for the key occurs in it as a substring. The "it "
        // keyword needs a following space in that string.
        val filtered = if (key == "all") {
            list
        } else {
            list.filter { tender ->
                val blob = "${tender.category.orEmpty()} ${tender.workNature.orEmpty()} ${tender.domainGroup.orEmpty()} ${tender.title.orEmpty()}".lowercase()
                when (key) {
                    "works" -> listOf("work", "civil", "repair", "construction").any { blob.contains(it) }
                    "supplies" -> listOf("supply", "goods", "equipment", "product").any { blob.contains(it) }
                    "services" -> listOf("service", "manpower", "security", "hiring").any { blob.contains(it) }
                    "it" -> listOf("computer", "software", "it ", "network", "printer").any { blob.contains(it) }
                    "medical" -> listOf("medical", "pharma", "hospital", "health").any { blob.contains(it) }
                    else -> true
                }
            }
        }
        // If no tender matches the chosen category, the unfiltered list is shown instead, so a
        // chip never empties a non-empty list.
        tenderAdapter.updateList(if (filtered.isNotEmpty()) filtered else list)
    }

    private fun formatCompact(n: Long): String {
        return when {
            // Uses crore (10,000,000), lakh (100,000) and thousand steps with one decimal, and
            // Locale.US forces a dot separator: 12,345,678 gives "1.2Cr", 150,000 gives "1.5L" and
            // 999 stays "999". Zero and negative values fall through to plain toString.
            n >= 10_000_000L -> String.format(Locale.US, "%.1fCr", n / 10_000_000.0)
            n >= 100_000L -> String.format(Locale.US, "%.1fL", n / 100_000.0)
            n >= 1_000L -> String.format(Locale.US, "%.1fk", n / 1_000.0)
            else -> n.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be freed. Observers tied to
        // viewLifecycleOwner stop at the same point, so they never reach a null binding.
        _binding = null
    }
}
