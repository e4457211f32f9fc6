/*
 * Implements RemoteConfigTracker by calling RC.trackSupportedConfigs, always with AppVM.app rather
 * than the passed context.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import com.torbelix.android.analytics.RemoteConfigTracker
import com.torbelix.android.repo.AppVM

/**
 * [RemoteConfigTracker] implementation
 */
class RemoteConfigTrackerImpl : RemoteConfigTracker {
    override operator fun invoke(context: Context) = RC.trackSupportedConfigs(AppVM.app)
}
