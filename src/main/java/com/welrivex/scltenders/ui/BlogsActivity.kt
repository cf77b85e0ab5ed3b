/*
 * Shows a paged, searchable list of blog guides and an in-place article reader inside one
 * activity, switching between two panels instead of opening a new screen. Search submissions,
 * category chips and Load More all go through fetchBlogs, which appends each page to loadedItems
 * and redraws every card from that list. Tapping a card or a related link calls openArticle, which
 * fetches the full article, builds the reader panel in code and then hides the list panel. The
 * page, query, category and generation fields are shared state: each fetch reads them at launch
 * and checks them again when its response returns.
 */
package com.welrivex.scltenders.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.welrivex.scltenders.databinding.ActivityBlogsBinding
import com.welrivex.scltenders.model.BlogArticleDto
import com.welrivex.scltenders.model.BlogSummaryDto
import com.welrivex.scltenders.model.BlogCategoryDto
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.util.UiInsetsHelper
import kotlinx.coroutines.launch

class BlogsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBlogsBinding
    /**
     * Null means no category filter. A chip click sets this value and starts a reset fetch, and it
     * is passed to getBlogs unchanged.
     */
    private var selectedCategorySlug: String? = null
    /**
     * Trimmed search text; ifBlank turns a blank value into a null search parameter, so an empty
     * box lists every guide.
     */
    private var currentQuery: String = ""
    /**
     * Pages are 1-based. Load More raises this value before it fetches, and a failed page lowers it
     * again so the next tap asks for that page once more.
     */
    private var currentPage = 1
    /** Raised by each reset, so a page that lands after a new search or category is dropped. */
    private var fetchGeneration = 0
    /**
     * Taken from each successful response. With 3 total pages, Load More stays visible after pages
     * 1 and 2 and hides after page 3.
     */
    private var totalPages = 1
    /**
     * Holds every page fetched since the last reset, and renderBlogCards rebuilds the whole feed
     * from it each time.
     */
    private val loadedItems = mutableListOf<BlogSummaryDto>()
    /**
     * Set by the first non-empty category list, so the chips are built once and later pages or
     * searches do not rebuild them and re-check "All Guides".
     */
    private var categoriesBuilt = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. The per-view insets below need the binding, so they come
        // after setContentView.
        UiInsetsHelper.setupEdgeToEdge(this, applyPaddingTop = true, applyPaddingBottom = true)
        super.onCreate(savedInstanceState)
        binding = ActivityBlogsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The list header and list scroll view get the system-bar insets, while the reader scroll
        // view below gets only bottom navigation padding.
        UiInsetsHelper.applyTopAndBottomInsets(
            headerView = binding.topToolbarBlogs,
            scrollView = binding.scrollBlogsList,
            includeBottomNav = true
        )
        UiInsetsHelper.applyBottomNavBarPadding(binding.scrollBlogReader, includeSystemTopInset = false)

        binding.btnBackBlogs.setOnClickListener {
            handleBack()
        }

        // Both system back and the toolbar back button go through handleBack, so they behave the
        // same way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

        // Only the IME search action runs a query and consumes the event. Returning false for
        // other actions leaves them to default handling.
        binding.etSearchBlogs.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentQuery = binding.etSearchBlogs.text?.toString()?.trim() ?: ""
                fetchBlogs(reset = true)
                true
            } else false
        }

        binding.btnLoadMoreBlogs.setOnClickListener {
            // Does nothing on the last page. The page is raised before the fetch, and fetchBlogs
            // lowers it again if that page fails.
            if (currentPage < totalPages) {
                currentPage++
                fetchBlogs(reset = false)
            }
        }

        // The first load runs with an empty query and no category.
        fetchBlogs(reset = true)
    }

    /**
     * Back works in two levels: from the reader it returns to the list, and from the list it
     * finishes the activity.
     */
    private fun handleBack() {
        if (binding.scrollBlogReader.visibility == View.VISIBLE) {
            binding.scrollBlogReader.visibility = View.GONE
            binding.layoutBlogsListMode.visibility = View.VISIBLE
        } else {
            finish()
        }
    }

    /**
     * Reset starts over at page 1 with an empty list and a new generation, while a non-reset call
     * appends the next page. Example: a search raises the generation from 1 to 2 while page 2 is
     * loading, so the page 2 response sees 1 != 2 and leaves loadedItems alone.
     */
    private fun fetchBlogs(reset: Boolean) {
        if (reset) {
            currentPage = 1
            loadedItems.clear()
            fetchGeneration++
        }
        val generation = fetchGeneration
        binding.pbBlogsLoading.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // Resolves the API environment once before the first request. An exception here
                // lands in the catch block like any request failure.
                if (!ApiClient.isEnvironmentResolved) ApiClient.resolveActiveEnvironment()
                val res = ApiClient.service.getBlogs(
                    search = currentQuery.ifBlank { null },
                    category = selectedCategorySlug,
                    sort = "latest",
                    page = currentPage,
                    pageSize = 20
                )
                // Sits after the suspended request and before any state or UI change, so a stale
                // response changes nothing.
                if (generation != fetchGeneration) return@launch

                // A page counts as loaded only with an HTTP success, a non-null body and the
                // body's own success flag.
                if (res.isSuccessful && res.body() != null && res.body()!!.success) {
                    val payload = res.body()!!
                    totalPages = payload.totalPages
                    
                    // Shows the total across all pages, not the number loaded so far.
                    binding.tvBlogsSubtitle.text = "${payload.total} Expert Procurement Guides (Native Reader)"

                    if (!categoriesBuilt && payload.categories.isNotEmpty()) {
                        categoriesBuilt = true
                        buildCategoryChips(payload.categories)
                    }

                    // Appends rather than replaces. After a reset the list is already empty, so it
                    // then holds just the first page.
                    loadedItems.addAll(payload.items)
                    renderBlogCards()

                    binding.btnLoadMoreBlogs.visibility = if (currentPage < totalPages) View.VISIBLE else View.GONE
                } else {
                    // Rolls back only for Load More, since a reset always asks for page 1.
                    if (!reset) currentPage--
                    Toast.makeText(this@BlogsActivity, "Could not load Knowledge Centre guides.", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // A stale failure is dropped, so its rollback cannot lower the page counter that a
                // newer load is using.
                if (generation != fetchGeneration) return@launch
                if (!reset) currentPage--
                Toast.makeText(this@BlogsActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The spinner is hidden whether the request succeeded, failed, or threw, unless a
                // newer load has taken over.
                if (generation == fetchGeneration) binding.pbBlogsLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the chip group, then adds "All Guides" checked with a null slug, followed by one
     * unchecked chip per category. A category with shortLabel "Bids" and count 12 reads "Bids
     * (12)".
     */
    private fun buildCategoryChips(cats: List<BlogCategoryDto>) {
        val container = binding.cgBlogCategories
        container.removeAllViews()

        fun addChip(label: String, slug: String?, checked: Boolean) {
            val chip = Chip(this).apply {
                text = label
                isCheckable = true
                this.isChecked = checked
                setOnClickListener {
                    selectedCategorySlug = slug
                    // Any chip, including the one already selected, reloads from page 1 with the
                    // current search text.
                    fetchBlogs(reset = true)
                }
            }
            container.addView(chip)
        }

        addChip("All Guides", null, true)
        for (c in cats) {
            addChip("${c.shortLabel} (${c.count})", c.slug, false)
        }
    }

    /**
     * Rebuilds the entire feed from loadedItems on every page, and shows a hint text instead when
     * the list is empty. Sizes are dp values times density d: at density 2.0, the 10 dp card
     * margin becomes 20 px.
     */
    private fun renderBlogCards() {
        val feed = binding.layoutBlogsFeed
        feed.removeAllViews()
        val d = resources.displayMetrics.density

        if (loadedItems.isEmpty()) {
            feed.addView(TextView(this).apply {
                text = "No matching guides found. Try clearing your search."
                textSize = 14f
                setTextColor(0xFF66738B.toInt())
                setPadding(16, 48, 16, 48)
            })
            return
        }

        for (art in loadedItems) {
            val card = MaterialCardView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = (10 * d).toInt() }
                radius = 16f * d
                cardElevation = 0f
                strokeWidth = (1 * d).toInt()
                strokeColor = 0xFFE6EAF2.toInt()
                setCardBackgroundColor(0xFFFFFFFF.toInt())
                isClickable = true
                isFocusable = true
                // Each card captures its own article's slug for the detail request.
                setOnClickListener { openArticle(art.slug) }
            }

            val inner = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                val p = (15 * d).toInt()
                setPadding(p, p, p, p)
            }

            val meta = TextView(this).apply {
                text = "${art.category.uppercase()}  ·  ${art.readingTimeMin} MIN READ"
                textSize = 10f
                setTypeface(null, Typeface.BOLD)
                setTextColor(0xFF4263EB.toInt())
            }

            val title = TextView(this).apply {
                text = art.title
                textSize = 15f
                setTypeface(null, Typeface.BOLD)
                setTextColor(0xFF17233F.toInt())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = (6 * d).toInt() }
            }

            val excerpt = TextView(this).apply {
                text = art.excerpt
                textSize = 12.5f
                // Long excerpts are cut to three lines so the cards keep similar heights.
                maxLines = 3
                setTextColor(0xFF66738B.toInt())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = (5 * d).toInt() }
            }

            val readMore = TextView(this).apply {
                text = "Read Guide →"
                textSize = 12f
                setTypeface(null, Typeface.BOLD)
                setTextColor(0xFF102C50.toInt())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = (8 * d).toInt() }
            }

            inner.addView(meta)
            inner.addView(title)
            inner.addView(excerpt)
            inner.addView(readMore)
            card.addView(inner)
            feed.addView(card)
        }
    }

    /**
     * Also used by the related links inside the reader, so the reader content is replaced in
     * place. On any failure the current panel stays as it is and a toast appears.
     */
    private fun openArticle(slug: String) {
        binding.pbBlogsLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val res = ApiClient.service.getBlogDetail(slug)
                val parsed = res.body()?.article
                // Needs both an HTTP success and a non-null article. A missing related list
                // becomes an empty list.
                if (res.isSuccessful && parsed != null) {
                    renderArticleReader(parsed, res.body()?.related ?: emptyList())
                } else {
                    Toast.makeText(this@BlogsActivity, "Article unavailable.", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@BlogsActivity, "Load error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                binding.pbBlogsLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the reader body and adds, in a fixed order, the meta line, heading, byline, the
     * content sections, FAQs and related links. It then swaps the panels.
     */
    private fun renderArticleReader(art: BlogArticleDto, related: List<BlogSummaryDto>) {
        val body = binding.layoutBlogReaderBody
        body.removeAllViews()
        val d = resources.displayMetrics.density
        val headingInk = 0xFF102C50.toInt()
        val ink = 0xFF17233F.toInt()

        // Drops blank bullets and skips the section, header included, when none are left. Items
        // are numbered only when more than one remains: ["a", "", "b"] gives "1. a" and "2. b",
        // while ["only"] stays "only".
        fun addSection(header: String, bullets: List<String>?) {
            val filtered = bullets?.filter { it.isNotBlank() } ?: emptyList()
            if (filtered.isEmpty()) return
            body.addView(TextView(this).apply {
                text = header
                textSize = 15.5f
                setTypeface(null, Typeface.BOLD)
                setTextColor(headingInk)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (14 * d).toInt()
                    bottomMargin = (4 * d).toInt()
                }
            })
            filtered.forEachIndexed { i, b ->
                body.addView(TextView(this).apply {
                    text = if (filtered.size > 1) "${i + 1}. $b" else b
                    textSize = 13.5f
                    setTextColor(ink)
                    setLineSpacing(3f * d, 1.15f)
                    setPadding(0, (3 * d).toInt(), 0, (4 * d).toInt())
                })
            }
        }

        // Meta header
        body.addView(TextView(this).apply {
            text = "${art.category.uppercase()}  ·  ${art.readingTimeMin} MIN READ"
            textSize = 11f
            setTypeface(null, Typeface.BOLD)
            setTextColor(0xFF4263EB.toInt())
        })

        body.addView(TextView(this).apply {
            // Uses h1 when present and falls back to the title when it is null.
            text = art.h1 ?: art.title
            textSize = 20f
            setTypeface(null, Typeface.BOLD)
            setTextColor(ink)
            setPadding(0, (6 * d).toInt(), 0, (6 * d).toInt())
        })

        body.addView(TextView(this).apply {
            // A null publishedAt leaves "Updated " with nothing after it.
            text = "By ${art.authorName ?: "Example Procurement Editorial Desk"} · Updated ${art.publishedAt ?: ""}"
            textSize = 11.5f
            setTextColor(0xFF66738B.toInt())
            setPadding(0, 0, 0, (12 * d).toInt())
        })

        // Article sections
        val sections = art.sections
        // listOfNotNull wraps the single-string fields, so a null field becomes an empty list and
        // its section is skipped.
        addSection("Overview", listOfNotNull(sections?.intro))
        addSection("Why It Matters for Bidders", listOfNotNull(sections?.whyItMatters))
        addSection("Detailed Explanation", sections?.explanation)
        addSection("Eligibility & Pre-Conditions", sections?.eligibility)
        addSection("Step-by-Step Procedure", sections?.steps)
        addSection("Required Documents Checklist", sections?.documents)
        addSection("Common Mistakes to Avoid", sections?.commonMistakes)
        addSection("Exceptions & Special Clauses", sections?.exceptions)
        addSection("Additional Notes", listOfNotNull(sections?.customBody))

        val faqsList = sections?.faqs ?: emptyList()
        if (faqsList.isNotEmpty()) {
            // Each FAQ becomes one item with the question and answer on two lines, numbered when
            // there is more than one.
            addSection("Frequently Asked Questions", faqsList.map { "Q: ${it.q}\n   A: ${it.a}" })
        }

        // Related guides at the bottom
        if (related.isNotEmpty()) {
            body.addView(TextView(this).apply {
                text = "Related Procurement Guides"
                textSize = 15f
                setTypeface(null, Typeface.BOLD)
                setTextColor(0xFF102C50.toInt())
                setPadding(0, (18 * d).toInt(), 0, (8 * d).toInt())
            })
            for (rel in related) {
                body.addView(TextView(this).apply {
                    text = "• ${rel.title} →"
                    textSize = 13.5f
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(0xFF4263EB.toInt())
                    setPadding(0, (6 * d).toInt(), 0, (6 * d).toInt())
                    // Opening a related guide goes back through openArticle and rebuilds this same
                    // reader.
                    setOnClickListener { openArticle(rel.slug) }
                })
            }
        }

        // Switch visibility panels
        binding.layoutBlogsListMode.visibility = View.GONE
        binding.scrollBlogReader.visibility = View.VISIBLE
        // Scrolls back to the top so a new article, including one opened from a related link
        // further down, starts at its heading.
        binding.scrollBlogReader.scrollTo(0, 0)
    }
}
