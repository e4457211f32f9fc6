/*
 * Click listener that records a new-tab interaction for the zone's screen and then opens a new
 * tab.
 */
package ui.settings

import android.view.View
import com.torbelix.android.fragments.main.ModeSelectionTrackHelper
import com.torbelix.android.fragments.main.ZoneCardFragment
import com.torbelix.android.repo.main.models.ZoneModel

class ZoneCardAddTabClickListener(val fragment: ZoneCardFragment, val zone: ZoneModel)
  : View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // The interaction is recorded before the tab opens, so it is logged even if opening the tab
    // changes the screen.
    fragment.analyticsManager.recordInteraction(ModeSelectionTrackHelper.getScreen(zone), "new_tab", "btn-plus")
    fragment.openNewTab()
  }
}
