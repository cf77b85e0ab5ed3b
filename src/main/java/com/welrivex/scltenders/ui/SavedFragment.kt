/*
 * Lists the tenders returned by PreferencesManager inside a fragment, and shows an empty-state
 * layout instead when there are none. The view binding exists only from onCreateView until
 * onDestroyView. loadSavedTenders can also run from the adapter's bookmark callback, so it checks
 * the binding before touching any view. The list is re-read on every resume and on each bookmark
 * change the adapter reports. Tapping an item opens TenderDetailActivity with the tender as an
 * extra, and the explore button asks MainActivity to switch to the search tab.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrivex.scltenders.R
import com.welrivex.scltenders.databinding.FragmentSavedBinding
import com.welrivex.scltenders.ui.adapter.TenderAdapter
import com.welrivex.scltenders.util.PreferencesManager

class SavedFragment : Fragment() {

    private var _binding: FragmentSavedBinding? = null
    /**
     * Reading this outside the window between onCreateView and onDestroyView throws, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    private lateinit var tenderAdapter: TenderAdapter
    private lateinit var prefsManager: PreferencesManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSavedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before the adapter is built, because the adapter's bookmark callback
        // calls loadSavedTenders, which reads prefsManager.
        prefsManager = PreferencesManager(requireContext())
        setupRecyclerView()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        loadSavedTenders()
    }

    private fun setupRecyclerView() {
        tenderAdapter = TenderAdapter(
            onBookmarkChanged = { _, _ -> loadSavedTenders() },
            onItemClick = { tender ->
                val intent = Intent(requireContext(), TenderDetailActivity::class.java)
                intent.putExtra("tender_data", tender)
                startActivity(intent)
            }
        )
        binding.rvSavedTendersList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tenderAdapter
        }
    }

    private fun setupListeners() {
        binding.btnExploreBidsFromSaved.setOnClickListener {
            (activity as? MainActivity)?.switchTab(R.id.nav_search)
        }
    }

    fun loadSavedTenders() {
        // The method is public and also runs from the bookmark callback, so it returns early once
        // the view is destroyed.
        if (_binding == null) return
        val savedList = prefsManager.getSavedTenders()
        tenderAdapter.updateList(savedList)
        // For example, three stored tenders show "3 Saved", and an empty list shows the empty
        // layout instead of the list.
        binding.tvSavedCountBadge.text = "${savedList.size} Saved"
        
        val isEmpty = savedList.isEmpty()
        binding.layoutSavedEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvSavedTendersList.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here drops the references to views that are gone; later calls to
        // loadSavedTenders then stop at the null check.
        _binding = null
    }
}
