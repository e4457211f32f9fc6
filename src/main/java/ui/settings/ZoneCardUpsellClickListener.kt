/*
 * Click listener that opens the upsell screen, tagged with the create-mode screen id.
 */
package ui.settings

import android.view.View
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.fragments.main.ZoneCardFragment

class ZoneCardUpsellClickListener(val fragment: ZoneCardFragment)
  : View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // The id tells the upsell screen which screen it was opened from.
    val trackedScreen = TrackedScreen.ModeSwitcherCreateMode.id
    val args = MainNavigationDirections.actionGlobalToUpsell(trackedScreen)

    fragment.navigate(args)
  }
}
