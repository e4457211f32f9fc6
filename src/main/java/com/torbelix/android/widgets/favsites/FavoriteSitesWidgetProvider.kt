/*
 * Base app-widget provider for the favorite-sites widget. It routes three widget actions to
 * handlers and redraws widgets through FavoriteSitesWidgetConfigurator. onUpdate builds a fresh
 * configurator for each widget id. onAppWidgetOptionsChanged does the same for the resized widget,
 * because the cell count depends on the size options. Subclasses supply the TrackedScreen that
 * every handler receives.
 */
package com.torbelix.android.widgets.favsites

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetProvider
import com.torbelix.android.widgets.favsites.handlers.AddFavoriteHandler
import com.torbelix.android.widgets.favsites.handlers.OpenFavoriteHandler
import com.torbelix.android.widgets.qsearch.handlers.QuickSearchHandler

abstract class FavoriteSitesWidgetProvider(screen: TrackedScreen) : WidgetProvider() {

    /**
     * The handlers are built once per provider instance, all share its screen, and getHandlers
     * returns this same map.
     */
    private val handlers: Map<WidgetAction, WidgetBroadcastHandler> = mapOf(
        WidgetAction.ACTION_QUICKSEARCH to QuickSearchHandler(screen),
        WidgetAction.ACTION_OPEN_FAVORITE to OpenFavoriteHandler(screen),
        WidgetAction.ACTION_ADD_FAVORITE to AddFavoriteHandler(screen)
    )

    override fun getHandlers(): Map<WidgetAction, WidgetBroadcastHandler> {
        return handlers
    }

    /**
     * newOptions is not read here, because the configurator reads the current options from
     * appWidgetManager during buildViews.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        FavoriteSitesWidgetConfigurator(context, this, appWidgetManager, appWidgetId).let {
            it.updateAppWidget()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        appWidgetIds.forEach { id ->
            FavoriteSitesWidgetConfigurator(context, this, appWidgetManager, id).let {
                it.updateAppWidget()
            }
        }
    }

}
