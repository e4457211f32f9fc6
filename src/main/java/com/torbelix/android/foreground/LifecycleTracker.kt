/*
 * Logs the lifecycle events of an Activity or Fragment under a readable label. The tracker adds
 * itself as an observer when it is built and removes itself on destroy. Because startTracking has
 * an empty body and the constructor is private, calling startTracking creates no tracker.
 */
package com.torbelix.android.foreground

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.torbelix.android.utils.Logger
import java.lang.ref.WeakReference

class LifecycleTracker private constructor(owner: LifecycleOwner) : LifecycleObserver {

    private val label: String
    private val ownerRef: WeakReference<LifecycleOwner>

    init {
        val f = owner as? Fragment
        val tag = f?.tag ?: ""
        val div = if (owner is Activity) "[A]" else "[F]"

        // A Fragment of class HomeFragment tagged "home" gives "[F]HomeFragment - home [hash]"; an
        // Activity has no tag, so its label has nothing between the dash and the bracket.
        label = "$div${owner.javaClass.simpleName} - $tag [${owner.hashCode()}]"
        owner.lifecycle.addObserver(this)
        // The reference is weak so the tracker does not keep a destroyed owner in memory.
        ownerRef = WeakReference(owner)
    }

    /**
     * Create and destroy log at info level, start and stop at debug level, and pause and resume at
     * verbose level.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Logger.LIFECYCLE.i { label }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.LIFECYCLE.i { label }

        // The owner may already have been collected, in which case there is nothing to unregister
        // from.
        if (ownerRef.get() != null)
            ownerRef.get()!!.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger.LIFECYCLE.v { label }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger.LIFECYCLE.v { label }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger.LIFECYCLE.d { label }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger.LIFECYCLE.d { label }
    }

    companion object {
        // Tracking is disabled; nothing is registered for the owner.
        fun startTracking(owner: LifecycleOwner) {
        }
    }
}
