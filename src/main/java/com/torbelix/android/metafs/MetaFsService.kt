/*
 * Turns vault file requests into operations and carries them out on a MetaFS file system. A Proxy
 * packs each call's arguments into the Bundle of a new descriptor and passes it to sendDescriptor
 * with the caller's callback. On the service side, handleOperation settles control, snapshot and
 * batch operations itself and passes the rest to handleOnFileSystem, which resolves the named
 * helper, opens its file system and dispatches by type. Outcomes go through startOperation and
 * finishOperation, either at once or later from the progress and listener objects the file system
 * calls back. The shared operations map lets cancel, pause and resume reach an operation that is
 * still running.
 */
package com.torbelix.android.metafs

import android.content.Context
import android.os.Bundle
import com.torbelix.android.metafs.callback.MetaFsBatchCallback
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.callback.MetaFsListCallback
import com.torbelix.android.metafs.callback.MetaFsReadCallback
import com.torbelix.android.metafs.callback.MetaFsResultCallback
import com.torbelix.android.metafs.callback.MetaFsWriteCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.data.MetaFsHelper
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor.Type
import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.metafs.repo.models.MetaFsDownload
import com.torbelix.android.metafs.repo.models.MetaFsLiterals
import com.torbelix.android.metafs.repo.models.MetaFsLog
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.metafs.util.MetaFsIntentProvider
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.data.StringValue
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The vault's file service: callers get a [Proxy] through [with], whose calls become operations
 * sent to this service as intents; the service runs each on the MetaFS file system of the helper
 * named in it and reports progress, results and notifications through [MetaFsServiceBase].
 */
class MetaFsService : MetaFsServiceBase() {

    companion object {
        /**
         * Bundle key holding the id of the operation that cancel, pause or resume acts on;
         * handleOperation reads it back with getLong, which gives 0 when the key is absent.
         */
        private const val TARGET_OPERATION = "targetOperationId"
        /** What the file system answers for a call whose outcome comes through its callback. */
        private const val PENDING = -201

        /** Builds the intents the operation notifications open (see [MetaFsIntentProvider]). */
        @Volatile
        var intentProvider: MetaFsIntentProvider? = null
            /**
             * Reads are public, but only code in this class, such as setIntentProvider, can change
             * the value.
             */
            private set

        /**
         * JvmStatic lets Java code call this as a static method on MetaFsService; passing null
         * clears the provider.
         */
        @JvmStatic
        fun setIntentProvider(provider: MetaFsIntentProvider?) {
            intentProvider = provider
        }

        /** A client of the service working on the file system of [helper]. */
        @JvmStatic
        fun with(context: Context, helper: AMetaFsHelper?): IMetaFsService = Proxy(context, helper)
    }

    //-----------------------------------------------------------------------
    // Proxy: each call becomes an operation descriptor sent to the service
    //-----------------------------------------------------------------------
    class Proxy(context: Context, helper: AMetaFsHelper?) : ProxyBase(context, helper) {

        override val serviceClass: Class<*> = MetaFsService::class.java

        /**
         * Every Proxy call goes through here: fill runs with the descriptor's Bundle as receiver,
         * so its put calls write straight into the arguments, and the Long from sendDescriptor is
         * what the calls with a Long result hand back unchanged.
         */
        private fun send(type: Type, callback: MetaFsCallback?, fill: Bundle.() -> Unit = {}): Long {
            val descriptor = createDescriptor(type)
            // When the descriptor has no Bundle, fill is skipped and the operation is sent without
            // arguments.
            descriptor.args?.fill()
            return sendDescriptor(descriptor, callback)
        }

        /**
         * On the service side these two values become the arguments of getFileParam in the
         * GET_FILE_METADATA case.
         */
        override fun getFileMetadata(file: String, key: String, callback: MetaFsResultCallback<String?>): Long =
            send(Type.GET_FILE_METADATA, callback) { putString("file", file); putString("key", key) }

        /**
         * The returned Long is dropped; the snapshot list reaches the caller only through
         * callback.
         */
        override fun snapshot(callback: MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>?>) {
            send(Type.SNAPSHOT, callback)
        }

        override fun batch(callback: MetaFsBatchCallback) {
            // The service calls doBatch on this callback with a new proxy and turns its return
            // value into the batch's result code.
            send(Type.BATCH, callback)
        }

