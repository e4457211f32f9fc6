/*
 * Shows one vault image in a fragment. The path arrives in the arguments bundle, and the inflated
 * view holds a VaultImageView and a progress bar. Each time the fragment resumes and MetaFS
 * reports ready, it opens the vault, reads the file through a MetaFsReadStream and decodes it into
 * bitmap. It then posts a ShowImageRunnable for this fragment to the main looper. onDestroyView
 * drops the bitmap and releases the view's image while holding lock.
 */
package com.torbelix.android.fragments.vault.viewers.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.torbelix.android.R
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.repo.AppVM
import com.torbelix.android.vault.utils.PathUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import viewer.tasks.ShowImageRunnable

@AndroidEntryPoint
class ImageViewFragment : Hilt_ImageViewFragment() {
    companion object {
        @JvmStatic
        fun newInstance(filePath: String, fullScreen: VaultImageView.IFullScreen): ImageViewFragment {
            val fragment = ImageViewFragment()
            fragment.fullScreen = fullScreen

            val args = Bundle()
            args.putString("filePath", filePath)
            fragment.arguments = args

            return fragment
        }
    }


    @JvmField
    var imageView: VaultImageView? = null
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var filePath: String? = null

    @JvmField
    var fullScreen: VaultImageView.IFullScreen? = null
    @JvmField
    var bitmap: Bitmap? = null

    @Inject
    lateinit var metaFsManager: MetaFsManager

    /**
     * Public monitor; onDestroyView clears bitmap and releases the image while holding it, so
     * other code synchronizing on it does not overlap that teardown.
     */
    @JvmField
    val lock = Any()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val fragmentView = inflater.inflate(R.layout.fr_vault_viewer_image, container, false)
        imageView = fragmentView.findViewById(R.id.imageView)
        progressBar = fragmentView.findViewById(R.id.loadingCircle)
        imageView?.setToggleFullScreen(fullScreen)
        return fragmentView

    }

    override fun onDestroyView() {
        synchronized(lock) {
            bitmap = null
            imageView!!.releaseImage()
        }
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        AppVM.onMetafsReady {
            context?.let { ctx ->
                try {
                    metaFsManager.vaultHelper.open(ctx)?.also { metaFs ->
                        val inputstream = MetaFsReadStream(metaFs, Uri.parse(PathUtil.trimPathRoot(filePath!!)).let { it.path ?: it.toString() })
                        try {
                        val options = BitmapFactory.Options()
                        // Files over 2048 * 1024 = 2,097,152 bytes are decoded at half width and
                        // height, so a 3 MB file with inSampleSize 2 yields a quarter of the
                        // pixels; smaller files decode at full size.
                        if (inputstream.size > 2048 * 1024) {
                            options.inSampleSize = 2
                        } else {
                            options.inSampleSize = 1
                        }
                        bitmap = BitmapFactory.decodeStream(
                                inputstream, null, options
                        )
                        } finally {
                            inputstream.close()
                        }
                        Handler(Looper.getMainLooper())
                                .post(ShowImageRunnable(this))
                    }
                } catch (ioEx: Exception) {
                    // Any exception while opening, reading or decoding is logged, and the progress
                    // bar is hidden on the main thread; if open returns null, nothing is posted.
                    Log.e("ImageViewFragment", "Failed to load image", ioEx)
                    Handler(Looper.getMainLooper()).post { progressBar?.visibility = View.GONE }
                }
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave filePath as an empty string rather than null, which the
        // filePath!! in onResume relies on.
        filePath = arguments?.getString("filePath") ?: ""
    }

}
