package listeners

import android.content.DialogInterface
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.activities.modal.DownloadToDialog
import com.torbelix.android.activities.modal.DownloadToDialogArgs
import com.torbelix.android.navigation.NavSharedState

/**
 * Save of the download-to dialog: answers the request with 1 (download into the vault), the typed file name
 * under "filename" and the dialog's folder under "downloadPath".
 */
class SaveClickListener(
    private val filenameEd: EditText,
    private val dialog: DownloadToDialog,
    private val requestCode: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val args = DownloadToDialogArgs.fromBundle(dialog.requireArguments())
        ViewModelProvider(dialog.requireActivity())[NavSharedState::class.java].setResult(
            requestCode, 1, bundleOf("filename" to filenameEd.text.toString(), "downloadPath" to args.downloadPath)
        )
    }
}