        /**
         * The new proxy keeps this proxy's context but works on mfsHelper.
         */
        override fun with(mfsHelper: MetaFsHelper): IMetaFsService = Proxy(context, mfsHelper)

        override fun cancel(operationId: Long) {
            // No callback is attached; the service looks the target up in its operations map and
            // does nothing when the id is not there.
            send(Type.CANCEL, null) { putLong(TARGET_OPERATION, operationId) }
        }

        override fun pause(operationId: Long) {
            // The target is reached only through its controller, so an operation without one is
            // left as it is.
            send(Type.PAUSE, null) { putLong(TARGET_OPERATION, operationId) }
        }

        override fun resume(operationId: Long) {
            send(Type.RESUME, null) { putLong(TARGET_OPERATION, operationId) }
        }

        /** Continues a stored download from where its log left it. */
        override fun download(download: MetaFsDownload, callback: MetaFsCallback?): Long =
            send(Type.DOWNLOAD, callback) {
                // The stored download travels whole under "data" next to its flat fields; the
                // service reads sizes, validator and log from it and removes it before passing the
                // Bundle on.
                putParcelable("data", download)
                // Destination and storage come from the stored log, so a resumed download targets
                // the same file as before.
                putDownload(download.url, download.log.filePath, download.log.isLocal, download.zoneId,
                    download.cookie, download.origin)
            }

        override fun download(url: String, destFile: String, local: Boolean, zoneId: Long, cookie: String?,
                              origin: String?, callback: MetaFsCallback?): Long =
            download(url, destFile, local, zoneId, cookie, origin, callback, false)

        override fun download(url: String, destFile: String, local: Boolean, zoneId: Long, cookie: String?,
                              origin: String?, callback: MetaFsCallback?, retryingFailed: Boolean): Long =
            send(Type.DOWNLOAD, callback) {
                putDownload(url, destFile, local, zoneId, cookie, origin)
                // Only this overload writes retryingFailed; the resume overload leaves the key out
                // of the Bundle.
                putBoolean("retryingFailed", retryingFailed)
            }

        /**
         * Writes the six keys the service-side download reads back; cookie and origin may be null
         * and are stored as null.
         */
        private fun Bundle.putDownload(url: String, destFile: String, local: Boolean, zoneId: Long,
                                       cookie: String?, origin: String?) {
            putString("url", url)
            putString("destFile", destFile)
            putBoolean("local", local)
            putLong("zoneId", zoneId)
            putString("cookie", cookie)
            putString("origin", origin)
        }

        override fun readFile(file: String, callback: MetaFsReadCallback): Long =
            send(Type.READ_FILE, callback) { putString("file", file) }

        override fun writeFile(file: String, truncateExisting: Boolean, callback: MetaFsWriteCallback): Long =
            send(Type.WRITE_FILE, callback) { putString("file", file); putBoolean("truncate", truncateExisting) }

        override fun deleteFile(file: String, callback: MetaFsCallback?): Long =
            send(Type.DELETE_FILE, callback) { putString("file", file) }

        override fun moveFile(file: String, keepOriginal: Boolean, destFolder: String, destExternal: Boolean,
                              overwritePolicy: Int, callback: MetaFsCallback?): Long =
            send(Type.MOVE_FILE, callback) {
                putString("file", file)
                // Shares putMove with the multi-file move, so both write the same four keys.
                putMove(keepOriginal, destFolder, destExternal, overwritePolicy)
            }

        private fun Bundle.putMove(keepOriginal: Boolean, destFolder: String, destExternal: Boolean, overwritePolicy: Int) {
            // Stored inverted: keepOriginal true gives "move" false, and moveFile then copies
            // instead of moving.
            putBoolean("move", !keepOriginal)
            putString("destFolder", destFolder)
            putBoolean("destExternal", destExternal)
            putInt("overwritePolicy", overwritePolicy)
        }

        override fun renameFile(file: String, newName: String, callback: MetaFsCallback?): Long =
            send(Type.RENAME_FILE, callback) { putString("file", file); putString("newName", newName) }

        override fun list(folder: String?, callback: MetaFsListCallback): Long =
            send(Type.LIST, callback) { putString("folder", folder) }

        override fun createFolder(folder: String, callback: MetaFsCallback?): Long =
            send(Type.CREATE_FOLDER, callback) { putString("folder", folder) }

