/*
 * Hands each click, along with the clicked view, to the custom confirm bottom fragment's button
 * handler, which decides the action.
 */
package listeners

import android.view.View
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment

class CustomConfirmClickListener(private val fragment: CustomConfirmBottomFragment) : View.OnClickListener {

        override fun onClick(view: View) {
                fragment.handleButtonClick(view)
        }
}
