package com.torbelix.android.metafs.util

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import com.torbelix.android.metafs.bitmap.TabshotModel
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.data.MetaFsHelper
import com.torbelix.android.metafs.data.MetaFsRepository
import com.torbelix.android.repo.entities.zone.TabSpec
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.fs.ACancellable
import com.torbelix.fs.ACancellableOpenListener
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaVirtualFile
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Abstract worker class for tabshot and favicon saving routines. Collaborates with metafs and repo
 * managers.
 *
 * @param context  Current context.
 * @param data     TabSpec for image is being saved.
 * @param listener Bitmap saving callback.
 * @param bitmap   Bitmap for save.
 */
abstract class SaveBitmapTask(
    val context: Context,
    val data: TabSpec?,
    val listener: BitmapSaverListener,
    val bitmap: Bitmap
) {

    val metaFsRepository: MetaFsRepository = retrieveMetaFsRepository(context.applicationContext)

    private var file: MetaVirtualFile? = null
    private var cancellable: ACancellable? = null
    var metaHelper: MetaFsHelper? = null
    var fileName: String? = null

    fun run() {
        val fs = metaHelper!!.open(context)
        if (fs == null) {
            Logger.IOTTO.e { "Error opening metafs!" }
            AppExecutor.launchOnMainThread {
                listener.onBitmapFailed()
            }
            return
        }
        // The cancellable field always holds the listener of the current stage: open, then write,
        // then close. Each stage replaces it before starting the next call.
        cancellable = OpenListener()
        // -201: the operation is pending and completes through the listener
        val result = fs.ffOpenFile(fileName, 3, 0, cancellable as OpenListener)
        if (result != -201) {
            onError(result)
        }
    }

    private fun getDataBytes(): ByteArray {
        val stream = compress()
        val bytes = stream.toByteArray()
        try {
            stream.close()
        } catch (e: IOException) {
            // closing an in-memory stream; the bytes are already taken
        }
        return bytes
    }

    abstract fun compress(): ByteArrayOutputStream

    abstract fun updateRepo()

    private fun onError(result: Int) {
        Logger.IOTTO.e { "Error=$result with file=" + this.fileName }
        // The file is null when opening failed, so there is nothing to close then. Otherwise it is
        // closed without a listener and the field is cleared.
        file?.apply {
            this.close(null)
            file = null
        }
        // Both outcome callbacks reach the listener on the main thread.
        AppExecutor.launchOnMainThread {
            listener.onBitmapFailed()
        }
    }

    private fun onPostSave() {
        Logger.GLIDE.d { "successfully saved $fileName" }
        listener.onBitmapSaved(data)
    }

    private inner class OpenListener : ACancellableOpenListener() {
        override fun onDone(obj: Any?, result: Int) {
            Logger.IOTTO.d { "result=$result" }
            if (result == 0) {
                file = obj as? MetaVirtualFile
                cancellable = WriteListener()
                // The write runs only after a successful open, and the bitmap is compressed here
                // on the callback's thread. If the opened object is not a MetaVirtualFile, -11 is
                // passed to onError in place of a write result. As with opening, -201 means the
                // write is pending.
                val writeResult = file?.write(0, getDataBytes(), cancellable as WriteListener)
                    ?: -11
                if (writeResult != -201)
                    onError(writeResult)
            } else {
                onError(result)
            }
        }
    }

    private inner class WriteListener : ACancellableProgress() {
        override fun onDone(result: Int) {
            Logger.IOTTO.d { "result=$result" }
            // Only negative results count as write errors. Zero or a positive value moves on to
            // closing the file.
            if (result < 0) {
                onError(result)
            } else {
                cancellable = CloseListener()
                file!!.close(cancellable as CloseListener)
            }
        }

        /**
         * Progress reports are ignored; only completion matters.
         */
        override fun onStart(s: String, process: Int) {}
    }

    private inner class CloseListener : ACancellable() {
        override fun onDone(result: Int) {
            Logger.IOTTO.d { "result=$result" }
            // The repository is updated only after the file has closed with result 0. A failed
            // open, write or close never reaches updateRepo.
            if (result != 0) {
                onError(result)
            } else {
                Logger.GLIDE.i { "saved $fileName: ${AMetaFsHelper.getErrorName(result)}" }
                // updateRepo runs on the thread that delivered the close callback. Only onPostSave
                // is moved to the main thread.
                updateRepo()
                AppExecutor.launchOnMainThread {
                    onPostSave()
                }
            }
        }
    }

    /**
     * Used to notify the completion of save operation.
     */
    interface BitmapSaverListener {
        fun onBitmapSaved(data: TabSpec?)

        /**
         * The empty default lets listeners ignore failures. SimpleFaviconSaver relies on this.
         */
        fun onBitmapFailed() {}
    }

    class TabshotSaver(
        context: Context, data: TabSpec, listener: BitmapSaverListener, bitmap: Bitmap
    ) : SaveBitmapTask(context, data, listener, bitmap) {

        private val tabshotModel: TabshotModel

        init {
            // When the spec has no tabshot path, one is built from its id. For example, id 7 gives
            // "newtab_7" before the full-path conversion.
            val defPath = if (data.tabshot.isNullOrEmpty())
                TentaUtils.getMetaFsImageFullPath(String.format(Locale.US, "newtab_%d", data.id))
            else data.tabshot
            tabshotModel = TabshotModel.from(defPath!!)
            fileName = tabshotModel.path
            Logger.GLIDE.d { "for tabshot: $data" }
            metaHelper = retrieveMetaFsManager().tabshotsHelper
        }

        override fun compress(): ByteArrayOutputStream {
            val stream = ByteArrayOutputStream()
            // JPEG at quality 20 keeps tabshots small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream)
            return stream
        }

        override fun updateRepo() {
            // The repository gets the versioned path from increment(), not the fileName that was
            // written.
            metaFsRepository.updateTabshot(
                data!!.id,
                tabshotModel.increment().versionedPath
            )
        }
    }

    class FaviconSaver(
        context: Context, data: TabSpec, listener: BitmapSaverListener,
        bitmap: Bitmap, private val iconUrl: String
    ) : SaveBitmapTask(context, data, listener, bitmap) {

        init {
            this.fileName = TentaUtils.getMetaFsImageFullPath(iconUrl)
            Logger.GLIDE.d { "for favicon: $data" }
            metaHelper = retrieveMetaFsManager().faviconHelper
        }

        override fun compress(): ByteArrayOutputStream {
            val stream = ByteArrayOutputStream()
            // Android ignores the quality value for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream)
            return stream
        }

        override fun updateRepo() {
            Logger.GLIDE.d { "updating favicon in repo for $data | $iconUrl | $fileName" }
            // This is the same repository call that shouldRefresh makes, but with 0 as the last
            // argument where shouldRefresh passes 1.
            metaFsRepository.saveFavicon(data!!.id, iconUrl, fileName!!, 0)
        }

        companion object {
            /**
             * This method is called to confirm the favicon should be saved or not. Call only
             * off the main thread.
             *
             * @param context Activity/application context.
             * @param data    TabSpec object.
             * @param iconUrl Icon URL link.
             * @return The repository's answer whether the favicon for TabSpec should be refreshed.
             */
            @WorkerThread
            fun shouldRefresh(context: Context, data: TabSpec, iconUrl: String): Boolean {
                // The key is derived exactly as FaviconSaver derives its fileName, so both refer
                // to the same entry.
                val cacheKey = TentaUtils.getMetaFsImageFullPath(iconUrl)
                return retrieveMetaFsRepository(context.applicationContext).saveFavicon(
                    data.id, iconUrl,
                    cacheKey, 1
                )
            }
        }
    }

    /**
     * There is no TabSpec here, so data is null. updateRepo uses faviconId and never touches data.
     */
    class SimpleFaviconSaver(
        context: Context,
        val faviconId: Long,
        bitmap: Bitmap,
        private val iconUrl: String
    ) : SaveBitmapTask(context, null, object : BitmapSaverListener {
        /**
         * The no-op listener discards both outcomes, so callers of this saver get no notification.
         */
        override fun onBitmapSaved(data: TabSpec?) {}
    }, bitmap) {
        init {
            fileName = TentaUtils.getMetaFsImageFullPath(iconUrl)
            Logger.GLIDE.d { "for bookmark favicon: $faviconId" }
            metaHelper = retrieveMetaFsManager().faviconHelper
        }

        override fun compress(): ByteArrayOutputStream {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream)
            return stream
        }

        override fun updateRepo() {
            Logger.GLIDE.d { "updating favicon in repo at $faviconId | $iconUrl | $fileName" }
            metaFsRepository.refreshFavicon(
                faviconId,
                iconUrl,
                fileName!!
            )
        }
    }

    companion object {
        /**
         * Factory aid. Creates a new TabshotSaver task, for passed context.
         *
         * @param context  Activity/application context.
         * @param data     TabSpec to save the image for.
         * @param listener Operation completion callback.
         * @param bitmap   Bitmap to save.
         * @return TabshotSaver task.
         */
        fun forTabshot(
            context: Context, data: TabSpec,
            listener: BitmapSaverListener, bitmap: Bitmap
        ): SaveBitmapTask {
            return TabshotSaver(context, data, listener, bitmap)
        }

        /**
         * Factory aid. Creates a new FaviconSaver task, for passed context.
         *
         * @param context  Activity/application context.
         * @param data     TabSpec to save the image for.
         * @param listener Operation completion callback.
         * @param bitmap   Bitmap to save.
         * @param iconUrl  Icon URL to extract favicon data.
         * @return FaviconSaver task.
         */
        fun forFavicon(
            context: Context, data: TabSpec, listener: BitmapSaverListener,
            bitmap: Bitmap, iconUrl: String
        ): SaveBitmapTask {
            return FaviconSaver(context, data, listener, bitmap, iconUrl)
        }

        /**
         * Factory aid. Creates a new SimpleFaviconSaver task, for passed context.
         *
         * @param context   Activity/application context.
         * @param faviconId Id of the favicon to refresh.
         * @param bitmap    Bitmap to save.
         * @param iconUrl   Icon URL to extract favicon data.
         * @return SimpleFaviconSaver task.
         */
        fun forSimpleFavicon(
            context: Context, faviconId: Long,
            bitmap: Bitmap, iconUrl: String
        ): SaveBitmapTask {
            return SimpleFaviconSaver(context, faviconId, bitmap, iconUrl)
        }
    }
}
