/*
 * Presents a MetaFileSystem file as a blocking, seekable InputStream. The constructor opens the
 * file through ffOpenFile. When the call returns -201, it waits on a latch until the listener
 * posts the real result, and any nonzero outcome throws IOException. Each read sends an
 * asynchronous virtualFile.read at the current position, copies the delivered chunks into the
 * caller's buffer and waits in the same way. One position field is shared by read, seek, mark and
 * reset.
 */
package com.torbelix.android.metafs.util

import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellableOpenListener
import com.torbelix.fs.ACancellableReadListener
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.MetaVirtualFile
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch

open class MetaFsReadStream(mfs: MetaFileSystem, file: String) : InputStream() {

  /**
   * Set only by a successful open and cleared by close. size and read dereference it with !!, so
   * after close they throw.
   */
  @JvmField var virtualFile: MetaVirtualFile? = null
  private var position: Long = 0
  private var markPosition: Long = 0

  init {
    val latch = CountDownLatch(1)
    val f = File(file)
    // One-element arrays let the anonymous listener hand its results back to this frame.
    val resultCode = IntArray(1)
    val cancelled = BooleanArray(1)
    var code = mfs.ffOpenFile(f.absolutePath, 4, 0, object : ACancellableOpenListener() {
      override fun onDone(o: Any?, code: Int) {
        Logger.METAFS.i { "opened $file as $o: ${AMetaFsHelper.getErrorName(code)}" }
        resultCode[0] = code
        if (code == 0) {
          virtualFile = o as? MetaVirtualFile
        }
        latch.countDown()
        // If the waiting constructor was interrupted, cancelled is already true, so a handle that
        // arrives late is closed here rather than left open.
        synchronized(cancelled) {
          if (cancelled[0]) {
            try { close() } catch (_: IOException) {}
          }
        }
      }
    })
    // -201: the open was queued and completes asynchronously
    if (code == -201) {
      // The lock is held across await without deadlock because onDone counts down before it asks
      // for the lock.
      synchronized(cancelled) {
        try {
          latch.await()
          code = resultCode[0]
        } catch (e: InterruptedException) {
          Logger.METAFS.et { e }
          // Tells a later onDone to close the handle it delivers.
          cancelled[0] = true
          close()
          code = AMetaFsHelper.ERR_EXCEPTION
        }
      }
    }
    if (code != 0) {
      throw IOException("Failed to open read stream for $file: ${AMetaFsHelper.getErrorName(code)}")
    }
  }

  /**
   * Calling it twice is harmless, since the second call finds virtualFile null.
   */
  override fun close() {
    val vf = virtualFile
    if (vf != null) {
      Logger.METAFS.i { "closed $vf" }
      vf.close(null)
      virtualFile = null
    }
  }

  val size: Long
    get() = virtualFile!!.length.toLong()

  /**
   * readlimit is ignored: the mark is only a saved position.
   */
  @Synchronized
  override fun mark(readlimit: Int) {
    markPosition = position
  }

  @Synchronized
  override fun reset() {
    position = markPosition
  }

  @Synchronized
  fun seek(pos: Long) {
    position = pos
  }

  override fun markSupported(): Boolean {
    return true
  }

  override fun read(): Int {
    val tmp = ByteArray(1)
    // The mask maps bytes to 0..255, so a 0xFF byte returns 255 rather than being mistaken for the
    // -1 end marker.
    return if (read(tmp, 0, 1) > 0) tmp[0].toInt() and 0xFF else -1
  }

  override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
    val latch = CountDownLatch(1)
    val resultCode = IntArray(1)
    val readResult = IntArray(1)
    var code = virtualFile!!.read(position.toInt(), length, object : ACancellableReadListener() {

      var readCount = 0

      override fun onStart(s: String, i: Int) {}

      override fun onData(bytes: ByteArray) {
        // Chunks are placed back to back from offset, so their total must fit within length.
        System.arraycopy(bytes, 0, buffer, offset + readCount, bytes.size)
        readCount += bytes.size
      }

      override fun onDone(code: Int) {
        Logger.METAFS.d { "read $readCount bytes: ${AMetaFsHelper.getErrorName(code)}" }
        resultCode[0] = code
        // On success, position advances by the bytes received. For example, two 512-byte chunks at
        // position 100 return 1024 and leave position at 1124. A successful read of zero bytes
        // returns -1 for end of stream.
        if (code == 0) {
          if (readCount > 0) {
            position += readCount.toLong()
            readResult[0] = readCount
          } else {
            readResult[0] = -1
          }
        }
        latch.countDown()
      }
    })
    // -201: the read was queued and completes asynchronously
    if (code == -201) {
      try {
        latch.await()
        code = resultCode[0]
      } catch (e: InterruptedException) {
        Logger.METAFS.et { e }
        code = AMetaFsHelper.ERR_EXCEPTION
      }
    }
    // On failure position is left unchanged, so the same read can be retried.
    if (code != 0) {
      throw IOException("Failed to read from stream: ${AMetaFsHelper.getErrorName(code)}")
    }
    return readResult[0]
  }
}
