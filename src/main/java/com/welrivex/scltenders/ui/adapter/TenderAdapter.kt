/*
 * Shows Tender cards in a RecyclerView, filling each card from the tender's fields and using fixed
 * fallback text wherever a field is null. The adapter holds only the current list. Bookmark state
 * is read from PreferencesManager on each bind and toggled there on click, and the optional
 * onBookmarkChanged callback then gets the new state. Card taps and the details button both go to
 * onItemClick, the copy button puts the bid number on the clipboard, and the download button
 * fetches the bid PDF through DocumentDownloadHelper.
 */
package com.welrivex.scltenders.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.ItemTenderCardBinding
import com.welrivex.scltenders.model.Tender
import com.welrivex.scltenders.util.DocumentDownloadHelper
import com.welrivex.scltenders.util.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TenderAdapter(
    private var tenders: List<Tender> = emptyList(),
    private val onBookmarkChanged: ((Tender, Boolean) -> Unit)? = null,
    private val onItemClick: (Tender) -> Unit
) : RecyclerView.Adapter<TenderAdapter.TenderViewHolder>() {

    /**
     * Swaps in the new list and redraws all cards; bookmark icons are read again from preferences
     * as each card rebinds.
     */
    fun updateList(newList: List<Tender>) {
        tenders = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TenderViewHolder {
        val binding = ItemTenderCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TenderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TenderViewHolder, position: Int) {
        holder.bind(tenders[position])
    }

    override fun getItemCount() = tenders.size

    inner class TenderViewHolder(private val binding: ItemTenderCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tender: Tender) {
            val context = binding.root.context
            val prefs = PreferencesManager(context)
            // Text form of bId when present, else the string id; feeds both the fallback bid
            // number and the PDF path and file name.
            val bIdText = tender.bId?.toString() ?: tender.id

            // Bookmarking Logic
            val isSaved = prefs.isTenderSaved(tender.id)
            // The icon is set in both branches because a recycled holder may still show the
            // previous tender's bookmark state.
            if (isSaved) {
                binding.btnBookmark.setImageResource(R.drawable.ic_bookmark_filled)
                binding.btnBookmark.setColorFilter(ContextCompat.getColor(context, R.color.brand_primary))
            } else {
                binding.btnBookmark.setImageResource(R.drawable.ic_bookmark)
                binding.btnBookmark.setColorFilter(ContextCompat.getColor(context, R.color.text_muted))
            }

            binding.btnBookmark.setOnClickListener {
                // toggleBookmark returns the state after the toggle, so the icon and toast follow
                // that result instead of the isSaved value read at bind time.
                val nowSaved = prefs.toggleBookmark(tender)
                if (nowSaved) {
                    binding.btnBookmark.setImageResource(R.drawable.ic_bookmark_filled)
                    binding.btnBookmark.setColorFilter(ContextCompat.getColor(context, R.color.brand_primary))
                    Toast.makeText(context, "Saved to Bookmarks", Toast.LENGTH_SHORT).show()
                } else {
                    binding.btnBookmark.setImageResource(R.drawable.ic_bookmark)
                    binding.btnBookmark.setColorFilter(ContextCompat.getColor(context, R.color.text_muted))
                    Toast.makeText(context, "Removed from Bookmarks", Toast.LENGTH_SHORT).show()
                }
                onBookmarkChanged?.invoke(tender, nowSaved)
            }

            // Portal Info & Status Chips
            binding.tvPortal.text = "GeM BID"
            binding.tvCategory.text = tender.category?.take(20) ?: "General"
            // An explicit govLevel wins; otherwise isStateGov must be exactly true for State Gov,
            // so both false and null show Central.
            binding.tvGovLevel.text = tender.govLevel ?: (if (tender.isStateGov == true) "State Gov" else "Central")
            val status = tender.status?.uppercase() ?: "ACTIVE"
            binding.tvStatus.text = status

            // Time left
            binding.tvTimeLeft.text = tender.timeLeft ?: tender.endDateFormatted ?: "Active"

            // Unique Bid Number
            val bidNumber = tender.bidNumber ?: tender.ref ?: "GEM/2026/B/${bIdText}"
            // bidNumber comes from bidNumber, then ref, then a template ending in bIdText, so a
            // bId of 123 with both text fields null ends in 123.
            binding.tvBidNumber.text = bidNumber
            binding.btnCopyBid.setOnClickListener {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("GeM Bid Number", bidNumber)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "Copied: $bidNumber", Toast.LENGTH_SHORT).show()
            }

            // Item / Organization Details
            binding.tvTitle.text = tender.itemName ?: tender.title ?: "Government GeM Procurement"
            val dept = tender.department ?: tender.organization ?: "Government Authority"
            val ministry = tender.ministry
            // Ministry is prefixed only when it is non-blank and differs from dept, so a ministry
            // A with dept B shows "A | B", and a ministry equal to dept is not shown twice.
            binding.tvDepartment.text = if (!ministry.isNullOrBlank() && ministry != dept) "$ministry | $dept" else dept

            // Consignee fields take priority over the general city and state; nulls are dropped
            // and blanks filtered, so a null city with state X gives just "X".
            val locationStr = listOfNotNull(
                tender.consigneeCity ?: tender.city,
                tender.consigneeState ?: tender.state
            ).filter { it.isNotBlank() }.joinToString(", ")
            binding.tvLocation.text = locationStr.ifBlank { "Pan India Consignee" }

            // Value & EMD row values
            binding.tvValue.text = tender.valueFormatted ?: "Not Disclosed"
            
            // Format EMD Rupees values
            val emdVal = tender.emdAmount
            // Order matters: a preformatted string wins, then MSME exemption, then an explicit
            // emdRequired of false, then a positive amount truncated to whole rupees (2500.75
            // shows ₹2500); a zero, negative or null amount ends as Exempt.
            binding.tvEmd.text = tender.emdFormatted ?: when {
                tender.msmeExemption == true -> "MSE Exempt"
                tender.emdRequired == false -> "Nil"
                emdVal != null && emdVal > 0.0 -> "₹${emdVal.toLong()}"
                else -> "Exempt"
            }

            // Years above zero are truncated to an integer (2.9 shows 2 Years); zero or null shows
            // No Min.
            binding.tvExperience.text = tender.experienceFormatted ?: 
                tender.experienceYears?.takeIf { it > 0.0 }?.let { "${it.toInt()} Years" } ?: "No Min"
            
            // Turnover in lakhs above zero is truncated the same way (15.5 shows ₹15 L); otherwise
            // Exempt.
            binding.tvTurnover.text = tender.turnoverFormatted ?: 
                tender.turnoverRequiredLakhs?.takeIf { it > 0.0 }?.let { "₹${it.toInt()} L" } ?: "Exempt"

            // PDF download; uses the lifecycle scope when the context has one
            binding.btnDownloadPdf.setOnClickListener {
                val safeId = if (bIdText.isNotBlank()) bIdText else tender.id
                // When the context is not a LifecycleOwner, each click builds its own scope that
                // runs the download on the main dispatcher.
                val coroutineScope = (context as? LifecycleOwner)?.lifecycleScope
                    ?: CoroutineScope(Dispatchers.Main)
                
                coroutineScope.launch {
                    DocumentDownloadHelper.downloadAndOpen(
                        context,
                        "api/v1/gem/download/$safeId/pdf",
                        "GeM_Bid_$safeId.pdf",
                        "application/pdf"
                    )
                }
            }

            // Delegate Details view
            binding.btnViewDetails.setOnClickListener {
                onItemClick(tender)
            }

            binding.root.setOnClickListener {
                onItemClick(tender)
            }
        }
    }
}
