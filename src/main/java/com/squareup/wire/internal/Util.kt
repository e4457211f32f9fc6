/*
 * Runs a block on a value and then calls the given close function, whether or not the block
 * throws.
 */
package com.squareup.wire.internal

internal inline fun <C : Any?, R : Any?> C.use(close: (C) -> Unit, block: (C) -> R): R {
  val result: R
  try {
    result = block(this)
  } catch (e: Throwable) {
    try {
      close(this)
    } catch (closeException: Throwable) {
      // A failure while closing is attached to the block's exception, which is then rethrown.
      e.addSuppressed(closeException)
    }
    throw e
  }
  close(this)
  return result
}
