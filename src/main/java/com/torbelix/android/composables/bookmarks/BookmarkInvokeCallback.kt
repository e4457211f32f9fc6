/*
 * Wraps a no-argument callback in an object that forwards each invocation to it.
 */
package com.torbelix.android.composables.bookmarks

/** Invokes a callback. */
internal class BookmarkInvokeCallback(private val callback: () -> Unit) : () -> Unit {
  override fun invoke() {
    callback.invoke()
  }
}
