/*
 * Presents the encrypted vault as a FileManager, turning listing, folder creation, rename, delete,
 * move, decrypt, stream and thumbnail requests into asynchronous MetaFsService calls. Listed vault
 * items become FileInfo through createFileInfo, which reads the companion's root-folder maps that
 * assureRootFolders fills. Those maps are dereferenced with !!, so assureRootFolders must run
 * before any listing or getRootFolder call. Move and decrypt first flatten the selection with
 * getFilesRecursively, whose result holds every regular file with associatedFile pointing at its
 * top-level selected item; MoveTask or DecryptCallback then builds one MetaFsFileArgs per file.
 * Most results are posted to the main looper before they reach the caller's callback.
 */
package com.torbelix.android.vault.filemanager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.callback.MetaFsListCallback
import com.torbelix.android.metafs.callback.MetaFsReadCallback
import com.torbelix.android.metafs.callback.MetaFsResultCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.metafs.util.MetaFsWriteStream
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.android.vault.utils.ThumbnailCache
import com.torbelix.fs.ACancellable
import com.torbelix.fs.data.AVaultItem
import com.torbelix.fs.data.VaultFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

class VaultFileManager(context: Context) : FileManager(FileManager.FileSystem.VAULT, context) {
    /**
     * Application-level manager set in init; its vaultHelper opens the vault for raw read and
     * write streams, and its vaultThumbsHelper backs the thumbnail service in loadThumbnail.
     */
    private val metaFsManager: MetaFsManager

    companion object {
        /**
         * Stored vault root path for each high-level type; null until assureRootFolders runs, and
         * getRootFolder dereferences it with !!, so calling that earlier throws
         * NullPointerException.
         */
        var ROOT_FOLDERS_BY_TYPE: MutableMap<FileInfo.HighLevelType, String>? = null
        /**
         * Reverse lookup from an exact path to its high-level type, used by createFileInfo to tag
         * root folders; it has the same must-be-initialized precondition.
         */
        var ROOT_FOLDERS_BY_PATH: MutableMap<String, FileInfo.HighLevelType>? = null

        /**
         * Replaces both caches with empty maps, fills them synchronously from global props keyed
         * "vault.rootfolder.<TYPE name>", and schedules creation of "/<localized name>" for each
         * type with no stored path once MetaFs is ready. It returns before those creations finish,
         * so a type being created maps to null until its createFolder callback adds it.
         */
        fun assureRootFolders(context: Context) {
            // list keys to query
            val values = FileInfo.HighLevelType.values()
            // generate one lookup key per type
            val rootFolderKeys = Array(values.size) {
                "vault.rootfolder." + values[it].name
            }

            // reset caches
            ROOT_FOLDERS_BY_PATH = HashMap()
            // An EnumMap keyed by the enum class holds at most one path per type.
            ROOT_FOLDERS_BY_TYPE = EnumMap(FileInfo.HighLevelType::class.java)

            // load existing props
            val storedPaths = retrieveMetaFsManager(context.applicationContext).injectionHelper
                .globalPropsGetMap(*rootFolderKeys)

            // check which default folders need to be created (or map already existing vault folders)
            val indicesToCrete = HashSet<Int>()
            // storedPaths must be non-null or the !! throws. For example, with types [A, B] and
            // only A's key stored, A goes into both maps and indicesToCrete ends as {1}.
            values.forEachIndexed { i, type -> // keep stored paths indices by type
                val storedPath = storedPaths!![rootFolderKeys[i]]

                if (storedPath != null) {
                    ROOT_FOLDERS_BY_TYPE?.put(type, storedPath)
                    ROOT_FOLDERS_BY_PATH?.put(storedPath, type)

                } else {
                    indicesToCrete.add(i)
                }
            }

            // Every type already had a stored path, so no readiness callback is registered.
            if (indicesToCrete.isEmpty()) return

            // run remaining folder creation when meta fs is available
            retrieveMetaFsManager().onMetaFsReady {
                // Any exception from opening the vault or issuing creations is swallowed. A type
                // whose folder is not created gets no stored prop, so the next assureRootFolders
                // call tries it again.
                try {
                    // One lock object per run, shared by this run's creation callbacks so that
                    // completions arriving together do not interleave their writes to the HashMap
                    // and EnumMap.
                    val lock = Any()
                    val metaFsManager = retrieveMetaFsManager(context.applicationContext)
                    val vaultFs = metaFsManager.vaultHelper.open(context)

                    if (vaultFs != null) {
                        indicesToCrete.forEach { i ->
                            val type = values[i]
                            val key = rootFolderKeys[i]
                            // The folder name comes from the type's string resource, so the
                            // created path follows the current locale. After it is persisted,
                            // later runs reuse the stored path.
                            val folderName = context.getString(type.nameResource)
                            val path = "/$folderName"

                            vaultFs.createFolder(folderName, null, false, object : ACancellable() {
                                override fun onDone(errorCode: Int) {
                                    // Only errorCode 0 counts as success; any other code leaves
                                    // both the props and the caches untouched.
                                    val success = errorCode == 0

                                    if (success) {
                                        // update persistent storage
                                        metaFsManager.injectionHelper.globalPropsSetString(key, path)
                                        // update cache
                                        synchronized(lock) {
                                            ROOT_FOLDERS_BY_TYPE?.put(type, path)
                                            ROOT_FOLDERS_BY_PATH?.put(path, type)
                                        }
                                    }
                                }
                            })
                        }
                    }
                } catch (e: Exception) {
                    // creation failures are ignored
                }
            }
        }

        /**
         * Returns null for a type whose root folder is neither stored nor created yet.
         */
        fun getRootFolder(type: FileInfo.HighLevelType): String? {
            return ROOT_FOLDERS_BY_TYPE!![type]
        }
    }

