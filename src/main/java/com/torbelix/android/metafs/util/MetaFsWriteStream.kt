/*
 * Streams bytes into a MetaFileSystem file by copying each chunk and handing it to a dedicated
 * HandlerThread, which writes chunks one at a time. The constructor starts the open and drains
 * every semaphore permit, so write and flush block until the open callback releases the ten queue
 * permits. Each non-empty write takes one permit and posts a message; handleMessage writes at
 * offset bytesWritten, waits for completion, advances the offset and returns the permit, so at
 * most ten chunks wait. The failed flag, set by a failed open, write or interruption, makes later
 * write and flush calls throw IOException. pendingOp lets close cancel whatever operation is in
 * flight.
 */
package com.torbelix.android.metafs.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellable
import com.torbelix.fs.ACancellableOpenListener
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.MetaVirtualFile
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class MetaFsWriteStream : OutputStream, Handler.Callback {
    companion object {
        private const val WRITE_MESSAGE: Int = 0
        private const val WRITE_QUEUE_SIZE: Int = 10
    }

    interface Listener {
        fun onDataWritten(count: Int)
    }

    private val listener: Listener?
    private val handler: Handler
    private val writerThread = HandlerThread(Thread.currentThread().name + "-mfswrite")
    private var openFile: MetaVirtualFile? = null
    private val writePermits = Semaphore(WRITE_QUEUE_SIZE)
    private val pendingOp = AtomicReference<ACancellable?>()
    private var bytesWritten: Int = 0
    private val failed = AtomicBoolean()

    constructor(mfs: MetaFileSystem, file: String, truncateIfExists: Boolean, bytesWritten: Int, listener: Listener?) : super() {
        this.listener = listener
        writerThread.start()
        handler = Handler(writerThread.looper, this)
        // With no permits left, write and flush block until the open callback releases them.
        writePermits.drainPermits()
        val f = File(file)
        val openMode = if (truncateIfExists) 3 else 5
        val openListener = object : ACancellableOpenListener() {
            override fun onDone(obj: Any?, status: Int) {
                pendingOp.set(null)
                Logger.METAFS.i { "opened $f as $obj: ${AMetaFsHelper.getErrorName(status)}" }
                if (status == 0) {
                    openFile = obj as? MetaVirtualFile
                    this@MetaFsWriteStream.bytesWritten = bytesWritten
                    // The starting offset is the constructor's bytesWritten argument, so writing
                    // can resume part way into an existing file.
                    writePermits.release(WRITE_QUEUE_SIZE)
                } else {
                    setFailed()
                    // Releasing even on failure wakes any writer blocked in acquire, which then
                    // throws from the checkFailed that follows it.
                    writePermits.release(WRITE_QUEUE_SIZE)
                }
            }
        }
        pendingOp.set(openListener)

        // -201: the result arrives later through the listener
        val status = mfs.ffOpenFile(f.absolutePath, openMode, 0, openListener)
        // A status returned at once is passed to the same callback, so both paths share one
        // handling.
        if (status != -201) {
            openListener.onDone(status)
        }
    }

    @Throws(IOException::class)
    private fun checkFailed() {
        if (failed.get()) {
            throw IOException("writing failed somewhere, throwing to stop parent thread")
        }
    }

    private fun setFailed() {
        Logger.METAFS.i { "setting failed flag" }
        failed.set(true)
    }

    override fun close() {
        if (openFile != null) {
            openFile!!.close(null)
        }
        val curPending = pendingOp.get()
        if (curPending != null) {
            val cancelled = curPending.cancel()
            Logger.METAFS.i { "cancelled pending operation: $cancelled" }
        }
        // quit stops the looper without running messages still queued, so chunks not yet written
        // are dropped unless flush ran first.
        writerThread.quit()
        Logger.METAFS.i { "writer quit" }
    }

    @Throws(IOException::class)
    override fun flush() {
        checkFailed()
        try {
            Logger.METAFS.i { "waiting till queue gets empty" }
            // Taking all permits succeeds only when no chunk is queued or in progress, since
            // handleMessage returns each permit after its write ends.
            writePermits.acquire(WRITE_QUEUE_SIZE)
            // Handed back, so a second flush (e.g. by a buffering wrapper on close) does not block.
            writePermits.release(WRITE_QUEUE_SIZE)
            Logger.METAFS.i { "queue got empty, all is done" }
        } catch (ie: InterruptedException) {
            Logger.METAFS.i {  "interrupted" }
            setFailed()
            checkFailed()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val buf = msg.obj as ByteArray
        // Blocking the writer thread until the write completes keeps chunks in order and advances
        // bytesWritten before the next message runs.
        val latch = CountDownLatch(1)
        val progressListener = object : ACancellableProgress() {
            override fun onDone(status: Int) {
                pendingOp.set(null)
                if (status >= 0) {
                    // A non-negative status is the byte count written, e.g. offset 100 plus a
                    // 50-byte chunk gives 150 for the next write.
                    bytesWritten += status
                    listener?.onDataWritten(status)
                } else if (status != -200) {
                    setFailed()
                }
                latch.countDown()
            }

            override fun onStart(path: String, length: Int) {
            }
        }
        pendingOp.set(progressListener)
        val status = openFile!!.write(bytesWritten, buf, progressListener)
        if (status != -201) {
            progressListener.onDone(status)
        }
        try {
            latch.await()
        } catch (ie: InterruptedException) {
            Logger.METAFS.i { "interrupted" }
            setFailed()
        }
        // The permit comes back on every outcome, so a pending flush still wakes after a failure.
        writePermits.release()
        return false
    }

    override fun write(b: Int) {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        checkFailed()
        if (len == 0) {
            return
        }
        // The chunk is copied because the write happens later on another thread, and the caller
        // may reuse b after this returns.
        val data = ByteArray(len)
        System.arraycopy(b, off, data, 0, len)
        try {
            writePermits.acquire()
            // Checked again because the open or an earlier write may have failed while this call
            // was blocked.
            checkFailed()
            handler.sendMessage(handler.obtainMessage(WRITE_MESSAGE, data))
        } catch (ie: InterruptedException) {
            Logger.METAFS.i { "interrupted" }
            setFailed()
            checkFailed()
        }
    }
}
