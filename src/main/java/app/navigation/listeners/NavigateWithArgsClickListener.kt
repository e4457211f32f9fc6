/*
 * Click listener that navigates by action id, passing a fixed argument bundle.
 */
package app.navigation.listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation

// resid, bundle
class NavigateWithArgsClickListener(val actionId: Int, val args: Bundle)
  : View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // Throws a NullPointerException if the click arrives with a null view.
    Navigation.findNavController(v!!).navigate(actionId, args)
  }
}
