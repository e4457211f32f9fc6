package layout

import android.database.MatrixCursor
import android.provider.BaseColumns
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

/**
 * Posted to the UI thread with the reader's search results (code 1): they replace the "loading" row in the
 * search view's suggestions, one row per hit (id, label, href), as the suggestion adapter reads them.
 */
class LayoutParamsUpdater(
    private val code: Int,
    private val result: ArrayList<SpineItem>?,
    private val fragment: BookViewerFragment
) : Runnable {
    override fun run() {
        val adapter = fragment.searchView?.suggestionsAdapter ?: return
        val cursor = MatrixCursor(arrayOf(BaseColumns._ID, "label", "href"))
        result?.forEachIndexed { index, item -> cursor.addRow(arrayOf<Any>(index, item.label, item.href)) }
        adapter.changeCursor(cursor)
    }
}
