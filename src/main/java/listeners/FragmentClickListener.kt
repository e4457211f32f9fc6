/*
 * Shares one click listener between two fragments. Code 0 sends the clicked view to a confirm
 * bottom fragment's handler, and any other code pops a settings page off the back stack.
 */
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.torbelix.android.fragments.dialogs.ConfirmBottomFragment
import com.torbelix.android.fragments.main.settings.ASettingsPageFragment

class FragmentClickListener (
        private val fragment: Fragment,
        private val code: Int) : View.OnClickListener {

        override fun onClick(view: View) {
                // If the fragment's class does not match the code, the cast throws.
                when (code) {
                        0 -> (fragment as ConfirmBottomFragment).handleButtonClick(view)
                        else -> (fragment as ASettingsPageFragment).popBackStack()
                }
        }
}
