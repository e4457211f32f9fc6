/*
 * Manages two file loggers registered with Alf. The permanent one runs between start and stop. The
 * debug one is switched on either by the debugLoggingEnabled flag or by the presence of debugFile.
 * When the flag is off, a DebugFileObserver watches debugFile's parent directory and turns the
 * debug logger on or off as the file appears or is deleted. The started flag and the
 * debugLoggingActive flag, which is shared with the observer, keep each logger from being added or
 * removed twice.
 */
package com.avast.android.utils.common.logging

import android.os.Environment
import com.avast.android.logging.Alf
import com.avast.android.utils.LH
import com.avast.android.utils.logging.FileAlfLogger
import com.avast.android.utils.logging.FileAlfLoggerConfig
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Alf logger configured with system constraints. Disabled by default and
 * is activated when appropriate file is on sdcard.
 */
class DebugFileLogger @JvmOverloads constructor(
    private val permanentConfig: FileAlfLoggerConfig?,
    private val debugConfig: FileAlfLoggerConfig?,
    private val debugLoggingEnabled: Boolean,
    debugFile: File? = null
) {
    /**
     * Defaults to avast-debug in the external storage root; the observer uses only its name and
     * parent directory.
     */
    val debugFile: File = debugFile
        ?: File(Environment.getExternalStorageDirectory(), "avast-debug")

    /**
     * Null when debugFile has no parent directory, and then only the check made during start can
     * enable debug logging.
     */
    private val debugFileObserver: DebugFileObserver? =
        this.debugFile.parentFile?.absolutePath?.let { DebugFileObserver(this, it) }
            .also {
                if (it == null) {
                    LH.utils.w("DebugFileLogger failed to create debug file observer.")
                }
            }

    /**
     * Lazy, so the FileAlfLogger is built only when start first runs. A null config leaves it
     * null, and it is skipped.
     */
    private val permanentLogger = lazy {
        permanentConfig?.let { FileAlfLogger(it) }
    }

    /**
     * Internal so the observer can stop it on deletion. It is built on first activation, not
     * during start.
     */
    internal val debugLogger = lazy {
        debugConfig?.let { FileAlfLogger(it) }
    }

    private val started = AtomicBoolean(false)

    /**
     * True while the debug logger is registered. compareAndSet on it decides which caller adds or
     * removes that logger.
     */
    internal val debugLoggingActive = AtomicBoolean(false)

    init {
        if (debugFileObserver == null) {
            LH.utils.w("DebugFileLogger failed to create debug file observer.")
        }
    }

    internal fun checkDebugFile() {
        // A failing exists() check is logged and treated as no file.
        if (debugLoggingEnabled || runCatching { debugFile.exists() }
                .onFailure {
                    LH.utils.w(it, "Can't check '${debugFile.name}' file presence.")
                }.getOrDefault(false)
        ) {
            // Only the caller that flips false to true starts the logger, so repeated CREATE
            // events, or a start plus an event, add it once.
            if (debugLoggingActive.compareAndSet(false, true)) {
                debugLogger.value?.apply {
                    start()
                    Alf.addLogger(this)
                }
            }
        }
    }

    /**
     * Starts logging. Will check debug file presence and enable debug file logging.
     */
    @Synchronized
    fun start() {
        if (!started.compareAndSet(false, true)) {
            return
        }

        permanentLogger.value?.apply {
            start()
            Alf.addLogger(this)
        }

        // Checked before watching begins, because a file that is already present produces no
        // CREATE event.
        checkDebugFile()

        // With the flag on, debug logging is already forced, so the file isn't watched.
        if (!debugLoggingEnabled) {
            debugFileObserver?.startWatching()
        }
    }

    /**
     * Stops logging. Will disable watching debug file appearance.
     */
    @Synchronized
    fun stop() {
        // Returns unless start ran, so a stop without a start, or a second stop, does nothing.
        if (!started.compareAndSet(true, false)) {
            return
        }

        permanentLogger.value?.apply {
            stop()
            Alf.removeLogger(this)
        }

        // The debug logger may already be off if the observer saw a DELETE.
        if (debugLoggingActive.compareAndSet(true, false)) {
            debugLogger.value?.apply {
                stop()
                Alf.removeLogger(this)
            }
        }

        if (!debugLoggingEnabled) {
            debugFileObserver?.stopWatching()
        }
    }
}
