package app.search

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import com.bumptech.glide.Glide
import app.callbacks.UiActionRunnable
import app.book.tasks.NotifyRunnable
import com.torbelix.android.components.addressbar.SearchEngineWidget
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.main.models.SearchEngine
import org.json.JSONObject

/**
 * Mode 0 casts owner to SearchEngineWidget and any other mode to BookViewerFragment; a mismatched
 * owner throws ClassCastException.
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
            0 ->    // SearchEngineWidget:
            {
                val widget = owner as SearchEngineWidget
                // Matches by item id, not position, and stops at the first engine with that id.
                for (se in widget.searchEngines) {
                    if (se.id == id) {
                        // A null icon resource falls back to loading the engine's remote icon URL.
                        when (val resource = SearchEngine.getIconResource(se.id, null)) {
                            null -> {
                                Glide.with(widget.context)
                                     .load(RemoteImageModel(se.iconUrl))
                                     .into(widget)
                            }

                            else -> widget.setThemedDrawable(resource.toInt())
                        }
                        break
                    }
                }
                // The listener call and the dismissal run even when no engine matched the id.
                widget.listener?.onSearchEngineChanged(id)
                widget.popupWindow!!.dismiss()

                if (widget.addressBar?.editor?.isEditing == true)
                    // Posted 100 ms later, only while the address bar is editing.
                    widget.postDelayed(UiActionRunnable(widget, 1),
                        100)
            }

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
