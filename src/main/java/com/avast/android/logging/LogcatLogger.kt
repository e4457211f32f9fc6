/*
 * Writes AlfLogger calls to the Android system log through Log.println, dropping any whose
 * priority is under a threshold that starts at WARN and can be set from a raw priority or a Level.
 * Each level method calls printLog with the matching Log constant. printLog builds the text from
 * the message and stack trace, shortens the tag to 23 characters through LoggingUtils with a
 * cache, and splits long text at newlines and 4000-character chunks. The Level enum maps Android
 * priorities to AlfLogger levels, and NONE sits above every real priority so that nothing passes.
 */
package com.avast.android.logging

import android.util.Log
import android.util.LruCache

/**
 * Logger ALF implementation that logs messages to the Android system log.
 */
open class LogcatLogger : AlfLogger {
    /**
     * When on, tags longer than 23 characters are shortened before use.
     */
    var shorteningTags = true

    private var loggingLevel = Level.WARN
    /**
     * Maps an original tag to its shortened form, bounded at 1024 entries, so shortening runs once
     * per distinct tag until that tag is evicted.
     */
    private val shortTagCache = LruCache<String, String>(1024)

    constructor()

    @Suppress("WrongConstant")
    constructor(@LogLevelAndroid loggingLevel: Int) {
        // Any priority that matches no Level becomes NONE, which silences all output.
        this.loggingLevel = Level.logcatPriorityToLevel(loggingLevel)
    }

    fun printLog(tag: String, @LogLevelAndroid priority: Int, message: String?, t: Throwable?) {
        // With NONE, whose androidLevel is ASSERT + 3, every call returns here.
        if (priority < loggingLevel.androidLevel) {
            return
        }

        // A null or empty message with no throwable logs nothing; with only a throwable, just its
        // stack trace is logged.
        val logMessage = if (message.isNullOrEmpty()) {
            t?.let { Log.getStackTraceString(it) } ?: return
        } else if (t != null) {
            "$message\n\n${Log.getStackTraceString(t)}"
        } else {
            message
        }

        var tagToUse = tag
        if (shorteningTags) {
            val existingShortTag: String? = shortTagCache[tag]
            // A cache miss returns null, so the tag is shortened and stored.
            if (existingShortTag.isNullOrEmpty()) {
                tagToUse = LoggingUtils.shortenClassNameTag(tag, 23)
                shortTagCache.put(tag, tagToUse)
            } else {
                tagToUse = existingShortTag
            }
        }

        // Log message if it's under the max allowed length
        if (logMessage.length < MAX_MESSAGE_LENGTH) {
            Log.println(priority, tagToUse, logMessage)
            return
        }

        // Try to split the log message intelligently if it's too long, at least by newlines
        val length = logMessage.length
        var i = 0
        // Each line goes out in pieces of at most 4000 characters and the newline itself is
        // dropped; for 9000 characters with one newline at 5000, the pieces are [0,4000),
        // [4000,5000) and [5001,9000).
        while (i < length) {
            var newline = logMessage.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            // do-while prints an empty line once when newline equals i, so blank lines are kept.
            do {
                val end = minOf(newline, i + MAX_MESSAGE_LENGTH)
                val part = logMessage.substring(i, end)
                Log.println(priority, tagToUse, part)
                i = end
            } while (i < newline)
            // Steps past the newline character, or past the end on the last line.
            i++
        }
    }

    override fun d(tag: String, message: String?) {
        printLog(tag, Log.DEBUG, message, null)
    }

    override fun e(tag: String, message: String?) {
        printLog(tag, Log.ERROR, message, null)
    }

    open fun getLoggingLevel(): Int = loggingLevel.androidLevel

    override fun i(tag: String, message: String?) {
        printLog(tag, Log.INFO, message, null)
    }

    /**
     * Ignores tag and throwable and compares only against the threshold's alfLevel.
     */
    override fun isGoingToLogMessage(messageLevel: AlfLogger.Level, tag: String, t: Throwable?): Boolean {
        return messageLevel >= loggingLevel.alfLevel
    }

    open fun setDebugLoggingEnabled(debugLoggingEnabled: Boolean) {
        // Enabling lets every priority through; disabling returns to WARN, the default.
        setLoggingLevel(if (debugLoggingEnabled) Log.VERBOSE else Log.WARN)
    }

    open fun setLoggingLevel(@LogLevelAndroid loggingLevel: Int) {
        // A priority of 0, like any value matching no Level, disables logging.
        val level = if (loggingLevel != 0) loggingLevel else Level.NONE.androidLevel
        this.loggingLevel = Level.logcatPriorityToLevel(level)
    }

    override fun v(tag: String, message: String?) {
        printLog(tag, Log.VERBOSE, message, null)
    }

    override fun w(tag: String, message: String?) {
        printLog(tag, Log.WARN, message, null)
    }

    /**
     * Logs "What a Terrible Failure" message to Logcat.
     */
    override fun wtf(tag: String, message: String?) {
        printLog(tag, Log.ASSERT, message, null)
    }

    override fun d(tag: String, t: Throwable?, message: String?) {
        printLog(tag, Log.DEBUG, message, t)
    }

    override fun e(tag: String, t: Throwable?, message: String?) {
        printLog(tag, Log.ERROR, message, t)
    }

    override fun i(tag: String, t: Throwable?, message: String?) {
        printLog(tag, Log.INFO, message, t)
    }

    override fun v(tag: String, t: Throwable?, message: String?) {
        printLog(tag, Log.VERBOSE, message, t)
    }

    override fun w(tag: String, t: Throwable?, message: String?) {
        printLog(tag, Log.WARN, message, t)
    }

    override fun wtf(tag: String, t: Throwable?, message: String?) {
        printLog(tag, Log.ASSERT, message, t)
    }

    open fun setLoggingLevel(level: Level) {
        this.loggingLevel = level
    }

    /**
     * Logging levels (or priorities) of the Android system logger.
     */
    enum class Level(@LogLevelAndroid val androidLevel: Int, val alfLevel: AlfLogger.Level) {

        VERBOSE(Log.VERBOSE, AlfLogger.Level.VERBOSE),
        DEBUG(Log.DEBUG, AlfLogger.Level.DEBUG),
        INFO(Log.INFO, AlfLogger.Level.INFO),
        WARN(Log.WARN, AlfLogger.Level.WARN),
        ERROR(Log.ERROR, AlfLogger.Level.ERROR),
        ASSERT(Log.ASSERT, AlfLogger.Level.ASSERT),
        /**
         * Three above ASSERT, higher than any priority the level methods pass, so printLog rejects
         * every call.
         */
        NONE(Log.ASSERT + 3, AlfLogger.Level.NONE);

        companion object {
            /**
             * Only exact matches map to a level; every other int becomes NONE.
             */
            fun logcatPriorityToLevel(@LogLevelAndroid priority: Int): Level {
                return when (priority) {
                    VERBOSE.androidLevel -> VERBOSE
                    DEBUG.androidLevel -> DEBUG
                    INFO.androidLevel -> INFO
                    WARN.androidLevel -> WARN
                    ERROR.androidLevel -> ERROR
                    ASSERT.androidLevel -> ASSERT
                    else -> NONE
                }
            }
        }
    }

    companion object {
        /**
         * Messages of this length or longer are split; shorter ones go out in one call.
         */
        private const val MAX_MESSAGE_LENGTH = 4000
    }
}
