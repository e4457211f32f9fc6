/*
 * Deletes web DOM storage through an XWalkDomStorageDeleter, posting each deletion to the main
 * looper and sending the deleter's success or failure callback into a DeletionDoneRunnable. Each
 * clear call puts a fresh one-count latch on the current runnable, and the callback counts it
 * down, which is what clearForZone waits on. The runnable set by setOnDeletionDoneRunnable decides
 * what happens once its run count reaches the number of delete-on-exit zones: exit the process,
 * stop the close detector service, or nothing more.
 */
package com.torbelix.android.metafs.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import com.torbelix.xwalk.refactor.XWalkDomStorageDeleter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CountDownLatch
import org.chromium.url.GURL

class XWalkDomStorageHelper(
    @ApplicationContext private val context: Context
) : AMetaFsHelper(""), XWalkDomStorageDeleter.DeletionDoneCallback {
    /**
     * Built on first use, so close only closes a deleter that was actually created; the deleter
     * gets this helper as its completion callback.
     */
    private val deleter: Lazy<XWalkDomStorageDeleter> =
        lazy { XWalkDomStorageDeleter(this@XWalkDomStorageHelper) }

    private lateinit var onDeletionDoneRunnable: DeletionDoneRunnable

    /**
     * Counts completion callbacks against a zoneCount fixed at creation, so subclasses can tell
     * when every zone is done; zoneCountDownLatch must be set before run is called.
     */
    open class DeletionDoneRunnable(val zoneCount: Int) : Runnable {
        var runCount = 0

        lateinit var zoneCountDownLatch: CountDownLatch
        override fun run() {
            runCount++
            zoneCountDownLatch.countDown()
        }
    }

    // Exits the process once every zone has reported its deletion.
    private class PowerOffDeletionRunnable(zoneCount: Int) :
        DeletionDoneRunnable(zoneCount) {
        override fun run() {
            super.run()
            if (this.runCount == this.zoneCount) System.exit(0)
        }
    }

    // Stops the close detector service once every zone has reported its deletion.
    private class SwipeCloseDeletionRunnable(zoneCount: Int) :
        DeletionDoneRunnable(zoneCount) {
        override fun run() {
            super.run()
            if (this.runCount == this.zoneCount) retrieveMetaFsManager().stopCloseDetectorService()
        }
    }

    enum class ExitRunnableType {
        POWER_OFF, SWIPE_CLOSE, DEFAULT
    }

    /**
     * The zone count is read once here, e.g. three delete-on-exit zones makes the POWER_OFF
     * runnable exit after its third callback.
     */
    private fun createExitRunnable(type: ExitRunnableType): DeletionDoneRunnable {
        val zoneCount: Int = retrieveMetaFsRepository(context).getDeleteTabsOnExitZoneIds().size
        return when (type) {
            ExitRunnableType.POWER_OFF -> PowerOffDeletionRunnable(zoneCount)
            ExitRunnableType.SWIPE_CLOSE -> SwipeCloseDeletionRunnable(zoneCount)
            ExitRunnableType.DEFAULT -> DeletionDoneRunnable(zoneCount)
        }
    }

    init {
        if (!this::onDeletionDoneRunnable.isInitialized) onDeletionDoneRunnable =
            createExitRunnable(ExitRunnableType.DEFAULT)
    }

    override fun reKey(oldKey: String, newKey: String) {
        // Do nothing
    }

    fun clearForUrl(url: GURL) {
        // Each clear call replaces the latch, so the next callback counts down this one rather
        // than any earlier latch.
        onDeletionDoneRunnable.zoneCountDownLatch = CountDownLatch(1)
        val handler = Handler(Looper.getMainLooper())
        // The deletion itself runs on the main thread, not on the caller's thread.
        handler.post { deleter.value.deleteDomStorageForUrl(url) }
    }

    fun clearForUrlAndZone(url: GURL, zoneId: Long) {
        onDeletionDoneRunnable.zoneCountDownLatch = CountDownLatch(1)
        val handler = Handler(Looper.getMainLooper())
        handler.post { deleter.value.deleteDomStorageForUrlAndZone(url, zoneId.toInt()) }
    }

    // Blocks until the deletion callback counts the latch down.
    fun clearForZone(zoneId: Long, withExit: Boolean) {
        onDeletionDoneRunnable.zoneCountDownLatch = CountDownLatch(1)
        val handler = Handler(Looper.getMainLooper())
        handler.post { deleter.value.deleteDomStorageForZoneId(zoneId.toInt()) }
        // Blocks the calling thread until a deletion callback counts this latch down.
        onDeletionDoneRunnable.zoneCountDownLatch.await()
    }

    override fun close() {
        if (deleter.isInitialized()) deleter.value.close()
    }

    /**
     * Failure and success take the same path, so either one counts as one finished zone.
     */
    override fun onDeletionFailed() {
        onDeletionDoneRunnable.run()
    }

    override fun onDeletionSucceeded() {
        onDeletionDoneRunnable.run()
    }

    /**
     * Replaces the runnable with one whose runCount starts at zero and whose zone count is read
     * again from the repository.
     */
    fun setOnDeletionDoneRunnable(exitRunnableType: ExitRunnableType) {
        onDeletionDoneRunnable = createExitRunnable(exitRunnableType)
    }
}
