package listeners

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.navigation.NavSharedState
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * OK of the viewer's decrypt warning: answers the request with 0 and the file to decrypt under "fileInfo".
 */
class DecryptWarningConfirmListener(
    private val fileInfo: FileInfo,
    private val dialog: DialogFragment,
    private val requestCode: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        ViewModelProvider(dialog.requireActivity())[NavSharedState::class.java]
            .setResult(requestCode, 0, bundleOf("fileInfo" to fileInfo))
    }
}