    init {
        metaFsManager = retrieveMetaFsManager(context.applicationContext)
    }

    /**
     * Files map to GENERIC_FILE with their VaultFile size. Folders get size 0 and either a
     * root-folder type or STANDARD_FOLDER. Any other item type returns null so that callers skip
     * it. The FileInfo time is the item's access time converted with timestampToDate.
     */
    private fun createFileInfo(vaultItem: AVaultItem): FileInfo? {
        val type: FileInfo.Type
        val fileSize: Long

        when (vaultItem.type) {
            AVaultItem.TYPE_FILE -> {
                fileSize = (vaultItem as VaultFile).size
                type = FileInfo.Type.GENERIC_FILE
            }
            AVaultItem.TYPE_FOLDER -> {
                fileSize = 0
                // The match is on the exact path: a stored root "/Photos" is tagged, but
                // "/Photos/Trip" becomes a STANDARD_FOLDER.
                val folderType = ROOT_FOLDERS_BY_PATH!![vaultItem.getPath()]

                type = if (folderType != null) {
                    FileInfo.getFolderTypeForHighLevelType(folderType)
                } else {
                    FileInfo.Type.STANDARD_FOLDER
                }
            }
            else -> {
                // unknown items are ignored
                return null
            }
        }

        return FileInfo(vaultItem.getPath(), type, vaultItem.getName(), fileSize,
            AMetaFsHelper.timestampToDate(vaultItem.getAccessTime()))
    }

    /**
     * Adds regular files to the result at once, lists each folder through metaFsService and
     * recurses into its children. The callback fires once, after every folder subtree has
     * reported. associatedFile carries the top-level selected item down to every descendant, and
     * MoveTask relies on it for relative paths.
     */
    private fun getFilesRecursively(files: Collection<FileInfo>,
                                    callback: Callback<List<FileInfo>>?) {
        var pendingCount = 0
        val toReturn = Collections.synchronizedList(ArrayList<FileInfo>())

        // analyze files
        for (file in files) {
            // ensure each file knows its origin
            if (file.associatedFile == null) {
                // A top-level item refers to itself, and each child copies its parent's
                // associatedFile, so a whole subtree shares the item the user selected.
                file.associatedFile = file
            }

            // identify recursive folders and add regular files to output list
            if (file.isFolder) {
                // Counts the folders whose listing must finish before the result is complete.
                ++pendingCount // folder to list

            } else {
                toReturn.add(file) // add regular files
            }
        }

        // check for no pending folders (recursion end condition)
        if (pendingCount == 0) {
            // With no folders the result is delivered synchronously. The second loop then starts
            // no listings, so the callback still fires exactly once.
            callback?.onSuccess(toReturn)
        }

        // The counter is atomic because folder callbacks can complete on different threads. Each
        // folder decrements once, either on a listing error or after its subtree succeeds. With 2
        // folders it goes 2 → 1 → 0, and onSuccess fires at 0.
        val pendingFoldersCount = AtomicInteger(pendingCount)

        // runnable to notify when all pending folders are listed
        val allFoldersListed = Runnable {
            if (pendingFoldersCount.decrementAndGet() == 0) {
                callback?.onSuccess(toReturn)
            }
        }

        // list all recursive folders
        for (file in files) {
            if (file.isFolder) {
                // Entries collect here per folder and are recursed into only in onDone, after the
                // listing has delivered them.
                val filesToList = ArrayList<FileInfo>()

                metaFsService.list(file.path, object : MetaFsListCallback {
                    override fun onNewEntry(vaultItem: AVaultItem) {
                        val info = createFileInfo(vaultItem) ?: return // skip invalid items
                        info.associatedFile = file.associatedFile // reference associated item in all children
                        filesToList.add(info) // add temporary corresponding file info
                    }

                    override fun onDone(errorCode: Int) {
                        // A listing error counts the folder as empty: its contents are left out
                        // and the rest of the operation continues.
                        if (errorCode != 0) {
                            allFoldersListed.run() // notify in case this was the last listed folder
                            return // ignore fs errors
                        }

                        // recursively inspect children
                        getFilesRecursively(filesToList, object : Callback<List<FileInfo>> {
                            // A nested failure is forwarded upward without decrementing the
                            // counter.
                            override fun onFailure() {
                                callback?.onFailure()
                            }

                            override fun onSuccess(data: List<FileInfo>?) {
                                // toReturn is a synchronized list, so addAll calls from sibling
                                // subtrees finishing at the same time are serialized.
                                toReturn.addAll(data!!)
                                allFoldersListed.run()
                            }
                        })
                    }
                })
            }
        }
    }

