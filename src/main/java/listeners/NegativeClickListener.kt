/*
 * Sends the alert dialog's negative button press to the fragment's listener. The !! throws
 * NullPointerException when no listener is set.
 */
package listeners

import android.content.DialogInterface
import com.torbelix.android.fragments.dialogs.AlertDialogFragment

class NegativeClickListener(private val fragment: AlertDialogFragment): DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
                fragment.listener!!.onNegativeClicked(fragment)
        }
}
