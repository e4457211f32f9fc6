/*
 * Handles a widget broadcast by building a deep link for typing in the address bar of the zone
 * given by QuickSearchWidgetConfigurator.securePrivateZoneId, then starting it as an activity.
 */
package com.torbelix.android.widgets.qsearch.handlers

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetDeepLinkProvider
import com.torbelix.android.widgets.qsearch.QuickSearchWidgetConfigurator

/**
 * Opens the browser with the address bar focused for typing, in the secure private zone.
 */
class QuickSearchHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, bundle: Bundle?) {
        WidgetDeepLinkProvider.forAddressBarText(context, QuickSearchWidgetConfigurator.securePrivateZoneId)
            .asIntent()?.let {
                // Runs only when asIntent returns an intent; on null the tap is neither tracked
                // nor opened.
                track("quick_search")
                context.startActivity(it)
            }
    }
}
