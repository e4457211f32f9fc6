/*
 * Adapts a blocking InputStream to an okio Source: each read checks the deadline, then reads at
 * most one segment's free space straight into the sink buffer's tail segment and updates its limit
 * and size.
 */
package io.okio

import java.io.IOException
import java.io.InputStream

import okio.Buffer
import okio.Segment
import okio.SegmentPool
import okio.Source
import okio.Timeout
import okio.isAndroidGetsocknameError

internal class InputStreamSource(
        private val input: InputStream,
        private val deadline: Timeout): Source {
    override fun close() = input.close()
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        try {
            deadline.throwIfReached()
            val tail = sink.writableSegment(1)
            // Caps the read at the room left in the tail, so a request for 1000 bytes into a tail
            // with 100 free bytes reads at most 100.
            val maxToCopy = minOf(byteCount, Segment.SIZE - tail.limit.toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Turns the Android getsockname assertion into an IOException so callers see an I/O
            // failure; other assertion errors propagate unchanged.
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun timeout(): Timeout = deadline

    override fun toString(): String = "source($input)"
}
