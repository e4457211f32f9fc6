/*
 * Returns the FloatArray's elements in order. A call after the last one moves index back to
 * array.size and throws NoSuchElementException, as Iterator requires.
 */
package pelnonix

import java.util.NoSuchElementException

class FloatArrayIterator(val array: FloatArray) : FloatIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextFloat(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
