package listeners

import android.content.DialogInterface
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.torbelix.android.fragments.vault.MediaListAdapter
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.fragments.vault.dialogs.ViewOptionsDialog

/**
 * Done of the "view as" dialog: answers the request with 0 and, under "result", the options with the checked
 * row as the view type (rows follow the ViewAs order) and the sort left as it was.
 */
class ViewAsConfirmClickListener(
    private val dataSources: MediaListViewOptions,
    private val dialog: ViewOptionsDialog,
    private val requestCode: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val list: ListView? = (dialogInterface as? AlertDialog)?.listView
        val checked = list?.checkedItemPosition ?: ListView.INVALID_POSITION
        val viewAs = MediaListAdapter.ViewAs.values().getOrNull(checked) ?: dataSources.viewAs
        val options = MediaListViewOptions(viewAs, dataSources.sortBy, dataSources.sortDirection)
        dialog.navSharedState?.setResult(requestCode, 0, bundleOf("result" to options))
    }
}
