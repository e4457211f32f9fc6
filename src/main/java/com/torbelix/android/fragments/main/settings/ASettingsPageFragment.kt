package com.torbelix.android.fragments.main.settings

import android.os.Build
import android.os.Bundle
import android.view.View

import com.google.android.material.appbar.MaterialToolbar
import com.torbelix.android.R
import com.torbelix.android.fragments.main.AMainFragment

import listeners.FragmentClickListener

import kotlin.math.max

/**
 * Base for settings pages.
 *
 * Owns:
 *  - the toolbar setup shared by all settings pages (navigation listener, accessibility pane title),
 *  - the dark-action-bar theme,
 *  - the [busyCount] counter, raised in [onCreate] and lowered once the view is created,
 *    and raised around each [updateItems] call in [onResume].
 *
 * Subclasses implement [setupItems] (one-time wiring) and [updateItems] (re-derive control state,
 * called from [onResume]).
 */
abstract class ASettingsPageFragment : AMainFragment() {
    /**
     * Number of pending busy phases; never drops below zero.
     */
    private var busyCount = 0

    override val themeResource: Int
        get() = R.style.TentaTheme_DarkActionBar

    private fun adjustBusyCount(increment: Boolean) {
        // Clamped at zero so an extra decrease, such as a lifecycle call arriving out of the usual
        // order, cannot leave the count negative.
        busyCount = max(0, busyCount + if (increment) 1 else -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adjustBusyCount(true)
    }

    override fun onResume() {
        super.onResume()
        // The count is raised only for the duration of updateItems. Example: 0 goes to 1, then
        // back to 0 once the call returns.
        adjustBusyCount(true)
        updateItems()
        adjustBusyCount(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appToolbar = view.findViewById<MaterialToolbar>(R.id.app_toolbar)
        appToolbar.setNavigationOnClickListener(FragmentClickListener(this, 1))
        // accessibilityPaneTitle exists only from API 28 (P), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.accessibilityPaneTitle = appToolbar.title
        }
        // Balances the increase made in onCreate, so the count is back at zero before setupItems
        // runs.
        adjustBusyCount(false)
        /* Set up items */
        setupItems(view)
    }

    /** One-time wiring of controls — called once from [onViewCreated]. */
    abstract fun setupItems(view: View)

    /**
     * Re-derives control state (called from [onResume]).
     */
    abstract fun updateItems()
}
