/*
 * Shows the details of one tender, taken from a serialized Tender in the launching intent or,
 * failing that, fetched by id through TenderRepository; if neither yields a tender, a toast is
 * shown and the screen closes. Once a tender is in hand, bindTenderData fills the text views,
 * falling back to defaults for missing fields, and setupListeners wires the copy, bookmark, share,
 * document-download and bid-result actions. Both need binding and prefsManager, so they run only
 * after onCreate has set those. Bookmark state lives in PreferencesManager and the icon is re-read
 * from it after each toggle. Network work runs in lifecycleScope coroutines, which are cancelled
 * when the activity is destroyed.
 */
package com.welrivex.scltenders.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.ActivityTenderDetailBinding
import com.welrivex.scltenders.model.Tender
import com.welrivex.scltenders.repository.TenderRepository
import com.welrivex.scltenders.util.DocumentDownloadHelper
import com.welrivex.scltenders.util.PreferencesManager
import com.welrivex.scltenders.util.UiInsetsHelper
import kotlinx.coroutines.launch

class TenderDetailActivity : AppCompatActivity() {
    /**
     * Public and lateinit, so reading it before setContentView in onCreate throws.
     */
    lateinit var binding: ActivityTenderDetailBinding
    private lateinit var prefsManager: PreferencesManager
    /**
     * Stays null until a tender arrives from the intent or from the repository fetch; it is
     * reassigned when the async load succeeds.
     */
    var tender: Tender? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        UiInsetsHelper.setupEdgeToEdge(this, true)
        super.onCreate(savedInstanceState)
        binding = ActivityTenderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiInsetsHelper.applyTopAndBottomInsets(binding.appBarDetail, binding.scrollDetail, false)
        prefsManager = PreferencesManager(this)

        binding.btnBack.setOnClickListener { finish() }

