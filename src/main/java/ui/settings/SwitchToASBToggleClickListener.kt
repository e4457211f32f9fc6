/*
 * Click listener that either closes the fragment or slides its info card away.
 */
package ui.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.torbelix.android.R
import com.torbelix.android.fragments.main.SwitchToASBFragment

class SwitchToASBToggleClickListener(val enabled: Boolean, val fragment: SwitchToASBFragment,
                                     val view: View): View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // When enabled, the click only pops the back stack and leaves the view untouched.
    if (enabled) {
      fragment.popBackStack()
    } else {
      // The transition must begin before the visibility change so the change is animated; view
      // must be a ViewGroup or the cast throws.
      TransitionManager.beginDelayedTransition(view as ViewGroup, Slide(Gravity.BOTTOM))
      view.findViewById<View>(R.id.info_card).visibility = View.GONE
    }
  }
}
