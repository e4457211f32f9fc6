/*
 * Fills the quick-search widget's remote views based on whether the secure private zone still
 * exists. If it is gone, the input shows a zone-deleted message, voice search is hidden, and the
 * search overlay sends the home action. Otherwise the input shows a label built from the zone and
 * VPN state, and the overlay, search and voice buttons each get a pending intent for their action.
 */
package com.torbelix.android.widgets.qsearch

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.ui.R
import com.torbelix.android.vpn.retrieveVpnFeatureManager
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetConfigurator
import com.torbelix.android.widgets.WidgetProvider

class QuickSearchWidgetConfigurator(context: Context, info: WidgetProvider,
        appWidgetManager: AppWidgetManager?, appWidgetId: Int) :
        WidgetConfigurator(context,
                info,
                appWidgetManager,
                appWidgetId) {

    companion object {
        /**
         * Computed once from the preset id and used as the key for the zone lookup in fillViews.
         */
        internal val securePrivateZoneId = ZoneSecurityPreset.SECURE_PRIVATE.id.toLong()
    }

    override fun fillViews(views: RemoteViews) {
        val zoneRepository = retrieveZoneRepository()
        val zone = zoneRepository.getZoneModel(securePrivateZoneId)
        // A null zone model is treated as the zone having been deleted.
        if (zone == null) {
            views.setTextViewText(R.id.input_quicksearch,
                    context.getString(R.string.appwidget_zone_deleted))
            views.setViewVisibility(R.id.btn_voicesearch, View.GONE)
            views.setOnClickPendingIntent(R.id.btn_search_fantom, createPendingIntent(WidgetAction.ACTION_HOME))
        } else {
            val vpnFeatureManager = retrieveVpnFeatureManager(AppVM.app)
            // With the browser VPN available the label combines the zone's display name with its
            // short country code when its VPN is on, or the VPN-off text otherwise; without it a
            // fixed label is used.
            val label = if (vpnFeatureManager.browserVpnManager.available) {
                context.getString(
                        R.string.appwidget_quicksearch_label,
                        zone.getDisplayName(context, CustomModeManager.available),
                        if (zone.isVpnOn) zone.countryShort else context.getString(R.string.vpn_toggle_off)
                )
            } else context.getString(R.string.appwidget_quicksearch_sp_mode_label)
            views.apply {
                setTextViewText(R.id.input_quicksearch, label)
                setOnClickPendingIntent(R.id.btn_search_fantom, createPendingIntent(WidgetAction.ACTION_QUICKSEARCH))
                setOnClickPendingIntent(R.id.btn_search, createPendingIntent(WidgetAction.ACTION_QUICKSEARCH))
                setOnClickPendingIntent(R.id.btn_voicesearch, createPendingIntent(WidgetAction.ACTION_VOICESEARCH))
                // The deleted-zone branch hides this button, so it is made visible explicitly here
                // instead of relying on the layout.
                setViewVisibility(R.id.btn_voicesearch, View.VISIBLE)
            }
        }
    }
}
