/*
 * Iterates a DoubleArray in order. An empty array gives hasNext false at once, and nextDouble
 * beyond the end throws NoSuchElementException without moving index.
 */
package pelnonix

import java.util.NoSuchElementException

class DoubleArrayIterator(val array: DoubleArray) : DoubleIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
