/*
 * Click listener that pops the fragment's back stack.
 */
package ui.settings

import android.view.View
import com.torbelix.android.fragments.main.SwitchToASBFragment

class SwitchToASBBackClickListener(val fragment: SwitchToASBFragment): View.OnClickListener
{
  override fun onClick(v: View?)
  {
    fragment.popBackStack()
  }
}
