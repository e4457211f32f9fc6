/*
 * Adapts an OutputStream to an okio Sink: write drains byteCount bytes from the source buffer
 * segment by segment, checking the deadline before each chunk.
 */
package io.okio

import java.io.OutputStream

import okio.Buffer
import okio.Sink
import okio.SegmentPool
import okio.Timeout
import okio.checkOffsetAndCount

internal class OutputStreamSink(
        private val out: OutputStream,
        private val deadline: Timeout
): Sink {
    override fun close() = out.close()
    override fun flush() = out.flush()
    override fun timeout(): Timeout = deadline
    override fun toString(): String = "sink($out)"
    override fun write(source: Buffer, byteCount: Long) {
        // Rejects a negative byteCount or one above the buffered size before consuming anything.
        source.size.checkOffsetAndCount(0, byteCount)

        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            deadline.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.size -= toCopy

            // Emptied head segments are unlinked and recycled, so the next pass reads the
            // following one.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }
}
