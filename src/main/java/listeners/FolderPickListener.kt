package listeners

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.activities.modal.DownloadToDialog
import com.torbelix.android.activities.modal.DownloadToDialogDirections
import com.torbelix.android.navigation.NavSharedState

/**
 * The folder field of the download-to dialog: keeps the typed file name in the request's result, then opens the
 * vault as a folder picker under the same request code; the picked folder is merged into that result as "result".
 */
class FolderPickListener(
    private val filenameEd: EditText,
    private val dialog: DownloadToDialog,
    private val requestCode: String,
    private val downloadPath: String,
    private val title: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ViewModelProvider(dialog.requireActivity())[NavSharedState::class.java]
            .putResult(requestCode, bundleOf("filename" to filenameEd.text.toString()))
        dialog.navigate(DownloadToDialogDirections.actionGlobalToVault(downloadPath, requestCode, title))
    }
}
