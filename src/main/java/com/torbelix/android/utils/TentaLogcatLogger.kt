/*
 * Routes every logging call through logWithCaller. That method drops entries below the configured
 * level, trims the message and prefixes it with the file, line, thread and method of the first
 * frame outside the logger classes. printMessage then adds any throwable's stack trace, shortens
 * the tag through a cache when shorteningTags is set, and writes to Logcat. Failures while
 * building the prefix or printing are swallowed.
 */
package com.torbelix.android.utils

import android.util.Log
import android.util.LruCache
import com.avast.android.logging.Alf
import com.avast.android.logging.LogcatLogger
import com.avast.android.logging.LoggingUtils
import java.util.Locale

open class TentaLogcatLogger(
    loggingLevel: Int
) : LogcatLogger(loggingLevel) {
    /**
     * Maps each full tag to its shortened form, so shortenClassNameTag runs once per tag. At most
     * 1024 tags are kept, and the least recently used are evicted first.
     */
    private val shortTagCache2 = LruCache<String, String>(1024)

    companion object {
        private const val MAX_TAG_LENGTH = 23
        private const val LOG_MAX_SIZE = 4000
        private const val STACK_TRACE_CALLER_CLASS_FILENAME_LENGTH = 38
        private const val STACK_TRACE_CALLER_TAG_LENGTH = 2

        // Compacts the thread name to at most six characters. "Thread-" is dropped and "AsyncTask
        // #" becomes "a#", then a name longer than six keeps its first two and last three
        // characters, e.g. "OkHttp Dispatcher" becomes "Ok.her". This fits the six-wide thread
        // slot in the caller prefix.
        private fun currentThreadTag() =
            Thread.currentThread().name.run {
                when {
                    startsWith("Thread-") -> substring("Thread-".length)
                    startsWith("AsyncTask #") -> "a#" + substring("AsyncTask #".length)
                    else -> this
                }.run {
                    val len = length
                    when {
                        len > 6 -> substring(0, 2) + "." + substring(len - 3, len)
                        else -> this
                    }
                }
            }

        // Frames of these three classes count as logging machinery when the stack is searched for
        // the real caller.
        private fun isLoggerClass(className: String) =
            (className == Alf::class.java.name || className == TAlf::class.java.name || className == Logger::class.java.name)
    }

    /**
     * Each override passes its Level and its throwable, or null, to logWithCaller.
     */
    override fun e(tag: String, message: String?) {
        logWithCaller(Level.ERROR, tag, message, null)
    }

    override fun v(tag: String, message: String?) {
        logWithCaller(Level.VERBOSE, tag, message, null)
    }

    override fun w(tag: String, message: String?) {
        logWithCaller(Level.WARN, tag, message, null)
    }

    override fun wtf(tag: String, message: String?) {
        logWithCaller(Level.ASSERT, tag, message, null)
    }

    override fun i(tag: String, message: String?) {
        logWithCaller(Level.INFO, tag, message, null)
    }

    override fun d(tag: String, message: String?) {
        logWithCaller(Level.DEBUG, tag, message, null)
    }

    override fun e(tag: String, t: Throwable?, message: String?) {
        logWithCaller(Level.ERROR, tag, message, t)
    }

    override fun d(tag: String, t: Throwable?, message: String?) {
        logWithCaller(Level.DEBUG, tag, message, t)
    }

    override fun v(tag: String, t: Throwable?, message: String?) {
        logWithCaller(Level.VERBOSE, tag, message, t)
    }

    override fun i(tag: String, t: Throwable?, message: String?) {
        logWithCaller(Level.INFO, tag, message, t)
    }

    override fun w(tag: String, t: Throwable?, message: String?) {
        logWithCaller(Level.WARN, tag, message, t)
    }

    override fun wtf(tag: String, t: Throwable?, message: String?) {
        logWithCaller(Level.ASSERT, tag, message, t)
    }

    private fun printMessage(tag: String, priority: Int, message: String, t: Throwable?) {
        // An empty message with a throwable prints only the stack trace, and an empty message
        // without one prints nothing. Otherwise the trace goes on the lines after the message.
        val stackTrace = when {
            message.isNullOrEmpty() -> when {
                t != null -> {
                    Log.getStackTraceString(t)
                }
                else -> {
                    return
                }
            }
            null != t -> {
                message + "\n\n                ${Log.getStackTraceString(t)}\n                ".trimIndent()
            }
            else -> {
                message
            }
        }

        val shortTag = when {
            shorteningTags -> {
                // A cache miss, or a cached empty string, recomputes the short tag and stores it.
                val shortTag = shortTagCache2[tag]
                when {
                    shortTag.isNullOrEmpty() -> {
                        LoggingUtils.shortenClassNameTag(tag, MAX_TAG_LENGTH).also {
                            shortTagCache2.put(tag, it)
                        }
                    }
                    else -> {
                        shortTag
                    }
                }
            }
            else -> tag
        }

        val messageLength = stackTrace.length
        when {
            // Output under 4000 characters is one entry. Longer output is printed one line per
            // entry, and any line over 4000 is cut into pieces, e.g. a 9000-character line gives
            // 4000, 4000 and 1000.
            messageLength < LOG_MAX_SIZE -> {
                Log.println(priority, shortTag, stackTrace)
            }
            else -> {
                // Split at line breaks into parts of at most LOG_MAX_SIZE characters
                var i = 0

                while (i < messageLength) {
                    var newLine = stackTrace.indexOf('\n', i)
                    newLine = if (newLine != -1) newLine else messageLength
                    // The do-while runs at least once, so an empty line between two adjacent
                    // newlines still prints an empty entry.
                    do {
                        val end = Math.min(newLine, i + LOG_MAX_SIZE)
                        val part = stackTrace.substring(i, end)
                        Log.println(priority, shortTag, part)
                        i = end
                    } while (i < newLine)
                    // Steps past the newline itself, which is never printed.
                    i++
                }
            }
        }
    }

    fun logWithCaller(level: Level, tag: String, message: Any?, t: Throwable?) {
        // Entries whose Android priority is below the logger's level are dropped before any string
        // work.
        if (level.androidLevel < getLoggingLevel()) {
            return
        }

        // Trims leading and trailing characters up to ' '
        var messageString = run {
            val str = message?.toString() ?: ""
            var start = 0
            var end = str.length - 1
            var beginningFound = false

            // Strips every character at or below a space from both ends, e.g. "  hi\n" becomes
            // "hi". Null or all-whitespace input ends with start past end and yields "".
            while (start <= end) {
                val index = if (beginningFound) end else start
                val match = str[index] <= ' '
                if (!beginningFound) {
                    if (!match) beginningFound = true
                    else start++
                } else {
                    if (!match) break
                    else end--
                }
            }

            str.subSequence(start, end + 1).toString()
        }

        try {
            val stackTrace = Thread.currentThread().stackTrace
            if (stackTrace.isNotEmpty()) {
                var foundLogger = false
                val stackTraceLength = stackTrace.size

                // Frames before the first logger class, such as the stack-trace call itself and
                // this class's methods, are skipped, and so are any further logger-class frames.
                // The frame after them is taken as the caller. If no logger class is on the stack,
                // the message gets no prefix.
                for (i in 0 until stackTraceLength) {
                    val pathItem = stackTrace[i]

                    if (!foundLogger) {
                        if (isLoggerClass(pathItem.className)) {
                            foundLogger = true
                        }
                        continue
                    } else if (isLoggerClass(pathItem.className)) {
                        continue
                    }

                    // Prefix the message with the first caller outside the logger classes
                    messageString = run {
                        // Right-aligns the file name so the prefix ends at a steady column
                        // whatever the tag length. A 3-character tag pads it to 38 - 3 + 2 = 37
                        // characters, and tags over 40 characters get no padding.
                        val classFilename = (pathItem.fileName ?: "")
                            .padStart((STACK_TRACE_CALLER_CLASS_FILENAME_LENGTH - tag.length + STACK_TRACE_CALLER_TAG_LENGTH).coerceAtLeast(0))

                        val classLineNumber = String.format(
                            Locale.US, "%d)", pathItem.lineNumber
                        )
                        val classLocation = String.format(
                            "%1\$s:%2\$-6s:", classFilename, classLineNumber
                        )

                        val tid = currentThreadTag()

                        // Joins the location, the thread tag right-aligned in six, the method name
                        // left-aligned in thirty, and then the trimmed message.
                        String.format(
                            "%1\$s [%2\$6s] %3\$-30s %4\$s", "$classLocation:", tid, pathItem.methodName, messageString
                        )
                    }

                    break
                }
            }
        } catch (e: Exception) {
            // A formatting failure leaves the message without the caller prefix.
        }
        // As before, a failure while printing does not reach the caller.
        try {
            printMessage(tag, level.androidLevel, messageString, t)
        } catch (e: Exception) {
        }
    }
}
