/*
 * Shows a list of SuggestionItem rows in a RecyclerView and reports a tapped row through the
 * onItemClick callback passed at construction. updateList swaps the whole backing list and redraws
 * every row. Each holder then fills its row from the item at its position and picks an icon and
 * label from the item's source.
 */
package com.welrivex.scltenders.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrivex.scltenders.databinding.ItemSuggestionBinding
import com.welrivex.scltenders.model.SuggestionItem

class SuggestionAdapter(
    private var suggestions: List<SuggestionItem> = emptyList(),
    private val onItemClick: (SuggestionItem) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    /**
     * Replaces the list reference with the new one, then tells RecyclerView that every row
     * changed, so all rows rebind and no per-item animation runs.
     */
    fun updateList(newList: List<SuggestionItem>) {
        suggestions = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = ItemSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(suggestions[position])
    }

    override fun getItemCount() = suggestions.size

    inner class SuggestionViewHolder(private val binding: ItemSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SuggestionItem) {
            binding.tvSuggestionTitle.text = item.name
            
            // Subtitle description structure
            binding.tvSuggestionSubtitle.text = item.category ?: "Indian Government Registry"
            
            // Emoji/Type configuration
            val isContractor = item.source == "both" || item.source == "gem"
            // Only a source of exactly "both" or "gem" gets the building icon and the CONTRACTOR
            // label; any other value, null included, falls through to AUTHORITY.
            binding.tvSuggestionIcon.text = if (isContractor) "🏢" else "🏛"
            binding.tvSuggestionType.text = if (isContractor) "CONTRACTOR" else "AUTHORITY"

            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now and not the one it showed before.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
