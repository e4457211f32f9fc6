/*
 * Extracts the text between the first open marker and the next close marker after it, or null when
 * any input is blank or missing.
 */
package com.torbelix.android.utils

fun String.substringBetween(open: String?, close: String?) = when {
    isNullOrBlank()
            || open.isNullOrBlank()
            || close.isNullOrBlank() -> null
    else -> {
        val start = indexOf(open).takeIf { it != -1 }
        val end = start?.let {
            indexOf(close, it + open.length).takeIf { it != -1 }
        }
        if (start == null || end == null) null
        else substring(start + open.length, end)
    }
}