    /**
     * folderPath joins the two parts with File, so "/Docs" and "New" give "/Docs/New". The
     * returned FileInfo is built locally with the current Date and is not read back from the
     * vault.
     */
    override fun createFolder(path: String, name: String, callback: Callback<FileInfo>?) {
        val folderPath = File(path, name).path
        // With no caller callback, null goes to the service and no main-thread post happens.
        val innerCallback: MetaFsCallback? = if (callback == null) null else MetaFsCallback { errorCode ->
            // Assure file operations on UI thread
            Handler(Looper.getMainLooper()).post {
                // convert file info
                if (errorCode == 0) {
                    callback.onSuccess(FileInfo(folderPath, FileInfo.Type.STANDARD_FOLDER, name, 0L, Date()))
                } else {
                    callback.onFailure()
                }
            }
        }
        metaFsService.createFolder(folderPath, innerCallback)
    }

    /**
     * Folders are flattened first, so DecryptCallback only ever receives regular files and
     * rebuilds their folders from the paths.
     */
    override fun decrypt(sourcePath: String,
                         files: Collection<FileInfo>,
                         destinationPath: String,
                         callback: Callback<Long>?) {
        // build callback which will queue decrypt action
        val decryptCallback: Callback<List<FileInfo>> = DecryptCallback(sourcePath,
            destinationPath, callback)
        // perform recursion in order to flatten all folders
        getFilesRecursively(files, decryptCallback)
    }

