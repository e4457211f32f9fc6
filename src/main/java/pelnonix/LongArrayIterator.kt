/*
 * Yields LongArray elements front to back. The bounds exception from an overrun is rethrown as
 * NoSuchElementException with its message, and index is left unchanged.
 */
package pelnonix

import java.util.NoSuchElementException

class LongArrayIterator(val array: LongArray) : LongIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextLong(): Long {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
