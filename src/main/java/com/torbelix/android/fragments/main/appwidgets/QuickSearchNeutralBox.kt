package com.torbelix.android.fragments.main.appwidgets

import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.ui.R
import com.torbelix.android.widgets.qsearch.QuickSearchWidgetProvider

/**
 * An Android App Widget providing quick access to browser search functionality
 * with a neutral look.
 *
 * This version features a box layout.
 */
class QuickSearchNeutralBox : QuickSearchWidgetProvider(TrackedScreen.QuickSearchBoxNeutral) {

    /**
     * Neutral box layout, matching TrackedScreen.QuickSearchBoxNeutral passed to the base
     * constructor.
     */
    override fun getLayoutId() = R.layout.qsearch_box_widget_neutral
}