        // Checks the "tender_data" key first and "tender" second; the typed overload is used on
        // API 33 and above, while older versions use the deprecated untyped call with a safe cast,
        // so an extra of the wrong type becomes null instead of throwing.
        tender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("tender_data", Tender::class.java)
                ?: intent.getSerializableExtra("tender", Tender::class.java)
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("tender_data") as? Tender)
                ?: (intent.getSerializableExtra("tender") as? Tender)
        }

        // Copied to a local val so the smart cast to non-null holds for the calls below.
        val t = tender
        if (t != null) {
            bindTenderData(t)
            setupListeners(t)
        } else {
            // An id of only whitespace is trimmed to empty and treated the same as a missing id.
            val tenderId = intent.getStringExtra("tender_id")?.trim().orEmpty()
            if (tenderId.isBlank()) {
                Toast.makeText(this, "Tender details not available", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            // Placeholder title shown until the coroutine below binds the loaded tender or closes
            // the screen.
            binding.tvDetailTitle.text = "Loading tender details…"
            lifecycleScope.launch {
                // A failed Result and a successful null both fall to the else branch.
                val loaded = TenderRepository().getTenderById(tenderId).getOrNull()
                if (loaded != null) {
                    tender = loaded
                    bindTenderData(loaded)
                    setupListeners(loaded)
                } else {
                    Toast.makeText(
                        this@TenderDetailActivity,
                        "Tender details not available",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        }
    }

    /**
     * Fills every detail view from one Tender, using the first non-null of several fields and a
     * fixed default when all are null; it also refreshes the bookmark icon, so it can be called
     * again to redraw.
     */
    fun bindTenderData(t: Tender) {
        // Falls back through bidNumber, then ref, then a string built from bId or, if bId is null,
        // from id; setupListeners builds the same value again.
        val bidNum = t.bidNumber ?: t.ref ?: "GEM/2026/B/${t.bId ?: t.id}"
        binding.tvDetailTitle.text = t.itemName ?: t.title ?: "GeM Procurement"
        binding.tvDetailValue.text = t.valueFormatted ?: "Not Disclosed"
        binding.tvDetailStatus.text = (t.status ?: "ACTIVE").uppercase()
        binding.tvDetailPortal.text = "GeM BID"
        binding.tvDetailCategory.text = t.category ?: "Goods & Services"
        binding.tvDetailRef.text = bidNum

        // EMD Formatting
        val emdText = t.emdFormatted ?: when {
            // A preformatted value wins; otherwise MSE exemption takes precedence over any amount,
            // so msmeExemption true shows "MSE Exempted" even with emdAmount 5000. An emdAmount of
            // 2500.7 truncates to "₹2500", and zero or null falls through to "Exempted".
            t.msmeExemption == true -> "MSE Exempted"
            t.emdRequired == false -> "Nil"
            t.emdAmount != null && t.emdAmount!! > 0 -> "₹${t.emdAmount!!.toLong()}"
            else -> "Exempted"
        }
        binding.tvDetailEmd.text = emdText

        // Experience Formatting
        val expText = t.experienceFormatted ?: when {
            // toInt truncates, so 2.9 shows "2 Years"; zero, negative or null shows "No Minimum".
            t.experienceYears != null && t.experienceYears!! > 0 -> "${t.experienceYears!!.toInt()} Years"
            else -> "No Minimum"
        }
        binding.tvDetailExp.text = expText

        // Turnover Formatting
        val turnoverText = t.turnoverFormatted ?: when {
            // 50.7 gives "₹50 Lakhs"; zero or null gives "Exempted".
            t.turnoverRequiredLakhs != null && t.turnoverRequiredLakhs!! > 0 -> "₹${t.turnoverRequiredLakhs!!.toInt()} Lakhs"
            else -> "Exempted"
        }
        binding.tvDetailTurnover.text = turnoverText
        binding.tvDetailMsme.text = if (t.msmeExemption == true) "100% Exemption" else "Standard"

        // Department Details
        val dept = t.department ?: t.organization ?: "Government Authority"
        val ministry = t.ministry
        // The ministry is prefixed only when present and different: ministry "A" with dept "B"
        // gives "A | B", while ministry "B" gives just "B".
        binding.tvDetailDepartment.text = if (!ministry.isNullOrBlank() && ministry != dept) {
            "$ministry | $dept"
        } else {
            dept
        }
        binding.tvDetailOrgHierarchy.text = t.organization ?: t.department ?: "Procurement Authority"

        val city = t.consigneeCity ?: t.city
        val state = t.consigneeState ?: t.state
        // Blank parts are dropped before joining: city "" with state "Goa" gives "Goa", and two
        // blanks give an empty string, which shows "Pan India".
        val loc = listOfNotNull(city, state).filter { it.isNotBlank() }.joinToString(", ")
        binding.tvDetailLocation.text = if (loc.isNotBlank()) loc else "Pan India"

        binding.tvDetailClosing.text = t.timeLeft ?: t.endDateFormatted ?: t.closingDate ?: "Active"
        binding.tvDetailFullDesc.text = t.workDescription ?: t.title ?: "Full technical specifications outlined in official bid notification."

        updateBookmarkIcon(t.id)
    }

    /**
     * Registers the click handlers for a loaded tender and reports the open through the
     * repository; each call sends another open report.
     */
    fun setupListeners(t: Tender) {
        val bidNum = t.bidNumber ?: t.ref ?: "GEM/2026/B/${t.bId ?: t.id}"

        binding.btnBack.setOnClickListener { finish() }

        binding.btnCopyRef.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("GeM Bid Number", bidNum)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copied: $bidNum", Toast.LENGTH_SHORT).show()
        }

        binding.btnBookmark.setOnClickListener {
            val isNowSaved = prefsManager.toggleBookmark(t)
            updateBookmarkIcon(t.id)
            val msg = if (isNowSaved) "Tender saved to bookmarks" else "Tender removed from bookmarks"
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }

        binding.btnShare.setOnClickListener {
            val shareText = "GeM Tender Notice: $bidNum\n${t.title ?: t.itemName ?: "GeM Procurement"}\nValue: ${t.valueFormatted ?: "Not Disclosed"}\nhttps://app.example/"
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            startActivity(Intent.createChooser(shareIntent, "Share Tender via"))
        }

        // The numeric bId, when present, is preferred over the string id for every download path
        // and the bid-result request.
        val targetId = t.bId?.toString() ?: t.id

        // Report that the tender was opened
        lifecycleScope.launch {
            TenderRepository().openTender(t.id)
        }

        // Download Bid Document PDF
        binding.btnDownloadBidPdf.setOnClickListener {
            lifecycleScope.launch {
                DocumentDownloadHelper.downloadAndOpen(
                    this@TenderDetailActivity,
                    "api/v1/gem/download/$targetId/pdf",
                    "GeM_Bid_$targetId.pdf",
                    "application/pdf"
                )
            }
        }

        // Download Specification PDF
        binding.btnDownloadSpecPdf.setOnClickListener {
            // A "specification" entry in the documents map overrides the default path built from
            // targetId.
            val specDoc = t.documents?.get("specification") ?: "api/v1/gem/download/$targetId/specification"
            lifecycleScope.launch {
                DocumentDownloadHelper.downloadAndOpen(
                    this@TenderDetailActivity,
                    specDoc,
                    "GeM_Spec_$targetId.pdf",
                    "application/pdf"
                )
            }
        }

        // Download ATC Document PDF
        binding.btnDownloadAtcPdf.setOnClickListener {
            // An "atc" entry in the documents map likewise overrides the default path.
            val atcDoc = t.documents?.get("atc") ?: "api/v1/gem/download/$targetId/atc"
            lifecycleScope.launch {
                DocumentDownloadHelper.downloadAndOpen(
                    this@TenderDetailActivity,
                    atcDoc,
                    "GeM_ATC_$targetId.pdf",
                    "application/pdf"
                )
            }
        }

        // GeM Bid Result & Contract View Endpoint Processing
        binding.btnViewBidResult.setOnClickListener {
            // The button is disabled while the request runs, which stops repeated taps from
            // starting parallel fetches.
            binding.tvBtnViewBidResultLabel.text = "Fetching Bid Evaluation…"
            binding.btnViewBidResult.isEnabled = false

            lifecycleScope.launch {
                val res = TenderRepository().getBidResult(targetId)
                // Re-enabled before the result is inspected, so the button recovers on both
                // success and failure.
                binding.btnViewBidResult.isEnabled = true
                binding.tvBtnViewBidResultLabel.text = "View Bid Evaluation & L1 Result"

                val data = res.getOrNull()?.data
                if (data != null) {
                    val contractMap = data["contract"] as? Map<String, Any>
                    val stageStep = data["stage_step"]?.toString()?.toIntOrNull()
                    val isStage4 = stageStep == 4
                    // Counts as awarded when stage_step parses to 4, or when is_awarded is a
                    // Boolean true or any value whose text is "true" in any case.
                    val isAwarded = isStage4 || (contractMap?.get("is_awarded") as? Boolean == true) || contractMap?.get("is_awarded")?.toString().equals("true", ignoreCase = true)
                    // A non-blank contract_number is used as given; otherwise an awarded bid gets
                    // "GEMC-" plus targetId, and a bid that is not awarded gets null.
                    val contractNo = contractMap?.get("contract_number")?.toString()?.takeIf { it.isNotBlank() } ?: if (isAwarded) "GEMC-$targetId" else null

                    // The contract box and download button are shown only in this branch and
                    // hidden in every other path, so an earlier result never leaves them visible.
                    if (isAwarded && contractNo != null) {
                        // Show the contract number
                        binding.layoutContractNumberBox.visibility = android.view.View.VISIBLE
                        binding.tvContractNumber.text = contractNo

                        // Copy the contract number on tap
                        binding.layoutContractNumberBox.setOnClickListener {
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("GeM Contract Number", contractNo)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(this@TenderDetailActivity, "Contract Number copied: $contractNo", Toast.LENGTH_SHORT).show()
                        }

                        // Show contract PDF Download button only on award
                        binding.btnDownloadContractPdf.visibility = android.view.View.VISIBLE
                        binding.btnDownloadContractPdf.setOnClickListener {
                            lifecycleScope.launch {
                                DocumentDownloadHelper.downloadAndOpen(
                                    this@TenderDetailActivity,
                                    "api/v1/gem/contract/$targetId/download",
                                    "GeM_Contract_$contractNo.pdf",
                                    "application/pdf"
                                )
                            }
                        }
                    } else {
                        binding.layoutContractNumberBox.visibility = android.view.View.GONE
                        binding.btnDownloadContractPdf.visibility = android.view.View.GONE
                    }

                    // Summarise up to 12 remaining result fields as "Label: value" lines
                    val lines = data.entries.filter { it.key != "contract" && it.key != "technical_evaluation" && it.key != "financial_evaluation" && it.value.toString().isNotBlank() && it.value.toString() != "null" }.take(12).joinToString("\n") {
                        "${it.key.replace('_', ' ').replaceFirstChar { char -> char.uppercase() }}: ${it.value}"
                    }
                    
                    binding.layoutBidResultPanel.visibility = android.view.View.VISIBLE
                    // The summary skips the contract and both evaluation keys and any value whose
                    // text is blank or "null", then keeps at most 12 entries; a key such as
                    // "stage_step" becomes "Stage step: 4". If nothing is left, a status line is
                    // shown instead.
                    binding.tvBidResultSummary.text = lines.ifBlank { "Evaluation record fetched. Bid Status: ${t.evaluationStatus ?: t.status ?: "Available"}" }
                } else {
                    binding.layoutContractNumberBox.visibility = android.view.View.GONE
                    binding.btnDownloadContractPdf.visibility = android.view.View.GONE
                    // The exception message is shown when there is one; otherwise the fixed
                    // not-yet-published text is used, and the panel still opens to display it.
                    val msg = res.exceptionOrNull()?.message ?: "Evaluation details not yet published for this bid."
                    binding.layoutBidResultPanel.visibility = android.view.View.VISIBLE
                    binding.tvBidResultSummary.text = msg
                    Toast.makeText(this@TenderDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Reads the saved state from PreferencesManager on each call rather than caching it, so the
     * icon always matches what toggleBookmark stored.
     */
    private fun updateBookmarkIcon(tenderId: String) {
        val isSaved = prefsManager.isTenderSaved(tenderId)
        val iconRes = if (isSaved) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
        binding.btnBookmark.setImageResource(iconRes)
    }
}
