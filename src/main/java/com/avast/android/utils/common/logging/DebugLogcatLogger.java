package com.avast.android.utils.common.logging;

import android.os.Environment;
import android.os.FileObserver;

import androidx.annotation.Nullable;

import com.avast.android.logging.LogcatLogger;

import java.io.File;

/**
 * This logger is intended for development purposes.
 * <p/>
 * To make use of this logger, a framework must use it as it's default logger.
 * <p>
 * In order to get verbose logging, call this constructor with param {@code verbose} set to {@code true}
 * </p>
 * <p>
 * By default, logging is turned to {@link Level#NONE} and logging is only resumed if a file in
 * sdcard called <i>avast-debug</i> exists. When the mentioned file is created, the logging level is
 * changed to {@link Level#VERBOSE}.
 */
public class DebugLogcatLogger extends LogcatLogger {

    public final File logFile;
    public final boolean verbose;
    private FileObserver observer;

    public DebugLogcatLogger(boolean verbose) {
        this(verbose, (File) null);
    }

    public DebugLogcatLogger(boolean verbose, @Nullable String logFileName) {
        this(verbose, (logFileName == null) ? null : new File(Environment.getExternalStorageDirectory(), logFileName));
    }

    public DebugLogcatLogger(boolean verbose, @Nullable File logFile) {
        super();
        this.verbose = verbose;
        // With no file given, the trigger file is "avast-debug" in the external storage root.
        this.logFile = (logFile == null) ? new File(Environment.getExternalStorageDirectory(), "avast-debug") : logFile;

        // verbose forces VERBOSE for good; otherwise the level follows whether the trigger file
        // exists.
        if (!verbose) {
            boolean exists = false;

            // If exists() throws, exists stays false and logging starts off.
            try {
                exists = this.logFile.exists();
            } catch (Exception ex) {
                this.logFile.getName();
            }
            if (!exists) {
                this.setLoggingLevel(LogcatLogger.Level.NONE);
            } else {
                this.setLoggingLevel(LogcatLogger.Level.VERBOSE);
            }
        } else {
            this.setLoggingLevel(LogcatLogger.Level.VERBOSE);
        }

        // The parent directory is watched because the file itself may not exist yet. Without that
        // directory no observer is made and the level set above stays fixed.
        final File watchedDir = this.logFile.getParentFile();
        if (watchedDir == null || !watchedDir.exists()) {
            return;
        }

        // Create file observer to monitor logging level
        observer = new FileObserver(watchedDir.getAbsolutePath(), FileObserver.CREATE | FileObserver.DELETE) {
            @Override
            public void onEvent(int event, String path) {
                // path is relative to the watched directory, so only the file name is compared.
                if (!DebugLogcatLogger.this.logFile.getName().equals(path)) {
                    return;
                }

                // Creating the file enables VERBOSE in both modes; deleting it turns logging off
                // only when not in verbose mode.
                if (FileObserver.CREATE == event) {
                    DebugLogcatLogger.this.setLoggingLevel(Level.VERBOSE);
                } else if (FileObserver.DELETE == event && !verbose) {
                    DebugLogcatLogger.this.setLoggingLevel(Level.NONE);
                }
            }
        };

        observer.startWatching();
    }
}
