/*
 * Runs one of three callbacks chosen by id, casting the untyped arguments to that branch's types,
 * so mismatched arguments throw ClassCastException. Any id other than 0 or 1 takes the counting
 * branch.
 */
package app.tasks

import androidx.core.location.GnssStatusCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

// The id selects which task runs; the arguments are interpreted per task.
class TaskRunnable(
    private val id: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                arg1 as LocationManagerCompat.i_2
                arg2 as Executor
                arg3 as GnssStatusCompat
                // This is a reference-identity check: the status is forwarded only when arg2 is
                // the very object held in arg1.c.
                if (arg1.c === arg2) {
                    arg1.b.onSatelliteStatusChanged(arg3)
                }
            }
            1 -> {
                arg1 as DrmSessionEventListener.EventDispatcher
                arg2 as DrmSessionEventListener
                arg3 as Exception
                arg2.onDrmSessionManagerError(arg1.windowIndex,
                    arg1.mediaPeriodId, arg3)
            }
            else -> {
                arg1 as AtomicInteger
                arg2 as FileManager.Callback?
                arg3 as List<FileInfo>
                // Only the run that takes the counter from 1 to 0 reports, so with the counter at
                // 3, three runs call onSuccess once, on the third.
                if (arg1.decrementAndGet() == 0 && arg2 != null) {
                    arg2.onSuccess(arg3)
                }
            }
        }
    }
}
