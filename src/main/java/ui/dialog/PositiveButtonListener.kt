package ui.dialog

import android.content.DialogInterface
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputEditText
import com.torbelix.android.fragments.vault.dialogs.InputDialog

/**
 * Save of the vault's input dialog: answers the request with 0 and the typed text under "result".
 */
class PositiveButtonListener(
    private val editText: TextInputEditText,
    private val dialog: InputDialog,
    private val requestCode: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.navSharedState.setResult(requestCode, 0, bundleOf("result" to editText.text.toString()))
    }
}
