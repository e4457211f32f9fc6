package app.book.tasks

import android.os.Handler
import android.os.Looper
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

/**
 * Deferred task dispatch; code picks the branch and fixes what target and extra must be.
 */
class PipelineRunnable (
        private val code: Int,
        private val target: Any,
        private val extra: Any?) : Runnable {

        override fun run() {
                when (code) {
                        // Codes 0 to 3 were lambdas of CameraX and Firebase Performance merged
                        // into this class; they reached those libraries' private members, and only
                        // the book viewer's code 4 is posted by the app.
                        else -> {
                                val bookFragment = target as BookViewerFragment
                                val bookmark = extra as SpineItem
                                // Removing an existing copy first moves the bookmark to the end
                                // instead of duplicating it.
                                val index = bookFragment.bookmarks.indexOf(bookmark)
                                if (index >= 0) {
                                        bookFragment.bookmarks.removeAt(index)
                                }
                                bookFragment.bookmarks.add(bookmark)
                                // A failed save restores the previous list; on success, the bookmark's text
                                // is searched for after 500 ms.
                                if (bookFragment.saveBookmarks()) {
                                        Handler(Looper.getMainLooper()).postDelayed(
                                                NotifyRunnable(4, bookFragment, bookmark),
                                                500
                                        )
                                } else {
                                        bookFragment.bookmarks.remove(bookmark)
                                        if (index >= 0) {
                                                bookFragment.bookmarks.add(index, bookmark)
                                        }
                                }
                        }
                }
        }
}
