/*
 * Base widget provider that routes widget broadcasts to handlers keyed by WidgetAction and
 * supplies the layout for its widgets.
 */
package com.torbelix.android.widgets

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.torbelix.android.logic.OnboardinManager
import com.torbelix.android.utils.Logger

abstract class WidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // If no handler exists for the action, the call returns null and the broadcast is dropped
        // without reaching super.
        fun getHandler(action: WidgetAction?, handleWithOnboardingFirst: Boolean = false) =
                action?.let {
                    if (handleWithOnboardingFirst) {
                        Logger.APPWIDGET.i { "Sending the user to onboarding & handling broadcast with action $it" }
                        getHandlers()[it]?.handleWithOnboardingFirst(context!!) // we know it's non-null by here
                    } else {
                        Logger.APPWIDGET.i { "Handling broadcast with action $it" }
                        getHandlers()[it]?.handle(context!!, intent?.extras) // same here
                    }
                }

        val action = WidgetAction.getWidgetAction(intent?.action)
        // A null context or an unrecognised action, such as the platform's update broadcasts,
        // falls back to AppWidgetProvider. Otherwise pending onboarding selects
        // handleWithOnboardingFirst, which gets no extras.
        if (context == null || action == null) {
            super.onReceive(context, intent)
        } else {
            getHandler(action, OnboardinManager.shouldShow(context))
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun getHandlers(): Map<WidgetAction, WidgetBroadcastHandler>
}
