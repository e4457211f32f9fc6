/*
 * Passed to Logger.READER.i when a suggestion is clicked; it reads column 1 of the cursor's
 * current row only when invoked.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.database.MatrixCursor

/** @property cursor MatrixCursor */
internal class SuggestionClickMessage(private val cursor: MatrixCursor) : () -> String? {
    operator override fun invoke(): String? {
        return "clicked on " + cursor.getString(1)
    }
}
