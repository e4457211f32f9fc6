package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Lifecycle observer that sets the registry's flag on ON_START and clears it on ON_STOP.
 */
class SavedStateRestoreObserver constructor(private val registry: SavedStateRegistry) :
    LifecycleEventObserver {
    /**
     * Only ON_START and ON_STOP change the flag; every other event leaves it as it was.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            // Stays true from ON_START until the next ON_STOP.
            registry.f = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false
        }
    }
}