        override fun deleteFolder(folder: String, callback: MetaFsCallback?): Long =
            send(Type.DELETE_FOLDER, callback) { putString("folder", folder) }

        override fun renameFolder(folder: String, newName: String, callback: MetaFsCallback?): Long =
            send(Type.RENAME_FOLDER, callback) { putString("folder", folder); putString("newName", newName) }

        override fun reKey(oldKey: String, newKey: String) {
            send(Type.REKEY, null) { putString("oldKey", oldKey); putString("newKey", newKey) }
        }

        /**
         * The list is copied because putParcelableArrayList accepts only an ArrayList.
         */
        override fun encrypt(files: List<MetaFsFileArgs>, callback: MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>?): Long =
            send(Type.ENCRYPT, callback) { putParcelableArrayList("files", ArrayList(files)) }

        override fun decrypt(files: List<MetaFsFileArgs>, callback: MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>?): Long =
            send(Type.DECRYPT, callback) { putParcelableArrayList("files", ArrayList(files)) }

        override fun move(files: List<MetaFsFileArgs>, keepOriginal: Boolean, destFolder: String, destExternal: Boolean,
                          overwritePolicy: Int, callback: MetaFsResultCallback<ArrayList<MetaFsFileArgs>?>?): Long =
            send(Type.MOVE, callback) {
                // For this type the service takes each file's destination from that file's
                // destPath.
                putParcelableArrayList("files", ArrayList(files))
                putMove(keepOriginal, destFolder, destExternal, overwritePolicy)
            }
    }

    //-----------------------------------------------------------------------
    // Service side
    //-----------------------------------------------------------------------

    /** The long-running transfers are the ones with a notification and a published state. */
    override fun isObservable(operation: MetaFsOperation): Boolean = when (operation.descriptor.type) {
        // Only these four types get a notification id before they run, and only they can count as
        // status transitions.
        Type.ENCRYPT, Type.DECRYPT, Type.MOVE, Type.DOWNLOAD -> true
        else -> false
    }

    /**
     * status is not consulted: once the operation is observable and has its notification, every
     * change counts.
     */
    override fun isStatusTransition(operation: MetaFsOperation, status: IMetaFsOperation.Status): Boolean =
        operation.notificationId != null && isObservable(operation)

    override fun handleOperation(operation: MetaFsOperation) {
        // Operations without arguments get an empty Bundle, so the lookups below read defaults or
        // nulls rather than failing on the Bundle itself.
        val args = operation.descriptor.args ?: Bundle()
        // The notification is created only once; an operation that already has an id keeps it.
        if (isObservable(operation) && operation.notificationId == null) {
            operation.notificationId = createNotification().id
        }
        // These act on the service or on other operations, not on a file system.
        when (operation.descriptor.type) {
            Type.CANCEL -> control(operation) { operations[args.getLong(TARGET_OPERATION)]?.cancellable?.cancel() }
            Type.PAUSE -> control(operation) { operations[args.getLong(TARGET_OPERATION)]?.controller?.pause() }
            Type.RESUME -> control(operation) { operations[args.getLong(TARGET_OPERATION)]?.controller?.resume() }
            Type.SNAPSHOT -> {
                startOperation(operation)
                // The snapshot finishes at once with code 0 and the service's current snapshot as
                // its result.
                finishOperation(operation, 0, snapshot)
            }
            Type.BATCH -> {
                startOperation(operation)
                // The callback's return value becomes this operation's result code.
                val callback = operation.callback as MetaFsBatchCallback
                // doBatch runs synchronously here with a new helper-less proxy on this service, so
                // the batch operation stays open until doBatch returns.
                finishOperation(operation, callback.doBatch(with(this, null)))
            }
            else -> handleOnFileSystem(operation, args)
        }
    }

    // Control operations always finish with 0, whatever happened to the target operation.
    private fun control(operation: MetaFsOperation, action: () -> Unit) {
        startOperation(operation)
        // The action runs between start and finish, so the target is cancelled, paused or resumed
        // before this control operation reports done.
        action()
        finishOperation(operation, 0)
    }

