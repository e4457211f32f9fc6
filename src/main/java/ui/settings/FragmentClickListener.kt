/*
 * Click listener that, depending on kind, calls showSpc on a browser fragment or
 * applyUpsellVariation on a developers fragment.
 */
package ui.settings

import android.view.View
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.fragments.main.BrowserFragmentBase0
import com.torbelix.android.fragments.main.settings.DevelopersFragment

class FragmentClickListener(val fragment: AMainFragment, val kind: Int)
  : View.OnClickListener
{
  override fun onClick(view: View?)
  {
    // Kind 0 casts the fragment to BrowserFragmentBase0 and any other kind to DevelopersFragment;
    // a mismatch throws ClassCastException.
    when (kind) {
      0 -> (fragment as BrowserFragmentBase0).showSpc()
      else -> (fragment as DevelopersFragment).applyUpsellVariation("1")
    }
  }
}
