package com.torbelix.android.widgets.qsearch.handlers

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetDeepLinkProvider
import com.torbelix.android.widgets.qsearch.QuickSearchWidgetConfigurator

/**
 * Opens the browser with voice search started in the address bar, in the secure private zone.
 */
class QuickVoiceSearchHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, bundle: Bundle?) {
        WidgetDeepLinkProvider.forAddressBarVoice(context, QuickSearchWidgetConfigurator.securePrivateZoneId)
            .asIntent()?.let {
                track("voice_search")
                context.startActivity(it)
            }
    }
}
