/*
 * Binds a blog news widget's list to `BlogNewsRemoteViewService`, passing the widget id and layout
 * id as extras. It gives each widget its own data URI. Row taps go through a broadcast
 * PendingIntent template sent to the provider class with the open-blog-news action, and the
 * separate button gets its own action intent.
 */
package com.torbelix.android.widgets.blognews

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.torbelix.android.ui.R
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetConfigurator
import com.torbelix.android.widgets.WidgetDeepLinkProvider
import com.torbelix.android.widgets.WidgetProvider

@SuppressLint("RemoteViewLayout")
internal class BlogNewsWidgetConfigurator(
    context: Context,
    info: WidgetProvider,
    appWidgetManager: AppWidgetManager?,
    appWidgetId: Int,
) : WidgetConfigurator(context, info, appWidgetManager, appWidgetId) {

    override fun fillViews(views: RemoteViews) {
        val intent = Intent(context, BlogNewsRemoteViewService::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra(LAYOUT_ID, info.getLayoutId())
        // The per-widget URI makes the service intents of different widgets compare unequal, so
        // the service keeps a separate factory for each widget.
        intent.data = Uri.parse(WidgetDeepLinkProvider.scheme + "/appwidget/" + appWidgetId)

        views.setRemoteAdapter(appWidgetId, R.id.list, intent)

        // Targets the concrete provider class so the broadcast reaches the handler map that
        // provider defines.
        val toastIntent = Intent(context, info.javaClass)
        toastIntent.action = WidgetAction.ACTION_OPEN_BLOGNEWS.action
        toastIntent.data = Uri.parse(WidgetDeepLinkProvider.scheme + "/appwidget/" + appWidgetId)

        // FLAG_UPDATE_CURRENT overwrites the extras of an existing matching PendingIntent; on SDK
        // 31 and later, FLAG_MUTABLE is also needed so fill-in extras can be merged.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= 31) {
            // We have to use mutable PendingIntent's for click listeners, too be able to append extras.
            flags += PendingIntent.FLAG_MUTABLE
        }

        // Request code is 0 for every widget; their broadcasts stay distinct only through the
        // per-widget data URI.
        val toastPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            toastIntent,
            flags
        )
        views.setPendingIntentTemplate(R.id.list, toastPendingIntent)
        // Skipped when no manager was given; otherwise the host re-queries the factory's rows.
        appWidgetManager?.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list)

        views.setOnClickPendingIntent(R.id.btn_blog_news_fantom, this.createPendingIntent(WidgetAction.ACTION_AVAST_BLOG))
    }

    companion object {
        /**
         * Extra key written here and read by the list factory to get the layout id.
         */
        const val LAYOUT_ID = "layoutId"
    }
}
