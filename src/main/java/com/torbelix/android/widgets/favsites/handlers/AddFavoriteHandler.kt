/*
 * Handles the widget's add-favorite broadcast by opening the deep link for adding a favorite site
 * and recording an "add_favorite" event.
 */
package com.torbelix.android.widgets.favsites.handlers

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.utils.Logger
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetDeepLinkProvider

class AddFavoriteHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, bundle: Bundle?) {
        // When no intent can be built, the handler returns before tracking, so nothing is recorded
        // or launched.
        val intent = WidgetDeepLinkProvider.forAddFavoriteSite(context).asIntent() ?: return
        Logger.APPWIDGET.d { "Starting activity from intent $intent" }
        track("add_favorite")
        context.startActivity(intent)
    }

}
