package app.book.tasks

import android.os.Handler
import android.os.Looper
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem
import viewers.ViewerRunnable

/**
 * Deferred task dispatch; code picks the branch and fixes what target and extra must be.
 */
class NotifyRunnable(
        private val code: Int,
        private val target: Any,
        private val extra: Any) : Runnable {

        override fun run() {
                when (code) {
                        // Codes 0 to 3 were lambdas of CameraX, Lifecycle and ExoPlayer merged
                        // into this class; they reached those libraries' private members, and only
                        // the book viewer's code 4 is posted by the app.
                        else -> {
                                val bookFragment = target as BookViewerFragment
                                val bookmark = extra as SpineItem
                                // Without a reader, both the search and the later clear are
                                // skipped.
                                if (bookFragment.bookReader != null) {
                                        bookFragment.bookReader!!.findAllAsync(bookmark.firstParagraph)
                                        // ViewerRunnable code 1 clears the matches after 1000 ms,
                                        // so highlights stay up for about a second.
                                        Handler(Looper.getMainLooper()).postDelayed(ViewerRunnable(bookFragment, 1), 1000)
                                }
                        }
                }
        }
}
