package com.welrivex.scltenders.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welrivex.scltenders.R
import com.welrivex.scltenders.auth.AuthActivity
import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.databinding.ActivityMainBinding
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.util.UiInsetsHelper
import com.welrivex.scltenders.viewmodel.TenderViewModel
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var sessionManager: SessionManager
    
    private val viewModel: TenderViewModel by viewModels()

    // The main tabs. They are created once, added to the fragment container, and
    // shown/hidden on switch, so each tab keeps its own state. On recreation the restored tabs
    // take their places.
    private var homeFragment = HomeFragment()
    private var searchFragment = SearchFragment()
    private var resultsFragment = ResultsFragment()
    private var toolsFragment = ToolsFragment()
    private var profileFragment = ProfileFragment()
    private var activeFragment: Fragment = homeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enable edge-to-edge support for bottom nav
        UiInsetsHelper.setupEdgeToEdge(this, true, true)
        super.onCreate(savedInstanceState)
        
        sessionManager = SessionManager(this)
        
        if (!sessionManager.isSignedIn()) {
            routeToAuth(null)
            // Returning here leaves binding uninitialized, so no view setup or validation runs.
            return
        }
        
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyMainInsets()

        // Tabs are only created on a fresh start; the four inactive tabs stay
        // hidden until selected.
        setupFragments(savedInstanceState)
        setupBottomNavigation()

        // The cached user is only a snapshot; the server check is authoritative.
        lifecycleScope.launch {
            // Resolve the environment first, then validate the session.
            ApiClient.resolveActiveEnvironment(!ApiClient.isEnvironmentResolved)
            // Validation is started from the same coroutine, so it begins only after environment
            // resolution returns.
            validateSessionInBackground()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!::sessionManager.isInitialized) return
        if (!sessionManager.isSignedIn()) {
            routeToAuth(null)
            return
        }
        validateSessionInBackground()
    }

    /**
     * Keeps the bottom navigation above the system navigation bar by padding it
     * with the navigation bar inset.
     */
    private fun applyMainInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNav) { v, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, sys.bottom)
            // CONSUMED stops the insets from reaching the navigation view's children.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores its own tabs, so adding them again would
        // duplicate them; the fields and the active tab point at the restored ones instead.
        if (savedInstanceState != null) {
            val fm = supportFragmentManager
            homeFragment = fm.findFragmentByTag("home") as HomeFragment
            searchFragment = fm.findFragmentByTag("search") as SearchFragment
            resultsFragment = fm.findFragmentByTag("results") as ResultsFragment
            toolsFragment = fm.findFragmentByTag("tools") as ToolsFragment
            profileFragment = fm.findFragmentByTag("profile") as ProfileFragment
            activeFragment = listOf(homeFragment, searchFragment, resultsFragment, toolsFragment, profileFragment).first { !it.isHidden }
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, profileFragment, "profile").hide(profileFragment)
            .add(R.id.fragmentContainer, toolsFragment, "tools").hide(toolsFragment)
            .add(R.id.fragmentContainer, resultsFragment, "results").hide(resultsFragment)
            .add(R.id.fragmentContainer, searchFragment, "search").hide(searchFragment)
            .add(R.id.fragmentContainer, homeFragment, "home")
            .commit()
        activeFragment = homeFragment
    }

    private fun setupBottomNavigation() {
        binding.bottomNav.setOnItemSelectedListener { item ->
            val target = when (item.itemId) {
                R.id.nav_home -> homeFragment
                R.id.nav_search -> searchFragment
                R.id.nav_results -> resultsFragment
                R.id.nav_tools -> toolsFragment
                R.id.nav_profile -> profileFragment
                else -> return@setOnItemSelectedListener false
            }
            // Identity comparison makes reselecting the current tab a no-op.
            if (target !== activeFragment) {
                supportFragmentManager.beginTransaction()
                    .hide(activeFragment)
                    .show(target)
                    .commit()
                activeFragment = target
            }
            // Returning true marks the item selected. Unknown ids return false and leave the
            // selection unchanged.
            true
        }
    }

    fun switchTab(itemId: Int) { navigateToTab(itemId) }

    /** Switches to the Search tab; defers field focus until the tab is laid out. */
    fun navigateToSearchTab() {
        binding.bottomNav.selectedItemId = R.id.nav_search
        // commit() is asynchronous, so the focus call is posted to run after the show transaction
        // queued by the selection listener.
        binding.root.post {
            if (searchFragment.isAdded) {
                searchFragment.focusSearch()
            }
        }
    }

    fun navigateToTab(menuItemId: Int) {
        binding.bottomNav.selectedItemId = menuItemId
    }

    /** Selects the tool sub-tab once the Tools tab has been shown. */
    fun navigateToToolsTab(subTabIndex: Int) {
        binding.bottomNav.selectedItemId = R.id.nav_tools
        binding.root.post {
            if (toolsFragment.isAdded) {
                toolsFragment.selectToolTab(subTabIndex)
            }
        }
    }

    private fun validateSessionInBackground() {
        lifecycleScope.launch {
            try {
                if (!ApiClient.isEnvironmentResolved) {
                    // onResume can start this before the resolution launched in onCreate finishes,
                    // so the environment is resolved here as well when still unresolved.
                    ApiClient.resolveActiveEnvironment(false)
                }

                val response = ApiClient.service.getAuthMe()

                when {
                    // A 401 is checked before isSuccessful. Any other failed response matches no
                    // branch and leaves the local session as it is.
                    response.code() == 401 -> {
                        sessionManager.clearUser()
                        routeToAuth("Session expired or signed in on another device.")
                    }
                    response.isSuccessful && response.body() != null -> {
                        ApiClient.markConnected()
                        val body = response.body()!!
                        // Either the authenticated flag or a returned user is enough to keep the
                        // session. Only when both are missing is the user signed out.
                        if (body.authenticated || body.user != null) {
                            body.user?.let { sessionManager.saveUserProfile(it) }
                            body.subscription?.let { sessionManager.saveSubscription(it) }
                            sessionManager.saveTwoSearchQuotas(body.quotas)
                            // The isAdded checks skip tabs that are not added yet.
                            if (homeFragment.isAdded) homeFragment.refreshHeaderFromSession()
                            if (profileFragment.isAdded) profileFragment.refreshFromSession()
                        } else {
                            sessionManager.clearUser()
                            routeToAuth(body.error ?: "Please sign in again.")
                        }
                    }
                }
            } catch (_: Exception) {
                // On any failure the local session is kept.
            }
        }
    }

    private fun routeToAuth(notice: String?) {
        startActivity(
            Intent(this, AuthActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK removes this task's activities, so Back cannot return
                // here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // A blank notice is dropped, so AuthActivity receives no "auth_notice" extra.
                if (!notice.isNullOrBlank()) putExtra("auth_notice", notice)
            }
        )
        finish()
    }
}
