package viewers

import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment

/**
 * Runs the deferred action chosen by code; target must be the type that branch casts to, or run
 * throws ClassCastException.
 */
class ViewerRunnable (
        private val target: Any,
        private  val code: Int) : Runnable {

    override fun run() {
        when (code) {

            // Code 0 and the default were lambdas of ExoPlayer and a ready notifier merged into this
            // class; they reached private members, and only the book viewer's code 1 is posted.
            1 -> {
                val fragment = target as BookViewerFragment
                // Skipped when the reader is null.
                if (fragment.bookReader != null) {
                    fragment.bookReader!!.clearMatches()
                }
            }

        }
    }
}
