package com.torbelix.android.metafs.util

import com.torbelix.android.utils.Logger
import org.chromium.content.browser.ChildProcessLauncherHelperImpl

/**
 * Runnable that, depending on [kind], either notifies the listener of a [SaveBitmapTask]
 * or passes a string to [ChildProcessLauncherHelperImpl].
 */
class TaskRunnable
/**
 * @param target a [SaveBitmapTask] when [kind] is [TASK], otherwise a String.
 */
(val target: Any,
 /**
  * Selects what [run] does with [target].
  */
 val kind: Int) : Runnable {

    override fun run() {
        // Any kind other than TASK treats target as a String.
        when (kind) {
            TASK -> {
                // A target that is not a SaveBitmapTask throws ClassCastException here.
                val task = target as SaveBitmapTask
                Logger.IOTTO.d(PostSaveLog(task.fileName))
                task.listener.onBitmapSaved(task.data)
            }
            else -> {
                ChildProcessLauncherHelperImpl.l(target as String)
            }
        }
    }

    companion object {

        /**
         * Kind for a [SaveBitmapTask] target.
         */
        val TASK = 0
    }
}
