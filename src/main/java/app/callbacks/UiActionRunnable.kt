/*
 * Performs one UI or session action on target, chosen by kind. Any kind above 2 or below 0 runs a
 * pre-native task on a TaskRunnerImpl.
 */
package app.callbacks

import com.torbelix.android.utils.TentaUtils

class UiActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val captureSessions = target as java.util.LinkedHashSet<androidx.camera.camera2.internal.SynchronizedCaptureSession>
                for (session in captureSessions) {
                    // onClosed is called for each session in the set's insertion order, with the
                    // session itself as the argument.
                    session.stateCallback.onClosed(session)
                }
            }
            1 ->  {
                val engineWidget = target as com.torbelix.android.components.addressbar.SearchEngineWidget
                TentaUtils.toggleSoftKeyboard(engineWidget)
            }
            2 -> {
                val viewerFragment = target as com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
                // showLoadedPages is called statically, with the fragment passed in as its
                // argument.
                com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment.showLoadedPages(viewerFragment)
            }
            else -> {
                val taskRunnerImpl = target as org.chromium.base.task.TaskRunnerImpl
                taskRunnerImpl.runPreNativeTask()
            }
        }
    }

}
