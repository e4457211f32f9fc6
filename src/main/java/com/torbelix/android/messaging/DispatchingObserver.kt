package com.torbelix.android.messaging

import androidx.lifecycle.Observer
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import com.torbelix.android.utils.Logger

// kind 0 logs failures of a periodic work request, any other kind forwards the value to a function
class DispatchingObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Kind 0 repeats the checks of TokenRefreshManager's result observer.
        when(kind) {

            0 -> {
                // These casts throw ClassCastException when target or value do not fit kind 0.
                target as PeriodicWorkRequest
                value as WorkInfo?
                if (value == null) Logger.MESSAGING.e { "work info is null for $target" }
                else if (value.state == WorkInfo.State.FAILED) Logger.MESSAGING.e { "could not update messaging token: $value" }
            }

            else -> {
                (target as ((Any?)->Unit))(value)
            }

        }
    }

}
