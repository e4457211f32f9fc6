/*
 * Streams a file from a MetaFileSystem to ExoPlayer through the DataSource contract. open resolves
 * a file path from the spec's URI, seeks a MetaFsReadStream to the requested position, wraps it in
 * a buffer of blockSize bytes and records how many bytes may still be read. read drains that
 * count, and close drops the stream and clears the opened flag so the next open starts fresh. The
 * Factory builds a new instance on each call, all sharing one file system and block size.
 */
package com.torbelix.android.vault.utils

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.fs.MetaFileSystem
import java.io.BufferedInputStream

/**
 * Implementation of [DataSource] based on a [MetaFileSystem] file.
 */
class MetaFsDataSource(private val metaFs: MetaFileSystem, private val blockSize: Int): DataSource {

    private var uri: Uri? = null

    private var bufferedStream: BufferedInputStream? = null

    private var opened = false

    private var bytesRemaining: Long = 0

    class Factory(
        private val metaFs: MetaFileSystem,
        private val blockSize: Int
    ): DataSource.Factory {
        override fun createDataSource(): DataSource {
            return MetaFsDataSource(metaFs, blockSize)
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {}

    override fun open(dataSpec: DataSpec): Long {
        // A repeated open before close returns the remaining count without reopening or reseeking,
        // even if the new spec points elsewhere.
        if (opened) return bytesRemaining
        uri = dataSpec.uri
        // The URI's path is used when present, otherwise the whole URI string becomes the path
        // inside metaFs.
        val filePath = if (uri!!.path == null) uri!!.toString() else uri!!.path!!
        val fileStream = MetaFsReadStream(metaFs, filePath)
        fileStream.seek(dataSpec.position)
        bufferedStream = BufferedInputStream(fileStream, blockSize)
        // Uses the requested length, or the rest of the file from the position when the length is unset.
        val size = if (dataSpec.length != C.LENGTH_UNSET.toLong()) { dataSpec.length } else {fileStream.size - dataSpec.position }
        bytesRemaining = size
        opened = true
        return size
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) return 0
        // Once the budget set by open is used up, reads report end of input even if the file holds
        // more bytes.
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        // -3: no stream is open
        val r = bufferedStream?.read(buffer, offset, minOf(bytesRemaining, readLength.toLong()).toInt()) ?: return -3
        if (r == -1) return C.RESULT_END_OF_INPUT
        bytesRemaining -= r
        return r
    }

    override fun getUri(): Uri? {
        return uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return emptyMap()
    }

    override fun close() {
        try {
            uri = null
            bufferedStream?.close()
        } finally {
            bufferedStream = null
            opened = false
        }
    }
}
