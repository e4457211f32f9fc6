/*
 * Click listener that closes the fragment and then opens a fixed web address in a viewer activity.
 */
package ui.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import com.torbelix.android.fragments.main.SwitchToASBFragment

class SwitchToASBPromoClickListener(val fragment: SwitchToASBFragment)
  : View.OnClickListener
{
  override fun onClick(v: View?)
  {
    // The back stack is popped before the intent is fired; startActivity throws if no activity
    // handles ACTION_VIEW.
    fragment.popBackStack()
    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://browser.example/promo/kqP4")))
  }
}
