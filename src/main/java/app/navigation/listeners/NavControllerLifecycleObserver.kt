/*
 * Feeds host lifecycle events into a NavController: each event's target state is stored on the
 * controller first, then the event is passed to every back-stack entry.
 */
package app.navigation.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

class NavControllerLifecycleObserver(val navController: NavController)
  : LifecycleEventObserver
{
  // - interface -----------------------------------------------------------------------------------------------------
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
  {
    // The target state is written before any entry is touched.
    navController.r = event.targetState

    // The back stack is walked only when c is non-null; otherwise the event stops after the state
    // write.
    if (navController.c != null) {
      navController.backQueue.forEach { entry -> entry.handleLifecycleEvent(event)
      }
    }
  }
}
