/*
 * Click listener that opens zone settings for the fragment's zone and then records the
 * interaction.
 */
package ui.settings

import android.view.View
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.fragments.main.ModeSelectionTrackHelper
import com.torbelix.android.fragments.main.ZoneCardFragment

class ZoneCardSettingsClickListener(val fragment: ZoneCardFragment)
  : View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // With no zone there is nothing to open, so the click does nothing.
    if (fragment.zone == null) {
      return
    }

    // Example: with available true and a zone that is not remote, the click returns without
    // navigating; with available false, any non-null zone navigates.
    if (CustomModeManager.available && !fragment.zone!!.isRemote())
      return

    // fragment.zone is read again at each use, so the non-null checks above hold only while the
    // zone does not change.
    val args = MainNavigationDirections.actionGlobalToZonesettings(fragment.zone!!.id, fragment.zone)
    fragment.navigate(args)

    fragment.analyticsManager
    .recordInteraction(ModeSelectionTrackHelper.getScreen(fragment.zone), "mode_settings", "btn-mode-settings")
  }
}
