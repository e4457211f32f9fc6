package com.avast.android.logging

import kotlin.jvm.JvmStatic

internal object LoggingUtils {

    /**
     * Keeps only the text after the last dot; if that is still longer than maxLength, it keeps
     * maxLength - 1 characters plus "*", e.g. "a.ABCDEFGH" with 5 gives "ABCD*".
     */
    private fun shortenClassName(maxLength: Int, tag: String): String {
        val length = tag.length
        val lastDot = tag.lastIndexOf('.')
        return if (lastDot != -1) {
            if (length - lastDot - 1 <= maxLength) {
                tag.substring(lastDot + 1)
            } else {
                tag.substring(lastDot + 1, (lastDot + maxLength)) + "*"
            }
        } else if (length > maxLength) {
            tag.substring(0, (length.coerceAtMost(maxLength) - 1)) + "*"
        } else {
            tag
        }
    }

    /**
     * Compresses class name tag into a maximum allowed length while trying to keep it readable.
     */
    @JvmStatic
    fun shortenClassNameTag(srcTag: String, maxLength: Int): String {
        if (srcTag.length <= maxLength) {
            return srcTag                   // no need to shorten short tags
        }
        val lastDotIndex = srcTag.lastIndexOf('.')
        val lastLen = srcTag.length - lastDotIndex - 1
        // The simple class name leaves no room for any package part, so only it is kept.
        if (lastLen >= maxLength - 1) {
            // Longer simple class name than maxLength, return just beginning of the simple class name
            return shortenClassName(maxLength, srcTag)
        }

        // Count how many dots there are
        var dots = 0
        var dotIdx = 0
        while (srcTag.indexOf('.', dotIdx).also { dotIdx = it } != -1) {
            dots++
            dotIdx++
        }
        if (dots == 0) {
            // No dots, return just beginning of the simple class name
            return shortenClassName(maxLength, srcTag)
        }

        // Each kept package segment costs up to three characters: its first letter, "*" and ".".
        val dotsLen = dots * 3
        val longerThanMaxLength = (dotsLen + lastLen) > maxLength
        var dotsToRemove = -1
        // Without overflow, every segment is abbreviated, e.g. "com.example.Main" becomes
        // "c*.e*.Main".
        if (longerThanMaxLength) {
            // Check if taking out a dot will be enough
            val availableDotsLen = maxLength - lastLen - 1
            if (dots == 1 && availableDotsLen < 2) {
                // Won't fit even minimal solution
                return shortenClassName(maxLength, srcTag)
            } else if (availableDotsLen < 4) {
                // Patterns would be like: "*.*." and "a.b."
                return shortenClassName(maxLength, srcTag)
            }
            // Number of segments that fit, turned into the index of the dot ending the dropped
            // prefix. For "com.example.app.feature.MainActivity" with 23: available 10, 3 segments
            // fit, dotsToRemove 0, giving "*.e*.a*.f*.MainActivity" (23 chars).
            dotsToRemove = (availableDotsLen - 1) / 3
            dotsToRemove = dots - dotsToRemove - 1
        }

        var firstCharIdx = -1
        if (dotsToRemove >= 0) {
            // Find index of the last dot of the removed leading part
            var dotIndex: Int
            var nextDot = 0
            var i = 0
            while (srcTag.indexOf('.', nextDot).also { dotIndex = it } != -1) {
                if (i == dotsToRemove) {
                    break
                }
                ++i
                nextDot = dotIndex + 1
            }

            // If such a dot doesn't exist, use the last one
            if (dotIndex == -1) {
                dotIndex = srcTag.lastIndexOf('.')
            }

            firstCharIdx = dotIndex
        }

        val newTagBuilder = StringBuilder(maxLength + 3)

        // Mark the removed leading part of the tag
        if (dotsToRemove >= 0) {
            newTagBuilder.append("*.")
        }

        var charIdx = firstCharIdx + 1
        var nextIdx: Int
        while (srcTag.indexOf('.', charIdx).also { nextIdx = it } != -1) {
            newTagBuilder.append(srcTag[charIdx])
            // Single-character segments are copied without "*".
            if (nextIdx - charIdx > 1) {
                newTagBuilder.append('*')
            }
            newTagBuilder.append('.')
            charIdx = nextIdx + 1
        }
        newTagBuilder.append(srcTag, charIdx, srcTag.length)
        return newTagBuilder.toString()
    }

    /**
     * Throws IllegalArgumentException for a null or empty tag.
     */
    fun validateTag(tag: String?) {
        if (tag.isNullOrEmpty()) {
            throw IllegalArgumentException("Tag cannot be empty.")
        }
    }
}
