/*
 * Reacts to the app's lifecycle. When the app goes to the background it records a leave timestamp
 * and marks the PIN as unchecked. When the app returns to the foreground it starts
 * CloseDetectorService. All other lifecycle events are ignored.
 */
package com.torbelix.android.logic.system

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torbelix.android.logic.ServiceManager
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.utils.Logger

class ForegroundBackgroundObserver(private val context: Context) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                Logger.LOCK.d { "moved to background" }
                PinUtils.setLeaveTimeStamp(context)
                // Clearing the flag on every stop means the PIN state starts as unchecked on the
                // next start.
                PinUtils.setPinChecked(context, false)
            }
            Lifecycle.Event.ON_START -> {
                Logger.LOCK.d { "moved to foreground" }
                // trigger background service(s)
                ServiceManager.startService(context, CloseDetectorService::class.java)
            }
            else ->{}
        }
    }
}
