/*
 * Opens a favorite site from the widget by launching MainActivity with the URL from the bundle's
 * "content_data" entry as its data and the secure private zone id as the "zone_id" extra.
 */
package com.torbelix.android.widgets.favsites.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.favsites.FavoriteSitesWidgetConfigurator

class OpenFavoriteHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, bundle: Bundle?) {
        // A missing bundle or key gives an empty string, which is still parsed and launched.
        val url = bundle?.getString("content_data") ?: ""
        val intent = Intent(Intent.ACTION_MAIN).apply {
            setClassName(context, "com.torbelix.android.activities.MainActivity")
            data = Uri.parse(url)
            // Starting an activity from a context that is not an activity requires a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(Bundle().apply {
                putLong("zone_id", FavoriteSitesWidgetConfigurator.securePrivateZoneId)
            })
        }
        track("open_favorite")
        context.startActivity(intent)
    }
}
