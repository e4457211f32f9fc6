package viewers

import callbacks.ReadyNotifier
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment

/**
 * Runs the deferred action chosen by code; target must be the type that branch casts to, or run
 * throws ClassCastException.
 */
class ViewerRunnable (
        private val target: Any,
        private  val code: Int) : Runnable {

    override fun run() {
        when (code) {

            0 -> {
                val watcher = (target as RequirementsWatcher.b_2).`this$0`
                if (watcher.g != null) {
                    watcher.a()
                }
            }

            1 -> {
                val fragment = target as BookViewerFragment
                // Skipped when the reader is null.
                if (fragment.bookReader != null) {
                    fragment.bookReader!!.clearMatches()
                }
            }

            else -> {
                (target as ReadyNotifier.Group.Entry).listener.onReady()
            }
        }
    }
}
