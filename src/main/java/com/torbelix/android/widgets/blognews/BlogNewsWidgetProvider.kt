/*
 * Abstract base for blog news widget providers. It sends two widget actions to their handlers and
 * rebuilds each widget's views through `BlogNewsWidgetConfigurator` on update and on options
 * change. `onUpdate` also schedules the periodic refresh work, and `onDisabled` cancels it.
 */
package com.torbelix.android.widgets.blognews

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetProvider
import com.torbelix.android.widgets.blognews.handlers.OpenAvastBlogHandler
import com.torbelix.android.widgets.blognews.handlers.OpenBlogNewHandler

abstract class BlogNewsWidgetProvider : WidgetProvider() {

    /**
     * Built once per provider instance, pairing each action with a handler object.
     */
    private val handlers = mapOf(
        WidgetAction.ACTION_OPEN_BLOGNEWS to OpenBlogNewHandler(),
        WidgetAction.ACTION_AVAST_BLOG to OpenAvastBlogHandler()
    )

    /**
     * Final, so subclasses cannot change how these actions are routed.
     */
    final override fun getHandlers(): Map<WidgetAction, WidgetBroadcastHandler> = handlers

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        val views = BlogNewsWidgetConfigurator(context, this, appWidgetManager, appWidgetId)
        views.updateAppWidget()
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val manager = AppWidgetManager.getInstance(context)
        // Only used as input data for the work manager; `killJob` cancels by unique work name, so
        // the ids do not affect the cancellation.
        val appWidgetIds = manager.getAppWidgetIds(ComponentName(context, javaClass))
        val workManager = BlogNewsWorkManager(context, appWidgetIds)
        workManager.killJob()
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager?, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val views = BlogNewsWidgetConfigurator(context, this, manager, appWidgetId)
            views.updateAppWidget()
        }

        // Because `setupWork` uses REPLACE, each update swaps in new periodic work whose input
        // holds only the ids from this call.
        val workManager = BlogNewsWorkManager(context, appWidgetIds)
        workManager.setupWork(context)
    }
}
