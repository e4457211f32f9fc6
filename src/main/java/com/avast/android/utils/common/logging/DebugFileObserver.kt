/*
 * Watches the directory of DebugFileLogger.debugFile and reacts only to that file's name. Creation
 * makes the logger recheck and enable debug logging, and deletion stops and unregisters an active
 * debug logger.
 */
package com.avast.android.utils.common.logging

import android.os.FileObserver
import com.avast.android.logging.Alf
import com.avast.android.utils.LH

internal class DebugFileObserver(
    private val logger: DebugFileLogger,
    path: String
) : FileObserver(path, FileObserver.CREATE or FileObserver.DELETE) {
    override fun onEvent(event: Int, path: String?) {
        if (logger.debugFile.name == path) {
            if (CREATE == event) {
                LH.utils.i("Forced debug file logging.")
                logger.checkDebugFile()
            } else if (DELETE == event) {
                LH.utils.i("Disabled debug file logging.")
                // Uses the same compareAndSet as stop, so a delete racing with stop removes the
                // logger only once.
                if (logger.debugLoggingActive.compareAndSet(true, false)) {
                    logger.debugLogger.value?.apply {
                        stop()
                        Alf.removeLogger(this)
                    }
                }
            }
        }
    }
}
