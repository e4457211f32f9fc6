/*
 * Lets Android media playback read a MetaFileSystem file at random positions. Every readAt moves
 * one shared MetaFsReadStream to the requested position and then reads from there.
 */
package com.torbelix.android.metafs.util

import android.media.MediaDataSource
import com.torbelix.fs.MetaFileSystem

class MetaFsMediaDataSource(mfs: MetaFileSystem, file: String) : MediaDataSource() {

  private val readStream = MetaFsReadStream(mfs, file)

  override fun close() {
    readStream.close()
  }

  override fun getSize(): Long {
    return readStream.size
  }

  /**
   * The stream's -1 at end of file is passed through unchanged.
   */
  override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
    readStream.seek(position)
    return readStream.read(buffer, offset, size)
  }

}
