/*
 * Renders the favorite-sites widget: a row of speed-dial favicons sized to the widget, an
 * add-favorite cell and a quick-search header. fillViews draws once with the dials it already
 * holds. Once repositories are ready, it reloads the dials, loads their favicons into a shared
 * cache, redraws and pushes the views to appWidgetManager. Each buildViews pass resets its
 * row-walk fields and calls addFavoriteCell per cell, which sets addIconPlaced so a pass places at
 * most one add cell.
 */
package com.torbelix.android.widgets.favsites

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.utils.retrieveCardsRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.ui.R
import com.torbelix.android.vpn.retrieveVpnFeatureManager
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetConfigurator
import com.torbelix.android.widgets.WidgetProvider
import kotlin.math.roundToInt

class FavoriteSitesWidgetConfigurator(
        context: Context,
        info: WidgetProvider,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int
) : WidgetConfigurator(
        context,
        info,
        appWidgetManager,
        appWidgetId
) {

    companion object {
        internal val securePrivateZoneId = ZoneSecurityPreset.SECURE_PRIVATE.id.toLong()
        /**
         * Keyed by dial URL and held in the companion, so all configurators in the process reuse
         * favicons loaded by earlier builds.
         */
        private val faviconCache = HashMap<String, Bitmap>()
        internal val ADD_ICON_RESOURCE = R.drawable.ic_fav_sites_add
        val DEFAULT_ICON_RESOURCE = R.drawable.ic_logo_mini_placeholder
    }

    private var speedDials: List<SpeedDial> = emptyList()
    private var favoriteIndex = 0
    private var favoritesExhausted = false
    private var addIconPlaced = false

    override fun fillViews(views: RemoteViews) {

        // When favicon loading finishes, the RemoteViews are rebuilt and pushed again for this widget id.
        AppVM.onReposReady {
            speedDials = retrieveCardsRepository().getSpeedDials()
                .filter{ dial -> dial.url.isNotEmpty() }
            RemoteFaviconUtils(context).loadAll(speedDials, faviconCache) {
                buildViews(views)
                appWidgetManager?.updateAppWidget(appWidgetId, views)
            }
        }

        // Draws at once with whatever speedDials holds, which is the empty list for a fresh
        // configurator unless the callback has already run, so placeholder cells can show first.
        buildViews(views)
    }

    private fun buildViews(views: RemoteViews) {
        val options = appWidgetManager?.getAppWidgetOptions(appWidgetId)
        // buildViews can run twice on the same RemoteViews, so clearing the row prevents
        // duplicated cells.
        views.removeAllViews(R.id.icons_row)

        val compactBorders = 2
        val margin = 30

        val fullIcon = 70
        val fullIconCompact = fullIcon + compactBorders * 2

        // Options are in dp. With no options every size is 0 plus its padding, so minWidth is 2
        // and the row gets 0 cells.
        val minWidth = (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0) + compactBorders
        val minHeight = (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) ?: 0) + margin
        val maxWidth = (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) ?: 0) + margin
        val maxHeight = (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) ?: 0) + margin

        // Only this count drives the row, rounded to the nearest whole number: a minimum width of
        // 200 gives 202 / 74 = 2.73, so 3 cells.
        val minIconsInRow = (minWidth / fullIconCompact.toDouble()).roundToInt()
        val maxIconsInRow = (maxWidth / fullIcon.toDouble()).roundToInt()
        val minIconsInCol = (minHeight / fullIcon.toDouble()).roundToInt()
        val maxIconsInCol = (maxHeight / fullIcon.toDouble()).roundToInt()

        favoriteIndex = 0
        favoritesExhausted = false
        addIconPlaced = false

        if (speedDials.isEmpty()) {
            for (i in 0 until minIconsInRow) {
                val iconView = RemoteViews(context.packageName, R.layout.favorite_sites_item)
                iconView.setInt(R.id.fav_icon, "setBackgroundResource", R.drawable.ic_empty)
                views.addView(R.id.icons_row, iconView)
            }
        } else {
            // Dials come first, then one add cell where dials run out or in the last slot, then
            // hidden cells. With 2 dials and 4 cells the row holds two favicons, the add cell at
            // index 2 and a hidden cell at index 3. With 5 dials and 4 cells it holds three
            // favicons and the add cell, so at most count - 1 dials show.
            val count = minIconsInRow
            val breaking = speedDials.size - favoriteIndex
            for (i in 0 until count) {
                if (i == breaking) {
                    addFavoriteCell(views, R.id.icons_row, if (addIconPlaced) null else ADD_ICON_RESOURCE, null)
                    favoritesExhausted = true
                } else if (i == count - 1) {
                    addFavoriteCell(views, R.id.icons_row, if (addIconPlaced) null else ADD_ICON_RESOURCE, null)
                } else {
                    addFavoriteCell(views, R.id.icons_row, null, if (favoritesExhausted) null else speedDials[favoriteIndex])
                    favoriteIndex++
                }
                if (favoriteIndex == speedDials.size) {
                    favoritesExhausted = true
                }
            }
        }

        // The header is labelled and clickable only when the secure-private zone model exists.
        // With browser VPN available, its label shows the zone name and either the short country
        // or the off text.
        val zm = retrieveZoneRepository().getZoneModel(securePrivateZoneId)
        zm?.let {
            val quickSearchText = if (retrieveVpnFeatureManager(AppVM.app).browserVpnManager.available) {
                val stateText = if (zm.isVpnOn) zm.countryShort else context.getString(R.string.vpn_toggle_off)
                context.getString(R.string.appwidget_quicksearch_label, zm.getDisplayName(context, CustomModeManager.available), stateText)
            } else context.getString(R.string.appwidget_quicksearch_sp_mode_label)
            views.setTextViewText(R.id.input_quicksearch, quickSearchText)
            views.setOnClickPendingIntent(R.id.favorite_sites_header, createPendingIntent(WidgetAction.ACTION_QUICKSEARCH))
        }

        views.setOnClickPendingIntent(R.id.fav_add, createPendingIntent(WidgetAction.ACTION_ADD_FAVORITE))
        // The standalone add button shows only when there are no dials; otherwise the row holds
        // its own add cell whenever it has any cells.
        if (speedDials.isEmpty()) {
            views.setViewVisibility(R.id.fav_add, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.icons_row, View.VISIBLE)
            views.setViewVisibility(R.id.fav_add, View.GONE)
        }
    }

    /**
     * A dial shows its cached favicon, else a fallback icon, else the default resource. Without a
     * dial, the given resource is shown; if it is the add icon, the cell also sets addIconPlaced
     * and wires ACTION_ADD_FAVORITE.
     */
    fun addFavoriteCell(views: RemoteViews, viewId: Int, iconResource: Int?, speedDial: SpeedDial?) {
        val rv = RemoteViews(context.packageName, R.layout.favorite_sites_item)
        if (speedDial != null) {
            val icon = faviconCache[speedDial.url]
            if (icon != null) {
                rv.setImageViewBitmap(R.id.fav_icon, icon)
            } else {
                val remoteIcon = RemoteFaviconUtils(context).getFallbackIcon(speedDial.url, speedDial.name)
                if (remoteIcon != null) rv.setImageViewBitmap(R.id.fav_icon, remoteIcon) else rv.setInt(R.id.fav_icon, "setBackgroundResource", DEFAULT_ICON_RESOURCE)
            }
            val clickIntent = Intent(context, info.javaClass)
            clickIntent.action = WidgetAction.ACTION_OPEN_FAVORITE.action
            clickIntent.putExtras(Bundle().apply { putString("content_data", speedDial.url) })
            // PendingIntent matching ignores extras but compares data. Each URL therefore yields a
            // distinct intent, so with request code 0 and FLAG_UPDATE_CURRENT the cells do not
            // overwrite each other's content_data.
            clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
            var flags = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags = PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, flags or PendingIntent.FLAG_UPDATE_CURRENT)
            rv.setOnClickPendingIntent(R.id.fav_item, pendingIntent)
        } else {
            iconResource?.let {
                rv.setInt(R.id.fav_icon, "setBackgroundResource", it)
                if (it == ADD_ICON_RESOURCE) {
                    addIconPlaced = true
                    rv.setOnClickPendingIntent(R.id.fav_item, createPendingIntent(WidgetAction.ACTION_ADD_FAVORITE))
                }
            }
            // INVISIBLE keeps the cell's space, so the row still spans count slots.
            if (iconResource == null) rv.setViewVisibility(R.id.fav_item, View.INVISIBLE)
        }
        views.addView(viewId, rv)
    }

}
