/*
 * Click listener whose action depends on kind: either it navigates with stored directions or it
 * calls a developers-screen method.
 */
package app.navigation.listeners

import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.torbelix.android.fragments.main.settings.DevelopersFragment

class NavigationClickListener(val payload: Any, val kind: Int)
  : View.OnClickListener
{
  // - overrides -----------------------------------------------------------------------------------------------------
  override fun onClick(view: View?)
  {
     // Kind 0 treats payload as NavDirections; any other kind treats it as a DevelopersFragment. A
     // payload of the wrong type throws ClassCastException.
     when (kind) {
       0 -> Navigation.findNavController(view!!).navigate(payload as NavDirections)
       else -> (payload as DevelopersFragment).applyUpsellVariation("6")
     }
  }
}