    private fun handleOnFileSystem(operation: MetaFsOperation, args: Bundle) {
        val type = operation.descriptor.type
        // A missing helper name or an unknown helper throws instead of finishing the operation
        // with an error code.
        val helperName = args.getString(KEY_METAFSHELPER)
            ?: throw IllegalArgumentException("Operation $type called without mfsHelper!")
        val helper = metaFsManager.getHelper<AMetaFsHelper>(helperName)
            ?: throw IllegalArgumentException("Operation $type names an unknown mfsHelper $helperName")

        // Re-keying is done by the helper alone, before any file system is opened.
        if (type == Type.REKEY) {
            startOperation(operation)
            // Both keys must be present: the non-null assertions throw when either is missing.
            helper.reKey(args.getString("oldKey")!!, args.getString("newKey")!!)
            finishOperation(operation, 0)
            return
        }

        // Every remaining type needs the helper to be a MetaFsHelper and an open file system.
        val mfs = (helper as MetaFsHelper).open(this)
        if (mfs == null) {
            // When the file system cannot be opened, the operation finishes with ERR_CANNOT_RETRY
            // without startOperation having been called.
            finishOperation(operation, AMetaFsHelper.ERR_CANNOT_RETRY)
            return
        }

        when (type) {
            Type.LIST -> list(mfs, args, operation)
            Type.ENCRYPT -> encrypt(mfs, args, operation)
            Type.DECRYPT -> decrypt(mfs, args, operation)
            Type.MOVE -> move(mfs, args, operation)
            Type.DOWNLOAD -> download(mfs, args, operation)
            Type.CREATE_FOLDER -> {
                startOperation(operation)
                val folder = File(args.getString("folder")!!)
                // Name and parent come from the path, e.g. "/a/b/new" gives name "new" under
                // "/a/b"; on 0 the operation is left open here.
                val errorCode = mfs.createFolder(folder.name, folder.parent, true, CreateFolderCancellable(this, operation))
                if (errorCode != 0) finishOperation(operation, errorCode)
            }
            Type.RENAME_FILE -> {
                startOperation(operation)
                // The file is opened in mode 4 first; the rest of the rename is left to
                // RenameFileOpenListener, which holds mfs and args.
                openFile(mfs, args.getString("file")!!, 4, operation, RenameFileOpenListener(this, operation, mfs, args))
            }
            Type.RENAME_FOLDER -> {
                startOperation(operation)
                val folder = args.getString("folder")!!
                val newName = args.getString("newName")!!
                // The thumbnails mirror the rename under the same folder path and new name.
                val cancellable = RenameFolderCancellable(mfs, this, folder, newName, operation)
                // Set before renameFolder starts, so a cancel arriving during the rename finds it
                // through the operations map.
                operation.cancellable = cancellable
                val errorCode = mfs.renameFolder(folder, newName, cancellable)
                // A failed start goes through the cancellable's onDone rather than straight to
                // finishOperation.
                if (errorCode != 0) cancellable.onDone(errorCode)
            }
            Type.DELETE_FILE -> {
                // Unlike the other file types, deletion does not call startOperation here, and the
                // path is read without a null check.
                val file = args.getString("file")
                val errorCode = mfs.deleteFile(file, DeleteFileProgress(this, operation, mfs, file))
                // PENDING leaves the outcome to DeleteFileProgress, so only other nonzero codes
                // finish the operation here.
                if (errorCode != 0 && errorCode != PENDING) finishOperation(operation, errorCode)
            }
            Type.DELETE_FOLDER -> {
                val folder = args.getString("folder")
                // deleteFolder answers only true or false, so a refusal becomes ERR_FAILED_RESULT.
                if (!mfs.deleteFolder(folder, DeleteFolderProgress(this, operation, mfs, folder))) {
                    finishOperation(operation, AMetaFsHelper.ERR_FAILED_RESULT)
                }
            }
            // The single-file move uses the same moveFile as MOVE, with MoveProgress in place of
            // one file's progress in a group.
            Type.MOVE_FILE -> moveFile(mfs, args.getString("file")!!, args.getBoolean("move"), args.getString("destFolder")!!,
                args.getBoolean("destExternal"), args.getInt("overwritePolicy"), MoveProgress(this, operation))
            Type.WRITE_FILE -> {
                startOperation(operation)
                // truncate picks the mode, e.g. writeFile(f, true, cb) sends truncate true and
                // opens in mode 3, while false opens in mode 5.
                openFile(mfs, args.getString("file")!!, if (args.getBoolean("truncate")) 3 else 5, operation,
                    WriteFileOpenListener(this, operation, operation.callback as MetaFsWriteCallback))
            }
            Type.READ_FILE -> {
                startOperation(operation)
                openFile(mfs, args.getString("file")!!, 4, operation,
                    ReadFileOpenListener(this, operation.callback as MetaFsReadCallback, operation))
            }
            Type.GET_FILE_METADATA -> {
                startOperation(operation)
                val value = StringValue()
                val errorCode = mfs.getFileParam(args.getString("file"), args.getString("key"), value)
                // The result is ready in the same call, so the operation finishes here with the
                // code and whatever getFileParam left in value.
                finishOperation(operation, errorCode, value.value)
            }
            else -> throw IllegalArgumentException("Unhandled operation type: $type")
        }
    }

