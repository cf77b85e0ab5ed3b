/*
 * A full-screen activity that lists the tenders returned by PreferencesManager, with an
 * empty-state layout when none exist. Edge-to-edge setup runs before super.onCreate. After the
 * content is set, status bar and navigation bar insets are applied as padding to the toolbar and
 * the list. The list is reloaded in onResume, so changes made while the activity was in the
 * background appear when the user returns. Tapping an item opens TenderDetailActivity.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrivex.scltenders.databinding.ActivitySavedTendersBinding
import com.welrivex.scltenders.ui.adapter.TenderAdapter
import com.welrivex.scltenders.util.PreferencesManager
import com.welrivex.scltenders.util.UiInsetsHelper

class SavedTendersActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySavedTendersBinding
    private lateinit var tenderAdapter: TenderAdapter
    private lateinit var prefsManager: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        UiInsetsHelper.setupEdgeToEdge(this, darkBackground = false)
        super.onCreate(savedInstanceState)
        binding = ActivitySavedTendersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarSaved)
        UiInsetsHelper.applyBottomNavBarPadding(binding.rvSavedTenders)

        prefsManager = PreferencesManager(this)
        setupRecyclerView()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        loadSavedTenders()
    }

    private fun setupRecyclerView() {
        // No bookmark callback is passed here, unlike in SavedFragment, so the list refreshes only
        // in onResume.
        tenderAdapter = TenderAdapter(
            onItemClick = { tender ->
                val intent = Intent(this, TenderDetailActivity::class.java)
                intent.putExtra("tender_data", tender)
                intent.putExtra("tender", tender)
                intent.putExtra("tender_id", tender.id)
                startActivity(intent)
            }
        )
        binding.rvSavedTenders.apply {
            layoutManager = LinearLayoutManager(this@SavedTendersActivity)
            adapter = tenderAdapter
        }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun loadSavedTenders() {
        val list = prefsManager.getSavedTenders()
        tenderAdapter.updateList(list)
        // The label is lowercase here, unlike the fragment's "Saved" badge; for example, two
        // tenders show "2 saved".
        binding.tvSavedCount.text = "${list.size} saved"
        // Only one of the empty layout and the list is visible at a time, chosen by whether the
        // list is empty.
        if (list.isEmpty()) {
            binding.layoutEmptySaved.visibility = View.VISIBLE
            binding.rvSavedTenders.visibility = View.GONE
        } else {
            binding.layoutEmptySaved.visibility = View.GONE
            binding.rvSavedTenders.visibility = View.VISIBLE
        }
    }
}
