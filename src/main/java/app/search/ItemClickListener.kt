package app.search

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import app.book.tasks.NotifyRunnable
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import org.json.JSONObject

/**
 * The owner must be a BookViewerFragment; a mismatched owner throws ClassCastException.
 */
internal class ItemClickListener(
    private val owner: Any,
    private val mode: Int
): AdapterView.OnItemClickListener
{
    override fun onItemClick(
        parent: AdapterView<*>?, view: View?, position: Int, id: Long
    )
    {
        when (mode)
        {
            // Mode 0 was the search engine widget's item click, which reached the widget's private
            // popup; the widget handles its own clicks, and only the book viewer's mode 1 is used.
            else -> // BookViewerFragment:
            {
                val fragment = this.owner as BookViewerFragment

                // Here position indexes bookmarks; id is unused.
                val spineItem = fragment.bookmarks[position]
                // the href is passed as a quoted JS string literal
                fragment.jsCaller!!.call("reader.book.bridge.jumpToPageWithCfi(${JSONObject.quote(spineItem.href)})")
                fragment.toggleSpineDrawer()
                // Posted to the main looper 500 ms after the drawer toggle.
                Handler(Looper.getMainLooper()).postDelayed(
                    NotifyRunnable(
                        4, fragment, spineItem
                    ), 500)
            }
        }
    }
}
