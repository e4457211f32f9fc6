package ui.dialog

import android.content.DialogInterface
import com.torbelix.android.fragments.vault.dialogs.InputDialog

/**
 * Cancel of the vault's input dialog: answers the request with -1 and no result.
 */
class NegativeButtonListener(private val dialog: InputDialog, private val requestCode: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.navSharedState.setResult(requestCode, -1, null)
    }
}
