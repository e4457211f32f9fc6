/*
 * Routes the lifecycle events a LifecycleOwner reports to the matching no-argument method on one
 * LifecycleTracker. An optional MethodCallsLogger can gate each call. callMethods checks the event
 * against six event constants in turn and calls at most one receiver method per invocation.
 */
package com.torbelix.android.foreground;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated adapter that forwards lifecycle events to the matching methods of a
 * {@link LifecycleTracker}.
 */
public class LifecycleTracker_LifecycleAdapter implements GeneratedAdapter {
  public final LifecycleTracker mReceiver;

  public LifecycleTracker_LifecycleAdapter(LifecycleTracker receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no catch-all handler, so the onAny pass does nothing; only the pass for a
    // specific event dispatches.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger, approveCall's result decides whether the call runs, keyed by method name
      // and the value 1; without a logger, every matching event is forwarded.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        mReceiver.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        mReceiver.onStart();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        mReceiver.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        mReceiver.onStop();
      }
      return;
    }
    // Any event not matched by these six checks falls through and is ignored.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
      return;
    }
  }
}
