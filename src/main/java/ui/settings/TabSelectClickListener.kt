/*
 * Click listener that reports its tab as selected to the selection handler.
 */
package ui.settings

import android.view.View
import com.torbelix.android.fragments.main.ZoneCardFragment
import com.torbelix.android.repo.main.models.Tab

class TabSelectClickListener(
        val tabSelector: ZoneCardFragment.TabSelectionHandler,
          val tab: Tab)
  : View.OnClickListener
{
  // - interface -----------------------------------------------------------------------------------------------------
  override fun onClick(v: View?)
  {
    // The clicked view v is not used; only the captured tab is passed.
    tabSelector.onTabSelected(tab)
  }
}
