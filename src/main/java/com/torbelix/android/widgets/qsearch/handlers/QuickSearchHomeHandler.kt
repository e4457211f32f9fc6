package com.torbelix.android.widgets.qsearch.handlers

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetDeepLinkProvider
import com.torbelix.android.widgets.qsearch.QuickSearchWidgetConfigurator

/**
 * Opens the browser home of the secure private zone (the widget's tap target while that zone is
 * missing).
 */
class QuickSearchHomeHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, bundle: Bundle?) {
        WidgetDeepLinkProvider.forHome(context, QuickSearchWidgetConfigurator.securePrivateZoneId)
            .asIntent()?.let {
                track("home")
                context.startActivity(it)
            }
    }
}
