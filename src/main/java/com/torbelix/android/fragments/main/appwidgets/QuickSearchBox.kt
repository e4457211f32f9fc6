package com.torbelix.android.fragments.main.appwidgets

import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.ui.R
import com.torbelix.android.widgets.qsearch.QuickSearchWidgetProvider

/**
 * An Android App Widget providing quick access to browser search functionality.
 *
 * This version features a box layout.
 */
class QuickSearchBox : QuickSearchWidgetProvider(TrackedScreen.QuickSearchBoxGreen) {

    /**
     * Green box layout, matching TrackedScreen.QuickSearchBoxGreen passed to the base constructor.
     */
    override fun getLayoutId() = R.layout.qsearch_box_widget
}
