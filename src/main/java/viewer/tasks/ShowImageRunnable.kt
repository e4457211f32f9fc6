/*
 * Puts the fragment's bitmap into its image view and hides the progress bar, or does nothing if no
 * bitmap is set.
 */
package viewer.tasks

import android.view.View
import com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment

internal class ShowImageRunnable(
    private val fragment: ImageViewFragment
): Runnable
{
    override fun run()
    {
        // The check and the use of bitmap both happen inside the fragment's lock.
        synchronized(this.fragment.lock) {
            if (this.fragment.bitmap != null) {
                this.fragment.imageView!!.setImage(this.fragment.bitmap!!)
                this.fragment.imageView!!.visibility = View.VISIBLE
                this.fragment.progressBar!!.visibility = View.INVISIBLE
            }
        }
    }
}
