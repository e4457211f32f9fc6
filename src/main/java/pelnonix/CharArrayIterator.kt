/*
 * Iterates a CharArray upward from index 0. Past the end, nextChar rolls index back and throws
 * NoSuchElementException instead of the array exception.
 */
package pelnonix

import java.util.NoSuchElementException

class CharArrayIterator(val array: CharArray) : CharIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
