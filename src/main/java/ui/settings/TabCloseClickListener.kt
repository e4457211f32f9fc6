/*
 * Click listener that asks the close handler to close its tab.
 */
package ui.settings

import android.view.View
import com.torbelix.android.fragments.main.ZoneCardFragment
import com.torbelix.android.repo.main.models.Tab

class TabCloseClickListener(
        val tabCloser: ZoneCardFragment.TabCloseHandler,
        val tab: Tab,
        val viewHolder: ZoneCardFragment.TabViewHolder)
  : View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // Passes the holder's item view rather than the clicked view v, so the handler gets the whole
    // row.
    tabCloser.onTabCloseClicked(tab, viewHolder.itemView)
  }
}
