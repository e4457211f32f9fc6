package com.torbelix.android.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.torbelix.android.utils.Logger

abstract class WidgetConfigurator(
        val context: Context,
        val info: WidgetProvider,
        val appWidgetManager: AppWidgetManager?,
        val appWidgetId: Int) {

    abstract fun fillViews(views: RemoteViews)

    fun createPendingIntent(target: WidgetAction): PendingIntent? {

        // Targets the concrete provider class, so its onReceive dispatches the action.
        val intent = Intent(context, info.javaClass).apply {

            // Set the action that this broadcast represents
            action = target.action

            // Set the data so Android will allow this PendingIntent to be posted
            data = Uri.parse("${WidgetDeepLinkProvider.scheme}/appwidget/$appWidgetId")
        }

        // Request code is 0 for every action; the differing action and per-widget data keep the
        // intents distinct. FLAG_UPDATE_CURRENT replaces extras on a match.
        return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
                        or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Fills the widget's views and pushes them to the [AppWidgetManager]
     */
    internal fun updateAppWidget() {
        RemoteViews(context.packageName, info.getLayoutId()).also { views ->
            fillViews(views)
            // With a null manager, the views are filled but never pushed.
            appWidgetManager?.updateAppWidget(appWidgetId, views)
            Logger.APPWIDGET.d { "Updated widget [$appWidgetId]}" }
        }
    }
}
