/*
 * Iterates an Array<T> in order. Calling next past the end throws NoSuchElementException and
 * leaves index at array.size.
 */
package pelnonix

import java.util.NoSuchElementException

class ObjectArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
