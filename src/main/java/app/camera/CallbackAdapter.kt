/*
 * Lets one stored object stand in for several unrelated callback interfaces. Each override casts
 * the same target to the type it needs, so an adapter only works for the interface that matches
 * its target, and any other override throws ClassCastException. Most overrides hand off to a
 * helper or property of the target, while onCancel and apply do their own work.
 */
package app.camera

import android.database.Cursor
import androidx.camera.core.ImageCapture
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import centrifuge.Client
import centrifuge.RefreshHandler
import centrifuge.SubscribeErrorEvent
import centrifuge.SubscribeErrorHandler
import centrifuge.Subscription
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.torbelix.android.messaging.MessageCenter
import okhttp3.Call
import okhttp3.EventListener
import player.events.PlayerErrorHolder

// Adapts a single target object to several unrelated callback interfaces.
class CallbackAdapter(val target: Any) : ImageCapture.h_2.c_2, ListenerSet.Event<Player.Listener>, Continuation<Any?, Any?>, SubscribeErrorHandler, EventListener.Factory, CancellationSignal.OnCancelListener, SQLiteEventStore.a_2<Any?, Any?>, RefreshHandler {

  // com.google.android.gms.tasks.Continuation
  override fun then(task: Task<Any?>): Any? {
    return SessionReportingCoordinator.a(this.target as SessionReportingCoordinator, task)
  }

  // com.google.android.exoplayer2.util.ListenerSet.Event
  override fun invoke(listener: Player.Listener) {
    listener.onPlaybackParametersChanged((this.target as PlayerErrorHolder).playbackParameters)
  }

  // okhttp3.EventListener$Factory
  override fun create(call: Call): EventListener {
    // The same target instance is returned for every Call, so all calls created through this
    // factory report to one shared listener.
    return this.target as EventListener
  }

  // androidx.core.os.CancellationSignal$OnCancelListener
  override fun onCancel() {
    val listener = this.target as LocationManagerCompat.f_2
    // The flag e is tested and set under the listener's own lock, so only the first cancel gets
    // past it; repeated cancels return here without touching anything.
    synchronized(listener) {
      if (listener.e) {
        return
      }
      listener.e = true
    }
    listener.d = null
    listener.a.removeUpdates(listener)
    // The pending runnable is read once into a local, removed from c and then set to null; when f
    // is already null this step is skipped.
    val timeoutRunnable = listener.f
    if (timeoutRunnable != null) {
      listener.c.removeCallbacks(timeoutRunnable)
      listener.f = null
    }
  }

  // centrifuge.RefreshHandler
  override fun onRefresh(context: Client): String {
    return MessageCenter.refreshToken(this.target as MessageCenter, context)
  }

  // centrifuge.SubscribeErrorHandler
  override fun onSubscribeError(sub: Subscription, event: SubscribeErrorEvent) {
    MessageCenter.onSubscribeErrorEvent(this.target as MessageCenter, sub, event)
  }

  // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.a_2
  override fun apply(cursor: Any?): Any? {
    val store = this.target as SQLiteEventStore
    val rows = cursor as Cursor
    // Column 0 is read as the drop count and column 1 as the log source, and each row records one
    // drop with reason MESSAGE_TOO_OLD; an empty cursor records nothing, and the result is always
    // null.
    while (rows.moveToNext()) {
      val count = rows.getInt(0)
      val logSource = rows.getString(1)
      store.recordLogEventDropped(count.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
    }
    return null
  }
}
