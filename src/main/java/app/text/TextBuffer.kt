package app.text

class TextBuffer(var buffer: CharArray, var start: Int, var end: Int) {
    /**
     * Length starts as the whole array size, not end minus start.
     */
    var length: Int = buffer.size
    override fun toString(): String {
        // Inside apply the receiver is the builder itself, so the buffer is named through the outer receiver.
        return StringBuilder().apply { append(this@TextBuffer.buffer, this@TextBuffer.start, this@TextBuffer.end - this@TextBuffer.start) }.toString()
    }
}
