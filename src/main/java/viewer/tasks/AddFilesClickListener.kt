/*
 * On click, adds the first listed file to the fragment's pager adapter at deletedFileIndex; an
 * empty list throws IndexOutOfBoundsException.
 */
package viewer.tasks

import android.view.View
import com.torbelix.android.fragments.vault.viewers.image.ImageViewerFragment
import com.torbelix.android.vault.fileinfo.FileInfo

internal class AddFilesClickListener(
    private val fragment: ImageViewerFragment,
    private val files: ArrayList<FileInfo>
): View.OnClickListener
{
    override fun onClick(v: View?) = this.fragment.pagerAdapter!!.addFileInfo(
        this.fragment.deletedFileIndex, this.files[0])
}
