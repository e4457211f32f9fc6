package listeners

import android.content.DialogInterface
import com.torbelix.android.fragments.vault.dialogs.ViewOptionsDialog

/**
 * Cancel of the vault's SortBy options dialog: answers the request with -1 and no result.
 */
class SortByCancelClickListener(private val dialog: ViewOptionsDialog, private val requestCode: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.navSharedState?.setResult(requestCode, -1, null)
    }
}
