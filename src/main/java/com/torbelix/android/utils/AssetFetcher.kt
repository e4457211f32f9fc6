/*
 * Reads bundled text from Android assets or class-loader resources and swallows every failure, so
 * callers get null, an empty string or an empty list instead of an exception. loadPatternFromLines
 * turns a resource with one pattern per line into one comma-joined string of quoted, wrapped
 * regexes. loadResourceByLine returns the raw lines. The methods share no state and need no call
 * order.
 */
package com.torbelix.android.utils

import android.content.Context
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

object AssetFetcher {

    /**
     * Returns the whole asset decoded as UTF-8, or null if opening or reading throws anything.
     */
    fun loadAsset(context: Context, name: String) = try {
        context.assets.open(name).use { inputStream ->
            val buffer = inputStream.readBytes()
            val asset = String(buffer, StandardCharsets.UTF_8)
            asset
        }
    } catch (e: Throwable) {
        null
    }


    fun loadPatternFromLines(
        classLoader: ClassLoader,
        name: String,
        uniqueLines: Boolean = false,
        prefix: String? = null,
        suffix: String? = null
    ): String {
        val regex = StringBuilder()
        val total = arrayListOf<String>()
        try {
            // A missing resource gives an empty string, the same result as a file with no valid
            // lines.
            val input = classLoader.getResourceAsStream(name) ?: return regex.toString()

            val linePrefix = StringUtils.defaultString(prefix, "")
            val lineSuffix = StringUtils.defaultString(suffix, "")

            input.bufferedReader(StandardCharsets.UTF_8).use { source ->
                source.forEachLine { line ->
                    if (StringUtils.isNotBlank(line) && (!uniqueLines || line !in total)) try {
                        var pattern =
                            if (line.startsWith("*"))
                                // A leading "*" becomes "^(.*)", so "*.foo" turns into
                                // "^(.*).foo".
                                RegExUtils.replaceFirst(line, "^\\*", "^(.*)")
                            else if (line.startsWith("/^"))
                                // "/^abc$/" becomes "^abc$/" here, and the check below then strips
                                // the trailing "/" to give "^abc$".
                                RegExUtils.replaceFirst(line, "^/\\^", "^")
                            else
                                line
                        if (StringUtils.endsWith(pattern, "$/"))
                            pattern = StringUtils.substringBeforeLast(pattern, "/")
                        // throws on an invalid pattern, which skips the line
                        pattern = Pattern.compile(pattern).pattern()
                        // each line becomes ({prefix}'pattern'{suffix}), separated by commas
                        if (regex.isNotEmpty()) {
                            regex.append(',')
                        }
                        regex.append('(').append(linePrefix).append('\'').append(pattern).append('\'')
                            .append(lineSuffix).append(')')
                        // The raw line is recorded, not the rewritten pattern, so uniqueLines
                        // compares the file's text. A line is recorded only after it compiles.
                        total.add(line)
                    } catch (e: Exception) {
                        // skip lines that are not valid patterns
                    }
                } // foreachLine
            } // buffer.use
        } catch (e: Throwable) {
        }

        return regex.toString()
    }

    /**
     * Unlike loadPatternFromLines, this keeps blank lines. contains scans the whole list, so with
     * uniqueLines the work grows with the square of the line count.
     */
    fun loadResourceByLine(classLoader: ClassLoader, name: String, uniqueLines: Boolean = false): List<String> =
        arrayListOf<String>().apply {
            try {
                // A missing resource leaves the list empty.
                val input = classLoader.getResourceAsStream(name) ?: return@apply
                input.bufferedReader(StandardCharsets.UTF_8).use { source ->
                    source.forEachLine { line ->
                        if (!uniqueLines || !contains(line))
                            add(line)
                    }
                }
            } catch (e: Throwable) {
            }
        }

}
