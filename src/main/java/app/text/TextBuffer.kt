package app.text

class TextBuffer(var buffer: CharArray, var start: Int, var end: Int) {
    /**
     * Length starts as the whole array size, not end minus start.
     */
    var length: Int = buffer.size
    override fun toString(): String {
        // Inside apply the receiver is the builder itself, so it is appended to itself.
        return StringBuilder().apply { append(this) }.toString()
    }
}
