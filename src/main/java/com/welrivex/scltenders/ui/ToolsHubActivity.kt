/*
 * Shows the tools from NativeToolCatalog as a searchable list that can be filtered by category,
 * and opens ToolWorkspaceActivity for the tapped tool. Two fields, selectedCategory and
 * currentQuery, hold the filter state. Chip clicks and search keystrokes each update one of them
 * and then call renderToolCards, which clears the container and rebuilds it from both. onCreate
 * must set selectedCategory before building chips, because each chip's initial checked state is
 * read from it. Cards and headers are built in code, with dp sizes turned into pixels through the
 * screen density.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.welrivex.scltenders.databinding.ActivityToolsHubBinding
import com.welrivex.scltenders.tools.NativeToolCatalog
import com.welrivex.scltenders.tools.NativeToolSpec
import com.welrivex.scltenders.tools.ToolCategory
import com.welrivex.scltenders.util.UiInsetsHelper

class ToolsHubActivity : AppCompatActivity() {

    private lateinit var binding: ActivityToolsHubBinding
    /**
     * Null stands for the "All" filter; otherwise only tools whose category equals this value are
     * rendered.
     */
    private var selectedCategory: ToolCategory? = null
    /**
     * Holds the trimmed search text, which is passed to NativeToolCatalog.search on every render.
     */
    private var currentQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the window is set up before the activity's own creation
        // runs.
        UiInsetsHelper.setupEdgeToEdge(this, true, true)
        super.onCreate(savedInstanceState)
        binding = ActivityToolsHubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply top + bottom insets
        UiInsetsHelper.applyTopAndBottomInsets(
            binding.topToolbarToolsHub,
            binding.scrollToolsList,
            true
        )

        binding.btnBackToolsHub.setOnClickListener { finish() }

        // Pre-filter category passed in the intent
        val preCat = intent.getStringExtra("category")
        // A missing extra gives null, and so does an id that matches no entry, so in both cases
        // the hub opens on "All".
        selectedCategory = ToolCategory.entries.find { it.id == preCat }

        val toolCount = NativeToolCatalog.allTools.size
        binding.tvToolsCountBadge.text = "$toolCount Interactive Native Tools (100% In-App)"

        // renderToolCards is called once here because the text watcher only fires when the text
        // changes, not on the first display.
        buildCategoryChips()
        setupSearch()
        renderToolCards()
    }

    private fun buildCategoryChips() {
        val group = binding.cgToolCategories
        // Clearing first means a repeated call replaces the chips instead of adding duplicates.
        group.removeAllViews()

        fun makeChip(label: String, cat: ToolCategory?, checked: Boolean): Chip {
            return Chip(this).apply {
                text = label
                isCheckable = true
                isChecked = checked
                setOnClickListener {
                    // The captured cat is null for the "All" chip, which clears the category
                    // filter but keeps the current search query.
                    selectedCategory = cat
                    renderToolCards()
                }
            }
        }
        // 'All' chip
        group.addView(makeChip("All (${NativeToolCatalog.allTools.size})", null, selectedCategory == null))
        // The counts come from the whole catalog, so they do not change as the search text narrows
        // the list.
        ToolCategory.entries.forEach { cat ->
            val cnt = NativeToolCatalog.byCategory(cat).size
            group.addView(makeChip("${cat.title} ($cnt)", cat, selectedCategory == cat))
        }
    }

    private fun setupSearch() {
        binding.etSearchTools.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke; a null value becomes "", and input made only of spaces
                // trims to "".
                currentQuery = s?.toString()?.trim() ?: ""
                renderToolCards()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun renderToolCards() {
        val container = binding.layoutToolsContainer
        // Every call rebuilds the container from scratch, so no view from an earlier filter
        // survives.
        container.removeAllViews()

        // A tool must match the query and the selected category. For example, with a query and one
        // category chip selected, only matching tools of that category remain.
        val list = NativeToolCatalog.search(currentQuery).filter {
            selectedCategory == null || it.category == selectedCategory
        }
        
        if (list.isEmpty()) {
            val empty = TextView(this)
            empty.text = "No matching tools found for \"$currentQuery\". Clear search or switch category."
            empty.textSize = 14f
            empty.setTextColor(0xFF66738B.toInt())
            // These padding values are raw pixels and are not scaled by density, unlike the card
            // sizes below.
            empty.setPadding(16, 48, 16, 48)
            container.addView(empty)
            return
        }

        // Group results by category
        val grouped = list.groupBy { it.category }
        // Density converts dp to pixels; at density 2.0, 10 dp becomes 20 px and 16 dp of radius
        // becomes 32 px.
        val dp = resources.displayMetrics.density

        grouped.forEach { (category, tools) ->
            // Category Section Header
            val header = TextView(this).apply {
                text = "${category.title} (${tools.size})"
                textSize = 15f
                setTypeface(null, Typeface.BOLD)
                setTextColor(0xFF102C50.toInt())
                setPadding((4 * dp).toInt(), (10 * dp).toInt(), 0, (2 * dp).toInt())
            }
            val sub = TextView(this).apply {
                text = category.subtitle
                textSize = 11.5f
                setTextColor(0xFF66738B.toInt())
                setPadding((4 * dp).toInt(), 0, 0, (10 * dp).toInt())
            }
            container.addView(header)
            container.addView(sub)

            // Cards for this category
            tools.forEach { spec -> container.addView(createToolCard(spec, dp)) }
        }
    }

    private fun createToolCard(spec: NativeToolSpec, dp: Float): MaterialCardView {
        val card = MaterialCardView(this)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The bottom margin spaces the cards apart, because the container adds no gaps of its own.
        lp.bottomMargin = (10 * dp).toInt()
        card.layoutParams = lp
        card.radius = 16f * dp
        card.cardElevation = 0f
        card.strokeWidth = (1 * dp).toInt()
        card.strokeColor = 0xFFE6EAF2.toInt()
        card.setCardBackgroundColor(0xFFFFFFFF.toInt())
        card.isClickable = true
        card.isFocusable = true

        // Only spec.id is passed, under the "tool_id" extra, so the workspace screen must look the
        // tool up by that id.
        card.setOnClickListener {
            val intent = Intent(this, ToolWorkspaceActivity::class.java)
            intent.putExtra("tool_id", spec.id)
            startActivity(intent)
        }

        // Inner layout
        val inner = LinearLayout(this)
        inner.orientation = LinearLayout.VERTICAL
        val p = (14 * dp).toInt()
        inner.setPadding(p, p, p, p)

        // Top row (category badge + open hint)
        val topRow = LinearLayout(this)
        topRow.orientation = LinearLayout.HORIZONTAL
        topRow.gravity = Gravity.CENTER_VERTICAL

        val catPill = TextView(this).apply {
            text = spec.category.title.uppercase()
            textSize = 9.5f
            setTypeface(null, Typeface.BOLD)
            setTextColor(spec.category.accentColor)
            setBackgroundColor(spec.category.bgColor)
            setPadding((8 * dp).toInt(), (3 * dp).toInt(), (8 * dp).toInt(), (3 * dp).toInt())
        }
        val openHint = TextView(this).apply {
            text = "Open Tool →"
            textSize = 11.5f
            setTypeface(null, Typeface.BOLD)
            setTextColor(0xFF4263EB.toInt())
            val hlp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            hlp.marginStart = (8 * dp).toInt()
            layoutParams = hlp
        }
        val spacer = View(this).apply {
            // A width of zero with weight 1 takes all the space left in the row, which pushes
            // openHint to the right edge.
            layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
        }
        topRow.addView(catPill)
        topRow.addView(spacer)
        topRow.addView(openHint)

        // Title
        val title = TextView(this).apply {
            text = spec.name
            textSize = 14.5f
            setTypeface(null, Typeface.BOLD)
            setTextColor(0xFF17233F.toInt())
            val tlp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tlp.topMargin = (8 * dp).toInt()
            layoutParams = tlp
        }

        // Description
        val desc = TextView(this).apply {
            text = spec.shortDesc
            textSize = 12f
            setTextColor(0xFF66738B.toInt())
            val dlp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dlp.topMargin = (4 * dp).toInt()
            layoutParams = dlp
        }

        inner.addView(topRow)
        inner.addView(title)
        inner.addView(desc)
        // The card gets a single child, the vertical layout, which stacks the badge row, the title
        // and the description.
        card.addView(inner)
        return card
    }
}
