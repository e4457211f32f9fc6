package search

import androidx.appcompat.widget.SearchView
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment

/**
 * Close listener of the book viewer's search view: closing the search drops the suggestions of the
 * last query. Returns false, so the search view still handles the close itself.
 */
internal class SearchCloseListener(private val fragment: BookViewerFragment) : SearchView.OnCloseListener {

    override fun onClose(): Boolean {
        fragment.searchView?.suggestionsAdapter?.changeCursor(null)
        return false
    }
}