    /**
     * Starts one deletion per item at the same time. Each success purges thumbnails and
     * recent-file log entries, and the callback gets the items that failed, an empty list when all
     * succeed. An empty collection starts no deletions, so the callback is never invoked.
     */
    override fun delete(files: Collection<FileInfo>, callback: Callback<List<FileInfo>>?) {
        val pendingCount = AtomicInteger(files.size)
        val erroredFiles = Collections.synchronizedList(ArrayList<FileInfo>())

        for (file in files) {
            val deleteCallback: MetaFsCallback = object : MetaFsCallback {
                override fun onDone(errorCode: Int) {
                    val success = errorCode == 0

                    // Folders clear their whole thumbnail folder, while files touch the cache only
                    // when they have a thumbnail.
                    if (success) { // remove thumbnail and metafs log files now
                        if (file.isFolder) {
                            ThumbnailCache.instance.deleteFolder(fileSystem, file)
                        } else if (file.hasThumbnail()) {
                            ThumbnailCache.instance.deleteFile(fileSystem, file)
                        }

                        // Folders use removeLogsLike and files use removeLogs, each given the
                        // item's path.
                        if (file.isFolder) { // remove file and folders entries
                            retrieveMetaFsRepository(context.applicationContext).removeLogsLike(false, file.path)
                        } else {
                            retrieveMetaFsRepository(context.applicationContext).removeLogs(false,
                                file.path)
                        }

                        Logger.METAFS.i { "removed [x >= 0] recent file entries" }
                    } else {
                        erroredFiles.add(file)
                    }

                    // The counter is decremented on failures too, so erroredFiles is complete when
                    // the last completion posts the result.
                    if (pendingCount.decrementAndGet() == 0) {
                        // Assure file operations on UI thread
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(erroredFiles)
                        }
                    }
                }
            }

            if (file.isFolder) {
                metaFsService.deleteFolder(file.path, deleteCallback)
            } else {
                metaFsService.deleteFile(file.path, deleteCallback)
            }
        }
    }

    override fun encrypt(files: Collection<FileInfo>,
                         destinationPath: String?,
                         callback: Callback<Long>?) {
        // The vault manager does not offer encryption; every call throws
        // UnsupportedOperationException.
        throw UnsupportedOperationException()
    }

    /**
     * Unlike most methods here, the callback runs on whatever thread the service uses for onDone,
     * with no main-looper post.
     */
    override fun getMetadata(file: FileInfo, key: String, callback: Callback<String?>) {
        metaFsService.getFileMetadata(file.path, key, object : MetaFsResultCallback<String?>() {
            override fun onDone(errorCode: Int, result: String?) {
                if (errorCode == 0) {
                    callback.onSuccess(result)
                } else callback.onFailure()
            }
        })
    }

    /**
     * onDone ignores errorCode: the caller always receives onSuccess on the main thread with the
     * entries collected so far. That list is empty if the listing failed before any entry arrived.
     */
    override fun list(path: String, callback: Callback<List<FileInfo>>) {
        val files = ArrayList<FileInfo>()

        metaFsService.list(path, object : MetaFsListCallback {
            override fun onNewEntry(vaultItem: AVaultItem) {
                createFileInfo(vaultItem)?.let { // skip invalid
                    files.add(it) // add listed file info to return
                }
            }

            override fun onDone(errorCode: Int) {
                Handler(Looper.getMainLooper()).post {
                    callback.onSuccess(files)
                }
            }
        })
    }

    /**
     * Wraps getFilesRecursively so that success and failure both reach the caller on the main
     * thread.
     */
    override fun listRecursively(files: Collection<FileInfo>,
                                 callback: Callback<List<FileInfo>>?) {
        getFilesRecursively(files, object : Callback<List<FileInfo>> {
            override fun onFailure() {
                // Assure file operations on UI thread
                Handler(Looper.getMainLooper())
                    .post { callback?.onFailure() }
            }

            override fun onSuccess(data: List<FileInfo>?) {
                // Assure file operations on UI thread
                Handler(Looper.getMainLooper())
                    .post { callback?.onSuccess(data) }
            }
        })
    }

    override fun loadThumbnail(file: FileInfo, callback: Callback<Bitmap>): Runnable {
        // fetchThumbnail, inherited from FileManager, reports whether it already served the
        // thumbnail; in that case there is nothing to cancel and NO_OP is returned.
        if (fetchThumbnail(file, callback)) return NO_OP // thumbnail already available

        val readCallback: MetaFsReadCallback = object : MetaFsReadCallback {
            var buffer: ByteArrayOutputStream? = null

            // onStart must come before onData, which uses buffer with !!. The buffer is pre-sized
            // to the reported file size.
            override fun onStart(fileSize: Int) {
                Logger.METAFS.i { "decoding thumbnail for ${file.path} of $fileSize bytes" }
                buffer = ByteArrayOutputStream(fileSize)
            }

            override fun onData(data: ByteArray) {
                try {
                    buffer!!.write(data)
                } catch (e: IOException) {
                    Logger.METAFS.et { e }
                }
            }

            override fun onDone(errorCode: Int) {
                // The code marks -200 as cancellation and returns without invoking the callback,
                // so a cancelled load delivers no result at all.
                if (errorCode == -200) return // cancelled

                val success = errorCode == 0
                val image: Bitmap? = if (success) {
                    val bytes: ByteArray = buffer!!.toByteArray()
                    // decodeByteArray returns null for bytes it cannot decode, so the callback can
                    // receive null even when the read succeeded.
                    BitmapFactory.decodeByteArray(bytes, 0, buffer!!.size())
                } else {
                    null
                }

                Logger.METAFS.i { "decoded thumbnail for ${file.path}: $image (error code: ${AMetaFsHelper.getErrorName(
                    errorCode)})" }
                // Assure file operations on UI thread
                Handler(Looper.getMainLooper()).post {
                    callback.onSuccess(image)
                }
            }
        }

        // start thumbnail load, using the dedicated service
        val service = MetaFsService.with(context, metaFsManager.vaultThumbsHelper)
        // The read runs through a service bound to the thumbnail helper rather than the main vault
        // service. The returned stream handle is what makes cancellation possible.
        val stream = service.readFile(file.path, readCallback)

        // Running the returned CancelOperationRunnable cancels this read.
        val operationRunnable = CancelOperationRunnable(service, stream, file)
        return operationRunnable // return the method to cancel thumbnail load, if needed
    }

    /**
     * Only files go to the service, and their folder structure is rebuilt from per-file
     * destinations. Top-level folders are therefore recorded before flattening, so they can be
     * deleted afterwards when the originals are not kept.
     */
    override fun move(files: Collection<FileInfo>,
                      destinationPath: String,
                      keepOriginal: Boolean,
                      overwritePolicy: Int,
                      callback: Callback<Long>?) {
        val moveCallback = MoveTask(destinationPath, keepOriginal, overwritePolicy, callback)

        // remember original folders, so they can be removed after the move
        for (file in files) {
            if (file.isFolder) {
                moveCallback.movedFolders.add(file)
            }
        }

        getFilesRecursively(files, moveCallback)
    }

    /**
     * Opens the vault on each call and returns null when it cannot be opened or the stream
     * constructor throws IOException. info must be non-null.
     */
    override fun read(info: FileInfo?): InputStream? {
        return try {
            val fs = metaFsManager.vaultHelper
                .open(context) ?: return null
            MetaFsReadStream(fs, info!!.path)

        } catch (e: IOException) {
            null
        }
    }

    /**
     * The new path is the old parent plus newName, so "/Docs/a.txt" renamed to "b.txt" becomes
     * "/Docs/b.txt" with the same type, size and time. Thumbnail and log updates run on the main
     * thread before the caller's callback.
     */
    override fun rename(file: FileInfo, newName: String, callback: Callback<FileInfo>?) {
        val innerCallback = MetaFsCallback { errorCode ->
            // Assure file operations on UI thread
            Handler(Looper.getMainLooper()).post {
                if (errorCode == 0) {
                    val renamedPath = File(File(file.path).parentFile, newName).path
                    val renamed = FileInfo(renamedPath, file.type, newName, file.size, file.modificationTime)

                    if (file.isFolder) {
                        ThumbnailCache.instance.renameFolder(fileSystem, file, renamed)
                    } else if (file.hasThumbnail()) {
                        ThumbnailCache.instance.renameFile(fileSystem, file, renamed)
                    }

                    if (file.isFolder) {
                        retrieveMetaFsRepository(context).renameLogPath(false, file.path, renamed.path)
                    } else {
                        retrieveMetaFsRepository(context).renameLogFile(false, file.path, renamed.name,
                            renamed.path)
                    }

                    Logger.METAFS.i { "updated [x >= 0] recent file entries" }
                    callback?.onSuccess(renamed)
                } else {
                    callback?.onFailure()
                }
            }
        }

        if (file.isFolder) {
            metaFsService.renameFolder(file.path, newName, innerCallback)
        } else {
            metaFsService.renameFile(file.path, newName, innerCallback)
        }
    }

    /**
     * Returns null when the vault cannot be opened or building the stream throws any exception.
     */
    override fun write(info: FileInfo, overwrite: Boolean, callback: MetaFsWriteStream.Listener?): OutputStream? {
        return try {
            val fs = metaFsManager.vaultHelper
                .open(context) ?: return null
            MetaFsWriteStream(fs, info.path, overwrite,
                0, callback)

        } catch (e: Exception) {
            null
        }
    }

    /**
     * Receives the flattened file list and sends each file to a folder under the physical
     * destination, keeping its path relative to the parent of its top-level selected item.
     */
    private inner class MoveTask(private val destinationPath: String,
                                 private val keepOriginal: Boolean,
                                 private val overwritePolicy: Int,
                                 private val callback: Callback<Long>?)
        : Callback<List<FileInfo>> {
        /**
         * Filled by move with the top-level folders before flattening, then read when the move
         * completes.
         */
        val movedFolders: MutableList<FileInfo> = ArrayList()

        override fun onFailure() {
            if (callback != null) Handler(Looper.getMainLooper()).post {
                callback.onFailure()
            }
        }

        override fun onSuccess(files: List<FileInfo>?) {
            if (files == null) {
                if (callback != null) Handler(Looper.getMainLooper()).post { callback.onFailure() }
            } else {
                // toHost is true when the destination resolves to the LOCAL file system, and it is
                // passed through to the service.
                val toHost = FileManager.FileSystem.getFor(destinationPath) == FileManager.FileSystem.LOCAL
                val rootedDestination = PathUtil.getPhysicalPath(destinationPath)
                val toTransfer = ArrayList<MetaFsFileArgs>(files.size)

                for (file in files) {
                    if (file == null) continue
                    val rawDestination: String?
                    val originalParentPath = if (file.associatedFile == null) null else
                        File(file.associatedFile!!.path).parent
                    val originalParentSize = originalParentPath?.length ?: 0
                    // Example: top-level "/A/B" has parent "/A" (length 2), so "/A/B/c/d.txt"
                    // becomes "/B/c/d.txt". Joined to the destination, its parentFile is
                    // "<dest>/B/c". Without an associatedFile the whole path is kept.
                    var filePath: String? = file.path.substring(originalParentSize)
                    filePath = File(rootedDestination, filePath).parentFile?.absolutePath

                    rawDestination = filePath // generate target root destination of each file
                    toTransfer.add(MetaFsFileArgs(file.path, file.size, rawDestination))
                }

                // handle hybrid vault transfers
                val operationId = metaFsService.move(toTransfer, keepOriginal,
                    destinationPath, toHost, overwritePolicy,
                    object : MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>() {
                        override fun onDone(errorCode: Int, result: ArrayList<MetaFsFileArgs>?) {
                            if (errorCode == 0) {
                                // Top-level folders are deleted only after a successful move that
                                // does not keep the originals; otherwise they stay in the vault.
                                if (!keepOriginal) {
                                    // cleanup folder entries left behind by the move
                                    for (folder in movedFolders) {
                                        metaFsService.deleteFolder(folder.path, null)
                                    }
                                }
                            }
                        }
                    }
                )

                if (callback != null) Handler(Looper.getMainLooper()).post {
                    callback.onSuccess(operationId)
                }
            }
        }

    }

    /**
     * prefixLength also counts the separator after sourcePath, so stripping it leaves a path
     * relative to the source folder.
     */
    private inner class DecryptCallback(sourcePath: String,
                                        private val destinationPath: String,
                                        private val callback: Callback<Long>?) : Callback<List<FileInfo>> {
        val prefixLength: Int = sourcePath.length + 1

        override fun onFailure() {
            if (callback != null) Handler(Looper.getMainLooper()).post {
                callback.onFailure()
            }
        }

        override fun onSuccess(files: List<FileInfo>?) {
            if (files == null) {
                if (callback != null) Handler(Looper.getMainLooper()).post { callback.onFailure() }
            } else {
                val toTransfer = ArrayList<MetaFsFileArgs>(files.size)

                for (file in files) {
                    if (file == null) continue

                    val rootedFilePath: String =
                        PathUtil.getRootedPath(FileManager.FileSystem.VAULT, file.path)

                    // Example: sourcePath "/vault" gives prefixLength 7; for "/vault/x/y.jpg"
                    // named "y.jpg", rawFilePath is "/vault/x/", the relative part is "x/", and
                    // the target folder is destinationPath/x. Files whose folder is shorter than
                    // the prefix are skipped silently.
                    if (rootedFilePath.endsWith(file.name)) { // generate target root destination
                        val rawFilePath: String? = rootedFilePath.substring(
                            0, rootedFilePath.lastIndexOf(file.name))

                        if (prefixLength <= rawFilePath!!.length) {
                            val rawDestination = rawFilePath.substring(prefixLength)
                            val root = File(destinationPath + File.separator + rawDestination)

                            // Host folders are created before the transfer starts; the result of
                            // mkdirs is not checked.
                            root.mkdirs() // create all necessary folders

                            toTransfer.add(MetaFsFileArgs(file.path, file.size, root.path))
                        }
                    }
                }

                // The transfer handle is posted to the caller immediately. No completion callback
                // is passed, so the caller only learns that the transfer started.
                val transferHandle = metaFsService.decrypt(toTransfer, null)

                if (callback != null) Handler(Looper.getMainLooper()).post {
                    callback.onSuccess(transferHandle)
                }
            }
        }
    }
}
