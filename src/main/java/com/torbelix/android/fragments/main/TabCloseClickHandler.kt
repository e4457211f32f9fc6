/*
 * Forwards each tab close click, with its possibly null tab and item view, unchanged to the
 * adapter's closeTab.
 */
package com.torbelix.android.fragments.main

import android.view.View
import com.torbelix.android.repo.main.models.Tab

class TabCloseClickHandler(private val tabAdapter: ZoneCardFragment.TabAdapter) : ZoneCardFragment.TabCloseHandler {
  override fun onTabCloseClicked(tab: Tab?, itemView: View) {
    tabAdapter.closeTab(tab, itemView)
  }
}
