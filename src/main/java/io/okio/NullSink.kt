/*
 * Discards written data by skipping it from the source buffer; close and flush do nothing.
 */
package io.okio

import okio.Buffer
import okio.Sink
import okio.Timeout

internal class NullSink :Sink {
    override fun close() {}
    override fun flush() {}
    override fun timeout(): Timeout = Timeout.NONE
    override fun write(source: Buffer, byteCount: Long) = source.skip(byteCount)
}
