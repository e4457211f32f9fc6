package dispatch

import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

/**
 * Posted to the UI thread when the book's table of contents has loaded (code 1): when it isn't empty, the
 * drawer button is enabled and the contents page of the spine drawer shows the new entries.
 */
class DispatchRunnable(
    private val code: Int,
    private val toc: ArrayList<SpineItem>,
    private val fragment: BookViewerFragment
) : Runnable {
    override fun run() {
        // The fragment already holds toc as its contents list; page 0 of the drawer lists it.
        if (toc.isEmpty()) return
        fragment.drawerButton?.isEnabled = true
        fragment.spinePageAdapter?.notifyPage(0)
    }
}
