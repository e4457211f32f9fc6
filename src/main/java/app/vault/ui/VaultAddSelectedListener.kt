/*
 * Click handler that clears the selected flag on each given file, then adds those files to the
 * fragment's media list view.
 */
package app.vault.ui

import android.view.View
import com.torbelix.android.fragments.vault.VaultMainFragment
import com.torbelix.android.vault.fileinfo.FileInfo

class VaultAddSelectedListener(private val fragment: VaultMainFragment, private val files: List<FileInfo>) : View.OnClickListener {
    override fun onClick(v: View?) {
        files.forEach { it.isSelected = false }
        fragment.mediaListView!!.add(files)
    }
}
