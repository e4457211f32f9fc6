/*
 * Adapts Java regular expressions, via the named-group Pattern wrapper, to the matcher library's
 * Engine interface. setup installs an instance in matcher.Matcher. The library then calls compile
 * to get a JavaGoRegexp, whose replace, replaceFunc and search each create a fresh Matcher over
 * the subject. Matches are exposed through JavaGoMatch, which wraps that live Matcher, so its
 * group queries read whatever the latest find produced. Flags pass through as
 * java.util.regex.Pattern bit constants widened to Long.
 */
package com.torbelix.android.utils

import com.google.code.regexp.Matcher
import java.util.regex.Pattern
import matcher.Engine
import matcher.Match
import matcher.Regexp
import matcher.Replacer

/**
 * Provides a means for configuring the matcher library to use this app's
 * Java implementation of its regexp engine.
 */
class JavaGoRegexpEngine: Engine
{
    class JavaGoRegexp(
        pattern: String,
        flags: Long
    ) : Regexp
    {
        // flags.toInt() keeps only the low 32 bits, which is enough for every
        // java.util.regex.Pattern flag the getters at the end of this class return.
        private val pattern: com.google.code.regexp.Pattern =
            com.google.code.regexp.Pattern.compile(pattern, flags.toInt())

        override fun replace(subject: String, repl: String): String {

            // This runs once per call rather than once per match, since the replacement text is
            // the same for every hit.
            val expandedRepl = pattern.replaceProperties(repl)

            val m = pattern.matcher(subject)
            val len = subject.length
            val buffer = StringBuilder(len)
            var appendPosition = 0
            // Each pass copies the unmatched text before the hit and then the expanded
            // replacement. appendPosition marks where the next copy starts.
            while (m.find()) {
                buffer.append(subject, appendPosition, m.start())
                // Replacement string processing
                appendEvaluated(m, buffer, expandedRepl)
                appendPosition = m.end()
            }
            // This copies the tail after the last match. When nothing matched, it copies the whole
            // subject.
            if (appendPosition < subject.length) {
                buffer.append(subject, appendPosition, subject.length)
            }

            return buffer.toString()
        }

        override fun replaceFunc(subject: String, replacer: Replacer): String
        {
            val m = pattern.matcher(subject)
            // One wrapper is shared by every callback and reads the live matcher, so each callback
            // sees the current match. Calling next() on it would also advance this loop's matcher.
            val emptyMatcher = JavaGoMatch(m)

            val len = subject.length
            val buffer = StringBuilder(len)
            var appendPosition = 0
            while (m.find()) {
                buffer.append(subject, appendPosition, m.start())
                buffer.append(replacer.replacement(emptyMatcher))
                appendPosition = m.end()
            }
            buffer.append(subject, appendPosition, subject.length)
            return buffer.toString()
        }

        // The returned match stays at the first hit, and next() continues scanning from there.
        override fun search(subject: String): Match? {
            val m = pattern.matcher(subject)
            return if (m.find())
                JavaGoMatch(m)
            else
                null
        }

        companion object
        {
            /**
             * Appends the replacement to the buffer, expanding `$n` and `${name}` group references
             * of the current match; a backslash escapes the next character.
             */
            private fun appendEvaluated(m: Matcher, buffer: StringBuilder, replacement: String) {
                // A $ arms a reference. A following digit emits that single group, so with group 1
                // = "X", "a$12" yields "aX2". A following { gathers a name up to the closing },
                // and the text between the braces is never emitted.
                val replacementLength = replacement.length
                var refStartPosition = -1
                var inBraces         = false
                var isEscaped        = false
                var inReplacement    = false
                for (i in 0 until replacementLength) {
                    val c = replacement[i].code

                    when {
                        c == '\\'.code && !isEscaped -> {
                            isEscaped = true
                        }

                        c == '$'.code && !isEscaped -> {
                            inReplacement = true
                        }

                        c in '0'.code .. '9'.code &&
                                inReplacement -> {
                            // group(int) returns null for a group that did not take part in the
                            // match, and then nothing is appended.
                            m.group(c-'0'.code)?.also { buffer.append(it) }
                            inReplacement = false
                        }

                        c == '{'.code && inReplacement -> {
                            refStartPosition = i
                            inBraces = true
                        }

                        c == '}'.code && inReplacement && inBraces -> {
                            m.group(replacement.substring(refStartPosition + 1, i)).also {
                                if (it != null) buffer.append(it)
                            }
                            inBraces = false
                            inReplacement = false
                        }

                        // This literal path also ends an escape, so "\$" emits a plain $. A $
                        // followed by any character other than a digit or { drops the $ and emits
                        // only that character.
                        c == '}'.code || !inReplacement || !inBraces -> {
                            buffer.append(c.toChar())
                            inBraces = false
                            isEscaped = false
                            inReplacement = false
                        }

                        // Characters of a named group reference are skipped
                    }
                }

                // Closing up loose ends
                if (inBraces) {
                    // Reached when a ${ is never closed.
                    throw IllegalArgumentException("Missing ending brace '}' from replacement string")
                }
                if (isEscaped) {
                    // Reached when a lone backslash ends the replacement and has nothing to
                    // escape.
                    throw ArrayIndexOutOfBoundsException(replacement.length)
                }
            }
        }

    }

    companion object
    {
        fun setup() {
            // Each call registers a newly created engine instance.
            matcher.Matcher.setReEngine(JavaGoRegexpEngine())

            // Self-test message of the engine; built lazily and not evaluated here
            val testMessage = { "Engine setup -- test: ${matcher.Matcher.reTest()}" }
        }
    }

    class JavaGoMatch(private val jmatcher: Matcher): Match
    {
        override fun next(): Boolean = jmatcher.find()

        override fun groups(): Long
        {
            // groupCount excludes group 0, the whole match.
            return jmatcher.groupCount().toLong()
        }

        override fun groupByIdx(idx: Long): String
        {
            return jmatcher.group(idx.toInt())
        }

        override fun groupByName(name: String): String
        {
            return jmatcher.group(name)
        }

        override fun groupPresentByIdx(idx: Long): Boolean = jmatcher.group(idx.toInt()) != null
        override fun groupPresentByName(name: String): Boolean = jmatcher.group(name) != null
    }

    override fun compile(pattern: String, flags: Long): Regexp {
        // Each call builds a new JavaGoRegexp, compiling the pattern again.
        return JavaGoRegexp(pattern, flags)
    }

    override fun quote(subject: String): String {
        // This makes every character literal, so "a.b" matches only those three characters.
        return Pattern.quote(subject)
    }

    override fun flagCaseInsensitive(): Long = Pattern.CASE_INSENSITIVE.toLong()

    override fun flagDotAll(): Long = Pattern.DOTALL.toLong()

    override fun flagExtended(): Long = Pattern.COMMENTS.toLong()

    override fun flagMultiline(): Long = Pattern.MULTILINE.toLong()

    // UNICODE_CASE only affects matching when it is combined with CASE_INSENSITIVE.
    override fun flagUnicode(): Long = Pattern.UNICODE_CASE.toLong()
}
