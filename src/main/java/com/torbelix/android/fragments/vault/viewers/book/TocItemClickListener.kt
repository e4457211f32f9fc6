package com.torbelix.android.fragments.vault.viewers.book

import android.view.View
import android.widget.AdapterView
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

internal class TocItemClickListener(
  private val fragment: BookViewerFragment,
) : AdapterView.OnItemClickListener {
  override fun onItemClick(
    adapterView: AdapterView<*>?,
    view: View?,
    pos: Int,
    id: Long,
  ) {
    val f = fragment
    // pos indexes tocItems directly, so the adapter must list items in the same order.
    val tocItem: SpineItem = f.tocItems.get(pos)
    // Escaped so the href stays inside the single-quoted script argument
    val url = tocItem.href?.replace("\\", "\\\\")?.replace("'", "\\'")
    // jsCaller must be set before the list can be clicked, or this throws. The drawer closes
    // after the jump is sent.
    f.jsCaller!!.call(String.format("reader.book.bridge.jumpToPageWithCfi('%s');", url))
    f.toggleSpineDrawer()
  }
}
