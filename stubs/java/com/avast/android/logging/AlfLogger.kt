// Stand-in for the ALF logging library's AlfLogger (com.avast.android.logging), which no registry serves:
// the interface every ALF back end (LogcatLogger, FileAlfLogger, BaseCrashAlfLogger) implements.
package com.avast.android.logging

interface AlfLogger {

    /**
     * Message levels in rising order; NONE sits above every level, so a threshold of NONE lets nothing through.
     */
    enum class Level(val logLetter: Char) {
        VERBOSE('V'),
        DEBUG('D'),
        INFO('I'),
        WARN('W'),
        ERROR('E'),
        ASSERT('A'),
        NONE('N')
    }

    fun v(tag: String, message: String?)
    fun d(tag: String, message: String?)
    fun i(tag: String, message: String?)
    fun w(tag: String, message: String?)
    fun e(tag: String, message: String?)
    fun wtf(tag: String, message: String?)

    fun v(tag: String, t: Throwable?, message: String?)
    fun d(tag: String, t: Throwable?, message: String?)
    fun i(tag: String, t: Throwable?, message: String?)
    fun w(tag: String, t: Throwable?, message: String?)
    fun e(tag: String, t: Throwable?, message: String?)
    fun wtf(tag: String, t: Throwable?, message: String?)

    fun isGoingToLogMessage(messageLevel: Level, tag: String, t: Throwable?): Boolean
}
