/*
 * Click listener whose action depends on kind: it either slides an info card into view or
 * navigates from the vault screen to its download settings.
 */
package ui.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.torbelix.android.R
import com.torbelix.android.fragments.vault.VaultMainFragment
import com.torbelix.android.fragments.vault.VaultMainFragmentDirections

class ViewOrVaultClickListener(val views: Any, val kind: Int): View.OnClickListener
{
  override fun onClick(v: View?)
  {
    when (kind) {
      // Kind 0 reverses what the toggle listener does: views must be a ViewGroup, and the slide
      // starts before the card becomes visible so the change is animated.
      0 -> {
        val view: View = views as View

        TransitionManager.beginDelayedTransition(view as ViewGroup, Slide(Gravity.BOTTOM))
        view.findViewById<View>(R.id.info_card).visibility = View.VISIBLE

      }
      else -> {
        (views as VaultMainFragment)
        .navigate(VaultMainFragmentDirections.actionVaultMainToVaultDownloadSettings())
      }
    }
  }
}
