package com.welrivex.scltenders.util

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge layout: the window draws behind the status and navigation bars, and each screen pads
 * the views that would otherwise sit under them by the system-bar insets.
 */
object UiInsetsHelper {

    /**
     * Call before setContentView. With applyPaddingTop or applyPaddingBottom set, the content root
     * takes those insets itself and consumes them, so the per-view helpers below then add nothing.
     * darkBackground picks light bar icons for screens drawn on a dark background.
     */
    fun setupEdgeToEdge(
        activity: Activity,
        applyPaddingTop: Boolean = false,
        applyPaddingBottom: Boolean = false,
        darkBackground: Boolean = false
    ) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !darkBackground
            isAppearanceLightNavigationBars = !darkBackground
        }
        if (applyPaddingTop || applyPaddingBottom) {
            val content = activity.findViewById<View>(android.R.id.content) ?: return
            ViewCompat.setOnApplyWindowInsetsListener(content) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    bars.left,
                    if (applyPaddingTop) bars.top else 0,
                    bars.right,
                    if (applyPaddingBottom) bars.bottom else 0
                )
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Pads the header by the status bar and, when includeBottomNav is set, the scrolling view by the
     * navigation bar. One view may serve as both.
     */
    fun applyTopAndBottomInsets(headerView: View, scrollView: View, includeBottomNav: Boolean) {
        if (headerView === scrollView) {
            padBySystemBars(headerView, top = true, bottom = includeBottomNav)
            return
        }
        padBySystemBars(headerView, top = true, bottom = false)
        if (includeBottomNav) padBySystemBars(scrollView, top = false, bottom = true)
    }

    fun applyTopStatusBarPadding(view: View) {
        padBySystemBars(view, top = true, bottom = false)
    }

    fun applyBottomNavBarPadding(view: View, includeSystemTopInset: Boolean = false) {
        padBySystemBars(view, top = includeSystemTopInset, bottom = true)
    }

    /**
     * The view's own padding is kept and the inset added on top of it, so repeated inset passes
     * never add up.
     */
    private fun padBySystemBars(view: View, top: Boolean, bottom: Boolean) {
        val baseTop = view.paddingTop
        val baseBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                baseTop + if (top) bars.top else 0,
                v.paddingRight,
                baseBottom + if (bottom) bars.bottom else 0
            )
            insets
        }
        // A view attached later (a fragment's, a dialog's) gets no inset pass of its own, so one is
        // asked for once it is attached.
        if (view.isAttachedToWindow) {
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(v)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }
}
