package com.torbelix.android.fragments.main.appwidgets

import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.ui.R
import com.torbelix.android.widgets.favsites.FavoriteSitesWidgetProvider

/**
 * Android App Widget providing a list of favorite sites (green version).
 */
class FavoriteSites : FavoriteSitesWidgetProvider(TrackedScreen.FavoriteSitesGreen) {

    /**
     * Green layout, matching TrackedScreen.FavoriteSitesGreen passed to the base provider.
     */
    override fun getLayoutId() = R.layout.favorite_sites_widget
}
