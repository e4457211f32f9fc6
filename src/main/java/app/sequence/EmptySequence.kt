/*
 * Provides one stateless empty sequence whose iterator, take and drop all return shared empty
 * objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sequence

import kotlin.collections.EmptyIterator
import kotlin.sequences.DropTakeSequence
import kotlin.sequences.Sequence

object EmptySequence : Sequence<Nothing>, DropTakeSequence<Nothing> {
  // kotlin.sequences.Sequence
  override fun iterator(): Iterator<Nothing> {
    return EmptyIterator
  }

  // kotlin.sequences.DropTakeSequence
  override fun take(n: Int): Sequence<Nothing> {
    // Any n, even a negative one, returns this same object unchecked.
    return EmptySequence
  }

  // kotlin.sequences.DropTakeSequence
  override fun drop(n: Int): Sequence<Nothing> {
    return EmptySequence
  }
}
