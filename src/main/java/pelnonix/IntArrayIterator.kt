/*
 * Walks an IntArray in order. nextInt past the end restores index and throws
 * NoSuchElementException, so a retry fails the same way.
 */
package pelnonix

import java.util.NoSuchElementException

class IntArrayIterator(val array: IntArray) : IntIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextInt(): Int {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
