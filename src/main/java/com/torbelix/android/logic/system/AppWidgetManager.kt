/*
 * Keeps a list of registered widget provider classes and asks each one to refresh by broadcasting
 * ACTION_APPWIDGET_UPDATE with that provider's current widget ids. Once the repos are ready, the
 * init block follows the fastest location id flow, and each positive id refreshes every registered
 * provider. A provider receives updates only after it is passed to registerWidgets. Failures are
 * logged rather than thrown.
 */
package com.torbelix.android.logic.system

import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.torbelix.android.feature.BrowserFeature
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object AppWidgetManager : BrowserFeature {
    /**
     * Only ever appended to, so registering a class twice sends it two broadcasts per refresh.
     */
    private val widgetClasses = mutableListOf<Class<out AppWidgetProvider>>()

    init {
        // Runs on Dispatchers.Default in its own scope, so refreshes happen off the main thread.
        AppVM.onReposReady {
            // A null id or an id of 0 or less is skipped and causes no refresh.
            retrieveFastestManager(AppVM.app)
                .fastestLocationId.onEach { loc ->
                    if (loc != null && loc > 0L) {
                        updateWidgets(AppVM.app)
                    }
                }.launchIn(CoroutineScope(Dispatchers.Default))
        }
    }

    fun sendUpdateBroadcast(context: Context, c: Class<*>) {
        try {
            val intent = Intent(context, c)
            intent.action = android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // Asks for the ids placed for this provider only. The broadcast is sent even when none
            // are placed.
            val ids = android.appwidget.AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, c))
            intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            Logger.APPWIDGET.d { "updating app widgets ${Arrays.toString(ids)} [${c.simpleName}]"}
            context.sendBroadcast(intent)
        } catch (e: Throwable) {
            Logger.APPWIDGET.et { e }
        }
    }

    fun registerWidgets(widgetClasses: List<Class<out AppWidgetProvider>>) {
        this.widgetClasses.addAll(widgetClasses)
    }

    fun updateWidgets(context: Context) {
        try {
            Logger.APPWIDGET.v{"updating widgets"}
            // A failure for one class is caught inside sendUpdateBroadcast, so the remaining
            // classes are still updated.
            this.widgetClasses.forEach { c -> sendUpdateBroadcast(context,c) }
        } catch (e: Exception) {
            Logger.APPWIDGET.et { e }
        }
    }

    /**
     * Always reported as available and not paid.
     */
    override val available: Boolean
        get() = true
    override val paidFeature: Boolean = false
}
