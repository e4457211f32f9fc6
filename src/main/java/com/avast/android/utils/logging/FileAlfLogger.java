/*
 * Writes ALF log calls into rotating files on a background thread. log() drops messages below the
 * configured level, builds a line of timestamp, level name, tag and message, and adds it to a
 * bounded queue. The LogWriter thread created by start() takes lines from that queue and publishes
 * them through a FileHandler. Callers and the writer share only logQueue and writerThread. start()
 * must run before anything is written, and stop() ends the writer and discards lines still queued.
 */
package com.avast.android.utils.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.avast.android.logging.AlfLogger;
import com.avast.android.utils.LH;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

/**
 * Logger for Android Logging Framework (ALF) interface that adds ability to log to rotating files using FileHandler.
 */
public class FileAlfLogger implements AlfLogger {

    /**
     * SimpleDateFormat keeps mutable state and log() may run on many threads, so formatting is
     * done while holding a lock on this instance.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    public final FileAlfLoggerConfig config;

    @Nullable
    public LogWriter writerThread;

    /**
     * Created by start() before writerThread is assigned, so log() can reach it only after start()
     * has run.
     */
    public ArrayBlockingQueue<String> logQueue;

    public FileAlfLogger(@NonNull FileAlfLoggerConfig config) {
        this.config = config;
    }

    public final void log(@NonNull Level priority, @NonNull String tag, @Nullable String msg, @Nullable Throwable tr) {
        // Calls made before start() or after stop() are ignored because writerThread is null then.
        if (priority.ordinal() < config.level.ordinal() || writerThread == null) {
            return;
        }

        String logMessage = msg;
        // An empty message with a throwable logs only the stack trace; with no throwable, nothing
        // is logged.
        if (logMessage == null || logMessage.length() == 0) {
            if (tr != null) {
                logMessage = Log.getStackTraceString(tr);
            } else {
                return;
            }
        } else if (tr != null) {
            logMessage += "\n" + Log.getStackTraceString(tr);
        }

        // With no free capacity the line is dropped without notice. When remaining is 1, for
        // example with 999 of 1000 slots used, this line takes the last slot and carries the QUEUE
        // FULL marker, so the file shows where later lines went missing.
        final int remainingCapacity = logQueue.remainingCapacity();
        if (remainingCapacity > 0) {
            try {
                // write warning about full queue
                final String freeCapacityWarning = (remainingCapacity == 1) ? "QUEUE FULL: \n" : "";
                final String timestamp;
                synchronized (dateFormat) {
                    timestamp = dateFormat.format(new Date());
                }
                logQueue.add(timestamp + " " + priority.name() + "/" + tag + ": " + logMessage + "\n" + freeCapacityWarning);
            } catch (IllegalArgumentException | IllegalStateException e) {
                LH.utils.e(e, "Problem in log writer queue.");
            }

        }
    }

    @Override
    public void v(@NonNull String tag, @Nullable String msg) {
        log(Level.VERBOSE, tag, msg, null);
    }

    @Override
    public void d(@NonNull String tag, @Nullable String msg) {
        log(Level.DEBUG, tag, msg, null);
    }

    @Override
    public void i(@NonNull String tag, @Nullable String msg) {
        log(Level.INFO, tag, msg, null);
    }

    @Override
    public void w(@NonNull String tag, @Nullable String msg) {
        log(Level.WARN, tag, msg, null);
    }

    @Override
    public void e(@NonNull String tag, @Nullable String msg) {
        log(Level.ERROR, tag, msg, null);
    }

    @Override
    public void wtf(@NonNull String tag, @Nullable String msg) {
        log(Level.ASSERT, tag, msg, null);
    }

    @Override
    public void v(@NonNull String tag, @Nullable Throwable tr, @Nullable String msg) {
        log(Level.VERBOSE, tag, msg, tr);
    }

    @Override
    public void d(@NonNull String tag, @Nullable Throwable tr, @Nullable String msg) {
        log(Level.DEBUG, tag, msg, tr);
    }

    @Override
    public void i(@NonNull String tag, @Nullable Throwable tr, @Nullable String msg) {
        log(Level.INFO, tag, msg, tr);
    }

    @Override
    public void w(@NonNull String tag, @Nullable Throwable tr, @Nullable String msg) {
        log(Level.WARN, tag, msg, tr);
    }

    @Override
    public void e(@NonNull String tag, @Nullable Throwable tr, @Nullable String msg) {
        log(Level.ERROR, tag, msg, tr);
    }

    @Override
    public void wtf(@NonNull String tag, @Nullable Throwable tr, @Nullable String msg) {
        log(Level.ASSERT, tag, msg, tr);
    }

    @Override
    public boolean isGoingToLogMessage(@NonNull Level priority, @NonNull String tag, @Nullable Throwable tr) {
        // Only the level is compared; the tag, the throwable and whether the writer is running do
        // not affect the answer.
        return priority.ordinal() >= config.level.ordinal();
    }

    /**
     * The queue exists before the writer starts, so take() in run() always has a queue to read. A
     * second call throws.
     */
    public synchronized void start() {
        // initialization
        logQueue = new ArrayBlockingQueue<>(1000);

        // start writer thread
        if (writerThread != null) {
            throw new IllegalStateException("Already initialised.");
        }
        writerThread = new LogWriter();
        writerThread.start();
    }

    public synchronized void stop() {
        if (writerThread != null) {
            // running is cleared before the interrupt, so when take() is interrupted the loop sees
            // false, exits and closes the handler.
            writerThread.running = false;
            writerThread.interrupt();
            writerThread = null;
        }
        if (logQueue != null) {
            logQueue.clear();
        }
    }

    public final class LogWriter extends Thread {
        public volatile boolean running = true;
        public FileHandler fileHandler;

        public LogWriter() {
            super("ALF_FILE_WRITER");
            setPriority(Thread.MIN_PRIORITY + 1);
        }

        public final void createHandler() throws IOException {
            // create file handler
            final String logFilePath = String.format("%s/%s", config.folderPath, config.baseName);
            // Appends to existing files and rotates after fileSize bytes across fileCount files.
            // The pattern has no %g, so with more than one file FileHandler adds a ".N" generation
            // suffix.
            fileHandler = new FileHandler(logFilePath, config.fileSize, config.fileCount, true);
            fileHandler.setFormatter(new MessageFormatter());
        }

        @Override
        public final void run() {
            try {
                createHandler();
            } catch (IOException e) {
                LH.utils.e(e, "Problem in creating FileHandler");
                // do not steal resources, without being able to log, we cannot work
                return;
            }

            // taking messages from queue and distribute them to handlers
            while (running) {
                try {
                    // take message a log it
                    String message = logQueue.take();
                    // MessageFormatter returns the message unchanged, so each record is exactly
                    // the line built in log(), including its newline.
                    fileHandler.publish(new LogRecord(java.util.logging.Level.ALL, message));

                    // if the queue is empty, flush output
                    if (logQueue.isEmpty()) {
                        fileHandler.flush();
                    }
                } catch (InterruptedException e) {
                    LH.utils.i(e, "Log writer thread interrupted");
                }
            }
            fileHandler.close();
        }
    }

}
