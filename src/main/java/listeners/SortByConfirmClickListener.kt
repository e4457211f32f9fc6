package listeners

import android.content.DialogInterface
import android.widget.ListView
import androidx.core.os.bundleOf
import com.torbelix.android.fragments.vault.MediaListAdapter
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.fragments.vault.dialogs.ViewOptionsDialog

/**
 * Done of the "sort by" dialog: answers the request with 0 and, under "result", the options with the checked
 * field and direction (rows follow the SortBy and SortDirection orders) and the view type left as it was.
 */
class SortByConfirmClickListener(
    private val fields: ListView,
    private val directions: ListView,
    private val dataSources: MediaListViewOptions,
    private val dialog: ViewOptionsDialog,
    private val requestCode: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val sortBy = MediaListAdapter.SortBy.values().getOrNull(fields.checkedItemPosition) ?: dataSources.sortBy
        val direction = MediaListAdapter.SortDirection.values().getOrNull(directions.checkedItemPosition)
            ?: dataSources.sortDirection
        val options = MediaListViewOptions(dataSources.viewAs, sortBy, direction)
        dialog.navSharedState?.setResult(requestCode, 0, bundleOf("result" to options))
    }
}
