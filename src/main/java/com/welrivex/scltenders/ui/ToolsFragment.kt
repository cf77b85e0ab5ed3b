/*
 * Hosts three tabbed panes: a GST lookup, an FSSAI licence lookup and a launcher for other
 * activities. Each lookup checks the typed query, shows a spinner and disables its button. It then
 * awaits the repository call in a coroutine tied to the view lifecycle and shows either a result
 * card or an error line. Rendering takes each field from live registry data first, then from
 * parsed summary fields, then from a dash placeholder. Each rendered result also replaces the URL
 * that its portal button opens.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.FragmentToolsBinding
import com.welrivex.scltenders.model.FssaiVerifyResponse
import com.welrivex.scltenders.model.GstVerifyResponse
import com.welrivex.scltenders.repository.TenderRepository
import com.welrivex.scltenders.util.UiInsetsHelper
import kotlinx.coroutines.launch

class ToolsFragment : Fragment() {

    /**
     * Nullable backing for the view binding. It is set in onCreateView and cleared in
     * onDestroyView, so the fragment holds no views after its view is gone.
     */
    private var _binding: FragmentToolsBinding? = null
    /**
     * Throws if read while _binding is null, so use it only while the view exists; asynchronous
     * code must check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * One repository per fragment instance, shared by both lookups.
     */
    private val repository = TenderRepository()
    /**
     * Outlives view recreation while this fragment instance lives, so onViewCreated restores the
     * last chosen tab; it is not written to the Bundle.
     */
    private var selectedTabIndex = 0

    // Official portal URLs opened by the portal buttons, updated from the latest lookup result
    private var lastGstPortalUrl = "https://services.gst.gov.in/services/searchtp"
    private var lastFssaiPortalUrl = "https://foscos.fssai.gov.in/"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarTools)

        // Tab Handlers
        binding.tabGstSearch.setOnClickListener { selectToolTab(0) }
        binding.tabFssaiSearch.setOnClickListener { selectToolTab(1) }
        binding.tabToolsHub.setOnClickListener { selectToolTab(2) }

        // Set up GST engine handlers
        setupGstSection()

        // Set up FSSAI engine handlers
        setupFssaiSection()

        // Set up Tools Hub deep tools launcher
        setupToolsHubSection()

        // Default initial state
        selectToolTab(selectedTabIndex)
    }

    /**
     * Out-of-range indices are clamped: 5 becomes 2 and -1 becomes 0. The index is stored even
     * with no view, so onViewCreated applies a choice made earlier.
     */
    fun selectToolTab(index: Int) {
        selectedTabIndex = index.coerceIn(0, 2)
        // Returns only after storing the index, so calls made without a live view still record the
        // choice.
        _binding ?: return

        // Styling chip tabs
        val tabs = listOf(binding.tabGstSearch, binding.tabFssaiSearch, binding.tabToolsHub)
        tabs.forEachIndexed { i, tv ->
            val isActive = (i == selectedTabIndex)
            // Resource 0 clears the background of inactive tabs.
            tv.setBackgroundResource(if (isActive) R.drawable.bg_chip_selected else 0)
            tv.setTextColor(
                ContextCompat.getColor(requireContext(), if (isActive) R.color.white else R.color.text_secondary)
            )
        }

        // Visual panes container toggle
        binding.panelGstSearch.visibility = if (selectedTabIndex == 0) View.VISIBLE else View.GONE
        binding.panelFssaiSearch.visibility = if (selectedTabIndex == 1) View.VISIBLE else View.GONE
        binding.panelToolsHub.visibility = if (selectedTabIndex == 2) View.VISIBLE else View.GONE
    }

    private fun setupGstSection() {
        binding.btnVerifyGst.setOnClickListener {
            runGstVerify()
        }

        // Only the keyboard's search action starts a lookup; returning false leaves every other
        // action to default handling.
        binding.etGstQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runGstVerify()
                true
            } else {
                false
            }
        }

        // Reads lastGstPortalUrl at click time, so it opens whatever URL the latest rendered GST
        // result set.
        binding.btnOpenGstPortal.setOnClickListener {
            openExternalOrInApp(lastGstPortalUrl, true)
        }
    }

    private fun runGstVerify() {
        // A null Editable becomes an empty query, which the length check then rejects.
        val query = binding.etGstQuery.text?.toString()?.trim() ?: ""
        // Only a minimum length of 2 is checked here, so both GSTINs and name fragments reach the
        // repository.
        if (query.length < 2) {
            binding.tvGstError.visibility = View.VISIBLE
            binding.tvGstError.text = "Enter a 15-digit GSTIN or at least 2 characters of a company name."
            return
        }

        binding.tvGstError.visibility = View.GONE
        // Hides the previous result card so stale data is not shown while the new lookup runs.
        binding.cardGstResult.visibility = View.GONE
        binding.pbGstLoading.visibility = View.VISIBLE
        binding.btnVerifyGst.isEnabled = false

        // Scoped to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val res = repository.verifyGst(query)
            // Checked again after the suspending call because the view may have been destroyed
            // while waiting, and binding would then throw.
            if (!isAdded || _binding == null) return@launch
            binding.pbGstLoading.visibility = View.GONE
            binding.btnVerifyGst.isEnabled = true

            val response = res.getOrNull()
            // A success holding null falls to the error branch, where exceptionOrNull is null and
            // the fallback text is shown.
            if (res.isSuccess && response != null) {
                renderGstResult(response)
            } else {
                binding.tvGstError.visibility = View.VISIBLE
                binding.tvGstError.text = res.exceptionOrNull()?.message ?: "GST lookup failed."
            }
        }
    }

    private fun renderGstResult(data: GstVerifyResponse) {
        binding.cardGstResult.visibility = View.VISIBLE
        val live = data.liveData

        // Prefers a non-blank GSTIN, then the query. 'Company Match' appears only when both are
        // null; a blank but non-null query is still shown.
        binding.tvGstHeaderNumber.text = data.gstin?.takeIf { it.isNotBlank() } ?: data.query ?: "Company Match"

        // Live confirmation or a passing checksum counts as valid. This flag sets the pill
        // colours, and it sets the pill text only when no non-blank status string is returned.
        val validOrLive = data.liveVerified || data.checksumValid
        binding.tvGstStatusPill.text = live?.status?.takeIf { it.isNotBlank() }
            ?: data.statusLabel?.takeIf { it.isNotBlank() }
            ?: if (validOrLive) "Verified" else "Check Format"

        binding.tvGstStatusPill.setBackgroundResource(
            if (validOrLive) R.drawable.bg_badge_active else R.drawable.bg_pill_gold
        )
        binding.tvGstStatusPill.setTextColor(
            ContextCompat.getColor(requireContext(), if (validOrLive) R.color.badge_active_txt else R.color.badge_gold_txt)
        )

        binding.tvGstLegalName.text = orDash(live?.legalName)
        binding.tvGstTradeName.text = orDash(live?.tradeName)
        binding.tvGstTaxpayerType.text = orDash(live?.taxpayerType)
        binding.tvGstRegDate.text = orDash(live?.registrationDate)
        // Falls back to entityType, the same fallback that the department field uses below.
        binding.tvGstConstitution.text = live?.constitution?.takeIf { it.isNotBlank() } ?: orDash(data.entityType)
        // Joins the name and the bracketed code. 'Kerala' and '32' give 'Kerala (32)'; the code
        // alone gives '(32)', and neither gives a dash.
        binding.tvGstState.text = listOfNotNull(
            data.stateName?.takeIf { it.isNotBlank() },
            data.stateCode?.takeIf { it.isNotBlank() }?.let { "($it)" }
        ).joinToString(" ").ifBlank { "—" }
        binding.tvGstPan.text = orDash(data.pan)
        binding.tvGstDept.text = live?.departmentCode?.takeIf { it.isNotBlank() } ?: orDash(data.entityType)
        binding.tvGstPincode.text = orDash(live?.pincode)
        // Without a live address, a fixed explanatory sentence is shown instead of a dash.
        binding.tvGstAddress.text = live?.address?.takeIf { it.isNotBlank() } ?: "Full registered office address not returned for summary lookup."

        val nature = live?.natureOfBusiness?.takeIf { it.isNotBlank() }
        binding.tvGstNature.visibility = if (nature != null) View.VISIBLE else View.GONE
        // Text is cleared when hidden so a later render never shows an old value.
        binding.tvGstNature.text = if (nature != null) "Nature of Business: $nature" else ""

        // Company matches (for name search)
        val matches = data.companyMatches ?: emptyList()
        if (matches.isNotEmpty()) {
            binding.tvGstMatchesHeader.visibility = View.VISIBLE
            binding.layoutGstMatches.visibility = View.VISIBLE
            // Clears rows from a previous search first; otherwise each search would append to the
            // old list.
            binding.layoutGstMatches.removeAllViews()

            // Shows at most the first 8 matches. A match whose name, state and category are all
            // blank yields an empty row.
            matches.take(8).forEach { m ->
                val row = TextView(requireContext())
                val parts = listOfNotNull(
                    m.name?.takeIf { it.isNotBlank() },
                    m.state?.takeIf { it.isNotBlank() },
                    m.category?.takeIf { it.isNotBlank() }
                )
                row.text = parts.joinToString(" • ")
                row.textSize = 12f
                row.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                row.setBackgroundResource(R.drawable.bg_benchmark_box)
                // Converts dp to pixels: at density 2.0, 10dp becomes 20px and 8dp becomes 16px,
                // truncated by toInt.
                val padH = (10 * row.resources.displayMetrics.density).toInt()
                val padV = (8 * row.resources.displayMetrics.density).toInt()
                row.setPadding(padH, padV, padH, padV)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = (6 * row.resources.displayMetrics.density).toInt()
                row.layoutParams = params
                binding.layoutGstMatches.addView(row)
            }
        } else {
            binding.tvGstMatchesHeader.visibility = View.GONE
            binding.layoutGstMatches.visibility = View.GONE
        }

        // Live tenders for state
        if (data.stateLiveTendersCount > 0 && !data.stateName.isNullOrBlank()) {
            binding.tvGstStateTenders.visibility = View.VISIBLE
            binding.tvGstStateTenders.text = "${data.stateLiveTendersCount} Live Tenders active in ${data.stateName}"
        } else {
            binding.tvGstStateTenders.visibility = View.GONE
        }

        // Set on every rendered result and reset to the default when the response has no URL, so
        // an earlier lookup's link is never kept.
        lastGstPortalUrl = data.officialPortalUrl?.takeIf { it.isNotBlank() } ?: "https://services.gst.gov.in/services/searchtp"
    }

    private fun setupFssaiSection() {
        binding.btnVerifyFssai.setOnClickListener {
            runFssaiVerify()
        }

        binding.etFssaiQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runFssaiVerify()
                true
            } else {
                false
            }
        }

        binding.btnOpenFssaiPortal.setOnClickListener {
            openExternalOrInApp(lastFssaiPortalUrl, true)
        }
    }

    /**
     * Follows the same flow as runGstVerify but with a stricter format check before any request.
     */
    private fun runFssaiVerify() {
        val query = binding.etFssaiQuery.text?.toString()?.trim() ?: ""
        // Needs exactly 14 characters, all digits; Char.isDigit also accepts non-ASCII digits.
        if (query.length != 14 || query.any { !it.isDigit() }) {
            binding.tvFssaiError.visibility = View.VISIBLE
            binding.tvFssaiError.text = "Please enter a valid 14-digit numeric FSSAI License number."
            return
        }

        binding.tvFssaiError.visibility = View.GONE
        binding.cardFssaiResult.visibility = View.GONE
        binding.pbFssaiLoading.visibility = View.VISIBLE
        binding.btnVerifyFssai.isEnabled = false

        viewLifecycleOwner.lifecycleScope.launch {
            val res = repository.verifyFssai(query)
            // Same post-suspension guard as the GST lookup, for the same reason.
            if (!isAdded || _binding == null) return@launch
            binding.pbFssaiLoading.visibility = View.GONE
            binding.btnVerifyFssai.isEnabled = true

            val response = res.getOrNull()
            if (res.isSuccess && response != null) {
                renderFssaiResult(response)
            } else {
                binding.tvFssaiError.visibility = View.VISIBLE
                binding.tvFssaiError.text = res.exceptionOrNull()?.message ?: "FSSAI verification failed."
            }
        }
    }

    /**
     * Fills the FSSAI card with the same live, then summary, then dash fallback order as the GST
     * card.
     */
    private fun renderFssaiResult(data: FssaiVerifyResponse) {
        binding.cardFssaiResult.visibility = View.VISIBLE
        val live = data.liveData

        // The fallback reads the input field now, which may have been edited since the lookup
        // started.
        binding.tvFssaiHeaderNumber.text = data.licenseNo ?: binding.etFssaiQuery.text?.toString()
        binding.tvFssaiStatusPill.text = live?.status?.takeIf { it.isNotBlank() }
            ?: data.statusLabel?.takeIf { it.isNotBlank() }
            ?: "Valid Structure"

        binding.tvFssaiBusinessName.text = orDash(live?.businessName)
        // Prefers the live licence type, then the parsed licence category.
        binding.tvFssaiCategory.text = live?.licenseType?.takeIf { it.isNotBlank() } ?: orDash(data.licenseCategory)
        binding.tvFssaiState.text = listOfNotNull(
            data.stateName?.takeIf { it.isNotBlank() },
            data.stateCode?.takeIf { it.isNotBlank() }?.let { "($it)" }
        ).joinToString(" ").ifBlank { "—" }
        binding.tvFssaiValidUpto.text = orDash(live?.validUpto)
        // Prefixes '20' to whatever issueYear holds, so '19' shows as '2019'; a null or blank year
        // shows a dash.
        binding.tvFssaiIssueYear.text = data.issueYear?.takeIf { it.isNotBlank() }?.let { "20$it" } ?: "—"
        // Joins the optional parts with a space: code '10' and serial '000123' give 'Auth 10
        // #000123', and neither gives a dash.
        binding.tvFssaiAuthority.text = listOfNotNull(
            data.licensingAuthorityCode?.takeIf { it.isNotBlank() }?.let { "Auth $it" },
            data.fboSerial?.takeIf { it.isNotBlank() }?.let { "#$it" }
        ).joinToString(" ").ifBlank { "—" }
        binding.tvFssaiAddress.text = live?.address?.takeIf { it.isNotBlank() }
            ?: "Registered premise details only returned when FoSCoS live registry is reachable."

        // Reset on every render, like the GST portal URL, so the button never keeps an earlier
        // result's link.
        lastFssaiPortalUrl = data.officialPortalUrl?.takeIf { it.isNotBlank() } ?: "https://foscos.fssai.gov.in/"
    }

    /**
     * Each card starts its activity with a plain explicit intent that carries no extras.
     */
    private fun setupToolsHubSection() {
        binding.cardOpenToolsHub.setOnClickListener {
            startActivity(Intent(requireContext(), ToolsHubActivity::class.java))
        }
        binding.cardOpenBlogsHub.setOnClickListener {
            startActivity(Intent(requireContext(), BlogsActivity::class.java))
        }
        binding.cardOpenPricing.setOnClickListener {
            startActivity(Intent(requireContext(), PricingCheckoutActivity::class.java))
        }
        binding.cardOpenSavedBookmarks.setOnClickListener {
            startActivity(Intent(requireContext(), SavedTendersActivity::class.java))
        }
    }

    /**
     * Opens the URL in the app's own web activity, passing the title and URL as string extras
     * under the keys 'title' and 'url'.
     */
    private fun openWebTool(title: String, url: String) {
        val intent = Intent(requireContext(), InAppWebActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
        }
        startActivity(intent)
    }

    /**
     * When external, tries an ACTION_VIEW intent. If starting it throws, for example
     * ActivityNotFoundException when nothing handles the URI, the in-app web activity opens
     * instead.
     */
    private fun openExternalOrInApp(url: String, external: Boolean) {
        if (external) {
            try {
                val browser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browser)
            } catch (e: Exception) {
                openWebTool("Official Verification Portal", url)
            }
        } else {
            openWebTool("SCL Tenders", url)
        }
    }

    /**
     * Trims before testing, so null, empty and whitespace-only values all show '—'; other values
     * are shown trimmed.
     */
    private fun orDash(value: String?): String {
        return value?.trim()?.takeIf { it.isNotEmpty() } ?: "—"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; coroutines still pending then see null and
        // return early.
        _binding = null
    }
}
