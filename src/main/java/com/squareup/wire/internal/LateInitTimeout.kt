package com.squareup.wire.internal

import java.util.concurrent.TimeUnit
import okio.ForwardingTimeout
import okio.Timeout

/**
 * A [ForwardingTimeout] that starts with a placeholder [Timeout] and is later pointed at the real
 * one. The timeout and deadline set on the placeholder are copied onto the new delegate.
 */
internal class LateInitTimeout : ForwardingTimeout(Timeout()) {
  /**
   * Copy the placeholder's settings before swapping, because after setDelegate, delegate() returns
   * newDelegate and those values are lost.
   */
  fun init(newDelegate: Timeout) {
    delegate.apply {
      newDelegate.timeout(timeoutNanos(), TimeUnit.NANOSECONDS)
      // Only copied when set, so any deadline newDelegate already has is kept otherwise.
      if (hasDeadline()) newDelegate.deadlineNanoTime(deadlineNanoTime())
    }
    setDelegate(newDelegate)
  }
}
