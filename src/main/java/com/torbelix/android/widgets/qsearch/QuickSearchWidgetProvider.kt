/*
 * Base provider for quick-search widgets: it maps the home, voice-search and quick-search actions
 * to their handlers, all built with the tracked screen the subclass passes in. Updates wait until
 * repositories are ready, then configure and push each requested widget id.
 */
package com.torbelix.android.widgets.qsearch

import android.appwidget.AppWidgetManager
import android.content.Context
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.Logger
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetProvider
import com.torbelix.android.widgets.qsearch.handlers.QuickSearchHandler
import com.torbelix.android.widgets.qsearch.handlers.QuickSearchHomeHandler
import com.torbelix.android.widgets.qsearch.handlers.QuickVoiceSearchHandler
import java.util.Arrays

abstract class QuickSearchWidgetProvider(screen: TrackedScreen) : WidgetProvider() {

    /**
     * Built once per provider instance; getHandlers returns this same map on every call.
     */
    private val actionHandlers: Map<WidgetAction, WidgetBroadcastHandler> = mapOf(
            WidgetAction.ACTION_HOME to QuickSearchHomeHandler(screen),
            WidgetAction.ACTION_VOICESEARCH to QuickVoiceSearchHandler(screen),
            WidgetAction.ACTION_QUICKSEARCH to QuickSearchHandler(screen)
    )

    override fun getHandlers(): Map<WidgetAction, WidgetBroadcastHandler> {
        return actionHandlers
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        // Deferred because the configurator reads the zone repository; as a result the widgets are
        // updated after onUpdate may already have returned.
        AppVM.onReposReady {
            Logger.APPWIDGET.d { "Updating widgets QSEARCH ${Arrays.toString(appWidgetIds)}" }
            // Each widget id gets its own configurator, and an empty id array updates nothing.
            appWidgetIds.forEach {
                QuickSearchWidgetConfigurator(context, this@QuickSearchWidgetProvider,
                        appWidgetManager, it)
                        .updateAppWidget()
            }
        }
    }
}
