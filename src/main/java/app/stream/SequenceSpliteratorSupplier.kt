/*
 * Adapts a Kotlin sequence for Java streams: each get call wraps a fresh sequence iterator in an
 * ordered spliterator of unknown size.
 */
package app.stream

import java.util.Spliterator
import java.util.Spliterators
import java.util.function.Supplier
import kotlin.sequences.Sequence

class SequenceSpliteratorSupplier(private val sequence: Sequence<Any?>) : Supplier<Spliterator<Any?>> {
    override fun get(): Spliterator<Any?> {
        return Spliterators.spliteratorUnknownSize(sequence.iterator(), Spliterator.ORDERED)
    }
}
