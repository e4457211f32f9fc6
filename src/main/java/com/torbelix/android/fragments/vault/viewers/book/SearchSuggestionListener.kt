package com.torbelix.android.fragments.vault.viewers.book

import android.database.MatrixCursor
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import com.torbelix.android.R
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import org.json.JSONObject

/**
 * suggestion on click listener.
 *
 * Ignores clicks on the placeholder row for no matches, otherwise jumps to the cfi of the
 * clicked suggestion.
 *
 * @constructor
 * @param adapter [BookViewerFragment.SearchAdapter] used as the suggestions adapter
 * @param searchView [SearchView]
 * @param menu [Menu]
 * @param fragment [BookViewerFragment]
 */
internal class SearchSuggestionListener constructor(
   private val adapter: BookViewerFragment.SearchAdapter,
   private val searchView: SearchView,
   private val menu: Menu,
   private val fragment: BookViewerFragment
) : SearchView.OnSuggestionListener {

   /**
    * Returning true stops SearchView from rewriting the query text when a suggestion is only
    * highlighted.
    */
   override fun onSuggestionSelect(position: Int): Boolean = true

   override fun onSuggestionClick(position: Int): Boolean {
      // make sure item is a valid search match:
      val cursor: MatrixCursor = adapter.getItem(position) as MatrixCursor
      // A column 0 value of Int.MAX_VALUE marks the no-match placeholder row; the click is
      // consumed and nothing else happens.
      if (cursor.getInt(0) == Int.MAX_VALUE) {
         return true
      }

      // hide keyboard:
      TentaUtils.hideSoftKeyboard(searchView)

      // collapse search view:
      MenuItemCompat.collapseActionView(menu.findItem(R.id.action_search))

      // The jump below needs jsCaller set; !! throws only after the keyboard is hidden and the
      // view collapsed.
      Logger.READER.i(SuggestionClickMessage(cursor))

      // jump to the selected search match:
      fragment.jsCaller!!.call("reader.book.bridge.jumpToPageWithCfi(${JSONObject.quote(cursor.getString(2))})")

      // True tells SearchView the click is handled, so it skips its default suggestion action.
      return true
   }
}