    /** Opens the file by its full path in [mode]: 4 reads, 3 writes anew, 5 writes on. */
    private fun openFile(mfs: MetaFileSystem, path: String, mode: Int, operation: MetaFsOperation, listener: CancellableOpenListener) {
        // Registered before ffOpenFile starts, so a cancel can reach the listener while the open
        // is pending.
        operation.cancellable = listener
        // absolutePath resolves a relative path against the process working directory; an absolute
        // path passes unchanged.
        val errorCode = mfs.ffOpenFile(File(path).absolutePath, mode, 0, listener)
        if (errorCode != 0 && errorCode != PENDING) finishOperation(operation, errorCode)
    }

    private fun list(mfs: MetaFileSystem, args: Bundle, operation: MetaFsOperation) {
        startOperation(operation)
        // With no callback the entries have nowhere to go.
        val callback = operation.callback as? MetaFsListCallback
        if (callback == null) {
            finishOperation(operation, AMetaFsHelper.ERR_CANNOT_RETRY)
            return
        }
        val list = AsyncEntryList(callback, this, operation)
        val errorCode = mfs.listContent(args.getString("folder"), list)
        // A failed start goes through the list's onDone instead of finishOperation.
        if (errorCode != 0) list.onDone(errorCode)
    }

    private fun multiProgress(args: Bundle, operation: MetaFsOperation): Pair<List<MetaFsFileArgs>, MultiCancellableProgress> {
        // A missing "files" entry gives an empty list, so init sees no files and the loop of the
        // caller does nothing.
        val files: List<MetaFsFileArgs> = args.getParcelableArrayList<MetaFsFileArgs>("files") ?: arrayListOf()
        // Registered and initialised with every file before any starts, so the totals are known
        // before the first callback.
        val progress = MultiCancellableProgress(operation)
        operation.cancellable = progress
        progress.init(files)
        return Pair(files, progress)
    }

    /**
     * Each file is pushed on its own; a failed start ends only that file's progress and the loop
     * goes on.
     */
    private fun encrypt(mfs: MetaFileSystem, args: Bundle, operation: MetaFsOperation) {
        val (files, progress) = multiProgress(args, operation)
        for (file in files) {
            // Every file first tries its plain name, index 0.
            encryptFile(mfs, progress.createCancellableProgress(file), file, 0)
        }
    }

    /**
     * Pushes one file into the vault under its own name, or under "name (index).ext" when
     * [index] is above 0 (the name was taken, see [EncryptProgress]).
     */
    fun encryptFile(mfs: MetaFileSystem, progress: ACancellableProgress, file: MetaFsFileArgs, index: Int) {
        val source = file.path!!
        val fileName = File(source).name
        val destName = if (index == 0) fileName else {
            val dot = fileName.lastIndexOf('.')
            // dot > 0 keeps a leading dot in the base: ".bashrc" has its dot at 0, so base is
            // ".bashrc" and ext is empty, while "a.tar.gz" splits at the last dot into "a.tar" and
            // ".gz".
            val (base, ext) = if (dot > 0) Pair(fileName.substring(0, dot), fileName.substring(dot)) else Pair(fileName, "")
            INDEXED_FILENAME_PATTERN.format(base, index, ext)
        }
        // A mutable box: EncryptProgress gets the box, not the string, so the destination it reads
        // can change after this call.
        val destination = Ref.ObjectRef<String>()
        destination.element = File(file.destPath, destName).path
        val errorCode = mfs.ffPushFile(source, destination.element, false,
            EncryptProgress(progress, this, mfs, file, index, destination, fileName, source))
        // Only a failed start is closed here; after 0 the outcome is left to EncryptProgress.
        if (errorCode != 0) progress.onDone(errorCode)
    }

