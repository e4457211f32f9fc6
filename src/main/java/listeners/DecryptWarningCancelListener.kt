package listeners

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.navigation.NavSharedState

/**
 * Cancel of the viewer's decrypt warning: answers the request with -1 and no result, through the
 * activity-scoped NavSharedState the dialog shares.
 */
class DecryptWarningCancelListener(private val dialog: DialogFragment, private val requestCode: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        ViewModelProvider(dialog.requireActivity())[NavSharedState::class.java].setResult(requestCode, -1, null)
    }
}
