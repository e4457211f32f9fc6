/*
 * Base for per-action widget broadcast handlers, each bound to the tracked screen that tags its
 * analytics events.
 */
package com.torbelix.android.widgets

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.Logger

abstract class WidgetBroadcastHandler(
        protected val screen: TrackedScreen) {

    protected fun track(event: String, data: String? = null) {
        Logger.APPWIDGET.v { "tracking $screen :: $event / $data" }
        retrieveAnalyticsManager(AppVM.app).recordInteraction(screen, event, data)
    }

    abstract fun handle(context: Context, bundle: Bundle?)

    /**
     * By default this runs handle without extras, so handle must accept a null bundle.
     */
    open fun handleWithOnboardingFirst(context: Context) = handle(context, null)
}
