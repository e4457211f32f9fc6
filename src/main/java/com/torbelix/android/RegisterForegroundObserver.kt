/*
 * Adds a ForegroundBackgroundObserver to the process-wide lifecycle, so it sees foreground and
 * background changes for the whole app.
 */
package com.torbelix.android

import androidx.lifecycle.ProcessLifecycleOwner
import com.torbelix.android.logic.system.ForegroundBackgroundObserver

internal fun registerForegroundObserver(application: TentaApplication) {
  ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundBackgroundObserver(application))
}
