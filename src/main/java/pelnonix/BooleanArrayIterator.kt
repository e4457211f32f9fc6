/*
 * Steps through a BooleanArray in order. Reading past the end throws NoSuchElementException and
 * undoes the increment, so index stays at array.size.
 */
package pelnonix

import java.util.NoSuchElementException

class BooleanArrayIterator(val array: BooleanArray) : BooleanIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