    private fun decrypt(mfs: MetaFileSystem, args: Bundle, operation: MetaFsOperation) {
        val (files, progress) = multiProgress(args, operation)
        for (file in files) {
            // e.g. "/a/b.jpg" to "/sdcard/Download" gives "/sdcard/Download/b.jpg"
            val dest = File(file.destPath, File(file.path!!).name).path
            // Each file gets its own progress from the group before its pop starts.
            val errorCode = mfs.ffPopFile(file.path, dest, true, progress.createCancellableProgress(file))
            // A failed start gets no progress callback, so it is closed here.
            if (errorCode != 0) progress.onFileFinished(file, errorCode)
        }
    }

    private fun move(mfs: MetaFileSystem, args: Bundle, operation: MetaFsOperation) {
        val (files, progress) = multiProgress(args, operation)
        for (file in files) {
            // The non-null assertions throw on a file with no path or destPath, which stops the
            // loop for the files after it.
            moveFile(mfs, file.path!!, args.getBoolean("move"), file.destPath!!,
                args.getBoolean("destExternal"), args.getInt("overwritePolicy"), progress.createCancellableProgress(file))
        }
    }

    /**
     * Moves or copies one file to [destFolder], within the vault or out of it ([destExternal]);
     * the thumbnail and the recent-file log follow (see [MoveFileStepProgress]).
     */
    private fun moveFile(mfs: MetaFileSystem, source: String, move: Boolean, destFolder: String, destExternal: Boolean,
                         overwritePolicy: Int, progress: ACancellableProgress) {
        // The step object receives !move, which is the caller's keepOriginal after the inversion
        // in putMove.
        val step = MoveFileStepProgress(progress, mfs, source, destFolder, destExternal, this, !move, overwritePolicy)
        // Used only by the external branch, e.g. source "/v/x.pdf" with destFolder "/sdcard/Docs"
        // gives "/sdcard/Docs/x.pdf".
        val dest = File(destFolder, File(source).name).path
        // destExternal is checked first, so a file bound outside the vault is always popped with
        // ffPopFile, whether move is true or false.
        val errorCode = when {
            destExternal -> mfs.ffPopFile(source, dest, true, step)
            move -> mfs.moveFile(source, destFolder, false, overwritePolicy, step)
            else -> mfs.copyFile(source, destFolder, false, overwritePolicy, step)
        }
        // Only a failed start is reported here; after 0 the step object carries the outcome.
        if (errorCode != 0) progress.onDone(errorCode)
    }

    private fun download(mfs: MetaFileSystem, args: Bundle, operation: MetaFsOperation) {
        // A resumed download carries its stored state in "data".
        val stored = args.getParcelable<MetaFsDownload>("data")
        // Removed so the Parcelable no longer sits in the Bundle handed on to DownloadTask.
        args.remove("data")
        // Without stored state the sizes start at 0 and validator and log are null, so the
        // download starts from nothing; run is called on the current thread.
        downloadTaskFactory.create(
            this, mfs, operation.status,
            args.getString("url")!!, args.getString("destFile")!!, args.getBoolean("local"), args.getLong("zoneId"),
            args.getString("cookie"), args.getString("origin"),
            stored?.totalSize ?: 0L, stored?.log?.fileSize ?: 0L, stored?.validator, stored?.log,
            DownloadTask(this, operation, args)
        ).run()
    }

    /** Records a file the user just put into (or took out of) the vault among the recent ones. */
    fun logRecentFileInDb(fileName: String, local: Boolean, fileSize: Long, errorCode: Int) {
        // Id 0 marks a row not yet stored; the name is the last path segment, the status is the
        // ordinal picked for errorCode and the type is RECENT.
        val log = MetaFsLog(0, File(fileName).name, fileName, local, fileSize,
            MetaFsOperation.getForErrorCode(errorCode).ordinal, MetaFsLiterals.RECENT, java.util.Date())
        // The insert runs in serviceScope, so this method returns before the row is written.
        serviceScope.launch { InsertLogAction(this@MetaFsService, log).run() }
    }
}
