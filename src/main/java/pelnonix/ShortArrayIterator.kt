/*
 * Iterates a ShortArray in order. An overrun read is rolled back and reported as
 * NoSuchElementException, so hasNext keeps returning false.
 */
package pelnonix

import java.util.NoSuchElementException

class ShortArrayIterator(val array: ShortArray) : ShortIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
