/*
 * Lets one click listener class serve two uses. Code 0 passes the clicked view to a custom confirm
 * fragment's button handler, and any other code applies a promo configuration from the given edit
 * text.
 */
package listeners

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.fragments.main.settings.DevelopersFragment

class DevelopersClickListener (
        private val target: Any,
        private val code: Int) : View.OnClickListener {

        override fun onClick(view: View) {
                when (code) {
                        0 -> (target as CustomConfirmBottomFragment).handleButtonClick(view)
                        else -> DevelopersFragment.applyPromoConfig((target as AppCompatEditText))
                }
        }
}
