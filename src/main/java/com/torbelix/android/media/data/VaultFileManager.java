/*
 * Adapts the vault's meta file system to the FileManager contract that the media screens use.
 * Listing, deleting, folder creation, renaming and metadata requests go through the asynchronous
 * MetaFs service. Most results are posted to the main looper before the caller's Callback runs.
 * Copy and decrypt first expand selected folders into a flat file list with getFilesRecursively,
 * then start one service operation and return its id. Deletes and renames also update the
 * thumbnail cache and the log database. The static root-folder maps are filled by
 * assureRootFolders, which must run before createFileInfo or getRootFolder read them, because both
 * dereference those maps.
 */
package com.torbelix.android.media.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.MetaFsLogDataSource;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.callback.MetaFsListCallback;
import com.torbelix.android.services.metafs.callback.MetaFsReadCallback;
import com.torbelix.android.services.metafs.callback.MetaFsResultCallback;
import com.torbelix.android.services.metafs.util.MetaFsReadStream;
import com.torbelix.android.services.metafs.util.MetaFsWriteStream;
import com.torbelix.fs.ACancellable;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.data.AVaultItem;
import com.torbelix.fs.data.VaultFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every vault call goes through getMetaFsService() or opens MetaFsHelpers.VAULT directly, so this
 * class itself holds no per-instance state beyond what FileManager keeps.
 */
public class VaultFileManager extends FileManager
{
    // ROOT FOLDERS
    private static final String GPROP_ROOT_FOLDER_PREFIX = "vault.rootfolder.";
    // root folder paths (types mapping)
    public static Map<FileInfo.HighLevelType, String> ROOT_FOLDERS_BY_TYPE;
    // root folder types (paths mapping)
    public static Map<String, FileInfo.HighLevelType> ROOT_FOLDERS_BY_PATH;

    /**
     * Binds this manager to FileSystem.VAULT, and that value is passed to the thumbnail cache as
     * fileSystem.
     */
    VaultFileManager(@NonNull Context context) {
        super(FileSystem.VAULT, context);
    }

    ///// ----- Vault File System Contract ----- /////

    @Override
    public void list(@NonNull final String folder, @NonNull final Callback<List<FileInfo>> callback)
    {
        // The service fills this list entry by entry, and it is handed over only once onDone
        // fires. The error code is not inspected, so the caller gets onSuccess with whatever
        // entries arrived, possibly none.
        final List<FileInfo> files = new ArrayList<>();
        getMetaFsService().list(folder, new MetaFsListCallback() {
            @Override
            public void onNewEntry(@NonNull AVaultItem entry)
            {
                // createFileInfo returns null for items that are neither files nor folders, and
                // those items are left out of the result.
                final FileInfo fileInfo = createFileInfo(entry);
                if (fileInfo != null) {
                    files.add(fileInfo);
                }
            }

            @Override
            public void onDone(int error)
            {
                // The service calls onDone on its own thread, so the result is posted to the main
                // looper and the callback can touch UI state.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(files);
                    }
                });
            }
        });
    }

    @Override
    public void listRecursively(@NonNull final Collection<FileInfo> filesToList,
                                @NonNull final Callback<List<FileInfo>> callback)
    {
        // Only the thread hop is added here: both outcomes of getFilesRecursively are reposted to
        // the main looper.
        getFilesRecursively(filesToList, new Callback<List<FileInfo>>() {
            @Override
            public void onSuccess(@Nullable final List<FileInfo> allFiles)
            {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(allFiles);
                    }
                });
            }

            @Override
            public void onFailure()
            {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Expands a selection into its files only, with folder entries dropped. Plain files go
     * straight into allFiles. Each folder is listed through the service, and the recursion runs on
     * its entries. A counter of unfinished folders triggers onSuccess when it reaches zero.
     * Example: two files plus one folder holding a subfolder with three files gives the counter 1;
     * the nested call returns the three files, they are merged, the counter drops to 0, and
     * onSuccess gets five files. The callback is not posted, so it runs on the caller's thread or
     * the service thread.
     */
    private void getFilesRecursively(@NonNull final Collection<FileInfo> filesToList,
                                     @NonNull final Callback<List<FileInfo>> callback)
    {
        // Listings of sibling folders finish independently and each adds its files, so the shared
        // list is synchronized.
        final List<FileInfo> allFiles = Collections.synchronizedList(new ArrayList<FileInfo>());
        int folderCount = 0;

        for (FileInfo fileInfo : filesToList) {
            // A top-level item becomes its own root. Descendants inherit that root at the
            // setAssociatedFile call in onNewEntry, and CopyTask uses it to rebuild relative
            // paths.
            if (fileInfo.getAssociatedFile() == null) {
                fileInfo.setAssociatedFile(fileInfo);
            }
            if (fileInfo.isFolder()) {
                folderCount++;
            } else {
                allFiles.add(fileInfo);
            }
        }
        // With no folders the result is reported at once. The counter then starts at zero, and the
        // loop below issues no listings, so onSuccess is not called a second time. An empty input
        // yields an empty list.
        if (folderCount == 0) {
            callback.onSuccess(allFiles);
        }

        final AtomicInteger counter = new AtomicInteger(folderCount);
        final Runnable folderListed = new Runnable() {
            @Override
            public void run() {
                // decrementAndGet is atomic, so exactly one completing folder sees zero and
                // reports the merged list.
                if (counter.decrementAndGet() == 0) { // all folders processed
                    callback.onSuccess(allFiles);
                }
            }
        };
        for (final FileInfo fileInfo : filesToList) {
            if (!fileInfo.isFolder()) { // skip files
                continue;
            }
            final List<FileInfo> folderFiles = new ArrayList<>();
            getMetaFsService().list(fileInfo.getPath(), new MetaFsListCallback() {
                @Override
                public void onNewEntry(@NonNull AVaultItem entry)
                {
                    // update auxiliary files list
                    final FileInfo folderFile = createFileInfo(entry);
                    if (folderFile != null) {
                        folderFile.setAssociatedFile(fileInfo.getAssociatedFile());
                        folderFiles.add(folderFile);
                    }
                }

                @Override
                public void onDone(int error)
                {
                    // A folder whose listing fails still counts as processed. Its entries are
                    // discarded, and the other folders still complete normally.
                    if (error != 0) { // ignore errors
                        // folder failed to be processed
                        folderListed.run();
                        return;
                    }
                    // recursively list subfolder files
                    getFilesRecursively(folderFiles, new Callback<List<FileInfo>>() {
                        // The nested call builds its own list. Its files are merged into allFiles
                        // before the counter drops, so the parent's onSuccess already includes
                        // them.
                        @Override
                        public void onSuccess(@Nullable List<FileInfo> result)
                        {
                            // folder processed -> update the complete files list
                            allFiles.addAll(result);
                            folderListed.run();
                        }

                        @Override
                        public void onFailure()
                        {
                            // A nested failure goes straight to the caller. folderListed is not
                            // run, so the counter for this level never reaches zero and its
                            // onSuccess does not follow.
                            callback.onFailure();
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the vault file system on every call and wraps the path in a stream. An IOException
     * yields null, so callers must check for null.
     */
    @Override
    public InputStream read(FileInfo file) {
        try {
            MetaFileSystem mfs = MetaFsHelpers.VAULT.open(context);
            return new MetaFsReadStream(mfs, file.getPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    @Nullable
    public OutputStream write(@NonNull FileInfo target, boolean append, @Nullable MetaFsWriteStream.Listener listener)
    {
        // The append flag is forwarded as given, and 0 and the optional listener go to
        // MetaFsWriteStream unchanged. Any exception during opening returns null instead of a
        // stream.
        try {
            MetaFileSystem mfs = MetaFsHelpers.VAULT.open(context);
            return new MetaFsWriteStream(mfs, target.getPath(), append, 0, listener);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends one service request per item: deleteFolder for folders, deleteFile for files. A shared
     * counter tracks outstanding requests, and the callback fires once after the last one.
     * onSuccess receives the items that failed, so an empty list means everything was deleted.
     * With an empty collection no request is sent and the callback is never called.
     */
    @Override
    public void delete(@NonNull final Collection<FileInfo> filesToDelete,
                       @Nullable final Callback<List<FileInfo>> callback)
    {
        final AtomicInteger counter = new AtomicInteger(filesToDelete.size());
        final List<FileInfo> notDeleted = Collections.synchronizedList(new ArrayList<FileInfo>());
        for (final FileInfo fileInfo : filesToDelete) {
            MetaFsCallback metaFsCallback = new MetaFsCallback() {
                @Override
                public void onDone(int error) {
                    // delete thumbnails and logs
                    if (error == 0) {
                        // Cleanup runs only for confirmed deletions. Folders drop their cached
                        // thumbnails folder-wide, and files only when hasThumbnail is true.
                        if (fileInfo.isFolder()) {
                            MediaVaultActivity.getThumbnailCache(context).deleteFolder(fileSystem, fileInfo);
                        } else if (fileInfo.hasThumbnail()) {
                            MediaVaultActivity.getThumbnailCache(context).deleteFile(fileSystem, fileInfo);
                        }
                        DBContext dbContext = new DBContext(context, null);
                        if (fileInfo.isFolder()) {
                            // Folders use removeLogsLike with the folder path, and single files
                            // use removeLogs with their own path.
                            MetaFsLogDataSource.removeLogsLike(dbContext, false, fileInfo.getPath());
                        } else {
                            MetaFsLogDataSource.removeLogs(dbContext, false, fileInfo.getPath());
                        }
                    } else {
                        notDeleted.add(fileInfo);
                    }
                    // notDeleted is synchronized because completions may arrive concurrently. Only
                    // the completion that brings the counter to zero posts the result.
                    if (counter.decrementAndGet() == 0) { // all deletions processed
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(notDeleted);
                                }
                            }
                        });
                    }
                }
            };
            if (fileInfo.isFolder()) {
                getMetaFsService().deleteFolder(fileInfo.getPath(), metaFsCallback);
            } else {
                getMetaFsService().deleteFile(fileInfo.getPath(), metaFsCallback);
            }
        }
    }

    @Override
    public void createFolder(@NonNull String parentFolder, @NonNull final String newFolderName,
                             @Nullable final Callback<FileInfo> callback)
    {
        // java.io.File joins the two parts with a separator, so parent "/Photos" and name "Trips"
        // give "/Photos/Trips".
        final String folderPath = new File(parentFolder, newFolderName).getPath();
        // Without a caller callback, a null MetaFsCallback goes to the service and the result is
        // not observed here.
        MetaFsCallback metaFsCallback = (callback == null) ? null : new MetaFsCallback() {
            @Override
            public void onDone(final int error) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == 0) {
                            // The returned FileInfo is built locally with size 0 and the current
                            // time, without reading the new folder back from the vault.
                            FileInfo folder = new FileInfo(folderPath, FileInfo.Type.STANDARD_FOLDER,
                                    newFolderName, 0L, new Date());
                            callback.onSuccess(folder);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        };
        getMetaFsService().createFolder(folderPath, metaFsCallback);
    }

    @Override
    public void rename(@NonNull final FileInfo target, @NonNull final String newName,
                       @Nullable final Callback<FileInfo> callback)
    {
        // Thumbnails and logs are updated even without a caller callback.
        MetaFsCallback metaFsCallback = new MetaFsCallback() {
            @Override
            public void onDone(final int error) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == 0) {
                            // The new path keeps the old parent, so "/Photos/a.jpg" renamed to
                            // "b.jpg" becomes "/Photos/b.jpg". Type, size and modification time
                            // are copied from the target.
                            File parent = new File(target.getPath()).getParentFile();
                            String newPath = new File(parent, newName).getPath();
                            final FileInfo renamedFileInfo = new FileInfo(newPath, target.getType(), newName,
                                    target.getSize(), target.getModificationTime());
                            // The cache and log updates run inside the posted runnable, so they
                            // happen on the main thread before the caller hears of success.
                            if (target.isFolder()) {
                                MediaVaultActivity.getThumbnailCache(context).renameFolder(
                                        fileSystem, target, renamedFileInfo);
                            } else if (target.hasThumbnail()) {
                                MediaVaultActivity.getThumbnailCache(context).renameFile(
                                        fileSystem, target, renamedFileInfo);
                            }
                            DBContext dbContext = new DBContext(context, null);
                            // Folder renames rewrite the stored path prefix, while file renames
                            // also pass the new name so the log entry's name changes too.
                            if (target.isFolder()) {
                                MetaFsLogDataSource.renameLogPath(dbContext, false,
                                        target.getPath(), renamedFileInfo.getPath());
                            } else {
                                MetaFsLogDataSource.renameLogFile(dbContext, false, target.getPath(),
                                        renamedFileInfo.getPath(), renamedFileInfo.getName());
                            }
                            if (callback != null) {
                                callback.onSuccess(renamedFileInfo);
                            }
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        };
        // The service has separate rename calls for folders and files, chosen by isFolder.
        if (target.isFolder()) { // rename folder
            getMetaFsService().renameFolder(target.getPath(), newName, metaFsCallback);
        } else { // rename file
            getMetaFsService().renameFile(target.getPath(), newName, metaFsCallback);
        }
    }

    @Override
    public void encrypt(@NonNull final Collection<FileInfo> filesToEncrypt,
                        @Nullable Callback<Long> callback)
    {
        // This manager does not encrypt into the vault. Every call throws and the callback is
        // never used.
        throw new UnsupportedOperationException();
    }

    @Override
    public void decrypt(@NonNull final Collection<FileInfo> filesToDecrypt,
                        @NonNull final String destinationPath, @Nullable Callback<Long> callback)
    {
        // A fresh DecryptTask per call keeps the destination and callback apart from concurrent
        // requests.
        new DecryptTask(destinationPath, callback).decrypt(filesToDecrypt);
    }

    /**
     * Serves as the callback for getFilesRecursively. Once the flat file list arrives it starts
     * one decrypt operation. The caller receives the operation id, not completion, because the
     * decrypt call itself gets a null result callback.
     */
    private class DecryptTask implements Callback<List<FileInfo>>
    {
        private final String destinationPath;
        private final Callback<Long> callback;

        private DecryptTask(@NonNull String destinationPath, @Nullable Callback<Long> callback)
        {
            this.destinationPath = destinationPath;
            this.callback = callback;
        }

        @Override
        public void onSuccess(@Nullable List<FileInfo> filesToDecrypt)
        {
            ArrayList<MetaFsFileArgs> srcFiles = new ArrayList<>(filesToDecrypt.size());
            for (FileInfo file : filesToDecrypt) { // compose list of decrypt operation parameters
                // Every file gets the same destinationPath, unlike CopyTask, which rebuilds each
                // file's subfolder under the destination.
                MetaFsFileArgs srcFile = new MetaFsFileArgs(file.getPath(), file.getSize(), destinationPath);
                srcFiles.add(srcFile);
            }
            // launch decrypt operation
            final long operationId = getMetaFsService().decrypt(srcFiles, null);
            // return operation handle
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(operationId);
                    }
                });
            }
        }

        @Override
        public void onFailure()
        {
            // Failures from the recursive listing are reposted to the main looper, the same as
            // successes.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        }

        private void decrypt(@NonNull Collection<FileInfo> filesToDecrypt) {
            getFilesRecursively(filesToDecrypt, this);
        }
    }

    @Override
    public void copy(@NonNull final Collection<FileInfo> filesToCopy, @NonNull String destinationPath,
                     boolean move, int conflictPolicy, @Nullable Callback<Long> callback)
    {
        // Like decrypt, each request gets its own task, which first expands the selection into
        // files.
        new CopyTask(destinationPath, move, conflictPolicy, callback).copy(filesToCopy);
    }

    /**
     * Holds one copy or move request. Top-level folders are recorded in folders before listing,
     * because the recursive listing returns only files. After a successful move, those source
     * folders are deleted.
     */
    private class CopyTask implements Callback<List<FileInfo>>
    {
        private final String destinationPath;
        private final boolean move;
        private final int overwritePolicy;
        private final Callback<Long> callback;
        private final List<FileInfo> folders; // folders to copy

        private CopyTask(@NonNull String destinationPath, boolean move, int overwritePolicy,
                         @Nullable Callback<Long> callback)
        {
            this.destinationPath = destinationPath;
            this.move = move;
            this.overwritePolicy = overwritePolicy;
            this.callback = callback;
            this.folders = new ArrayList<>();
        }

        @Override
        public void onSuccess(@Nullable List<FileInfo> filesToCopy)
        {
            // data persistent file system?
            boolean isSrcDataPeristent = FileSystem.getFor(destinationPath) == FileSystem.LOCAL;

            // usable destination path
            String usableDestPath = PathUtil.getPhysicalPath(destinationPath);
            // get copy operation parameters
            ArrayList<MetaFsFileArgs> srcFiles = new ArrayList<>(filesToCopy.size());
            // Each file's destination folder mirrors its position under the selected root. Assume
            // root "/Photos/Trips", file "/Photos/Trips/day1/a.jpg" and usableDestPath
            // "/sdcard/Out". The root's parent "/Photos" has 7 characters, which leaves
            // "/Trips/day1/a.jpg". File joins that to "/sdcard/Out/Trips/day1/a.jpg", and the
            // parent of that path, "/sdcard/Out/Trips/day1", becomes the target folder. A
            // top-level file "/Photos/a.jpg" maps to "/sdcard/Out".
            for (FileInfo file : filesToCopy) { // compose list of copy operation parameters
                File physicalRoot = new File(file.getAssociatedFile().getPath());
                String srcRelativePath = file.getPath().substring(physicalRoot.getParent().length());
                String relativePath = new File(usableDestPath, srcRelativePath).getParentFile().getAbsolutePath();
                // Each argument pairs the source path and size with its own target folder. The
                // copy call below separately receives the destination root and a flag that is true
                // only when that root belongs to FileSystem.LOCAL.
                MetaFsFileArgs srcFile = new MetaFsFileArgs(file.getPath(), file.getSize(), relativePath);
                srcFiles.add(srcFile);
            }

            // launch copy/move operation
            final long operationId = getMetaFsService().copy(srcFiles, move,
                    destinationPath, isSrcDataPeristent, overwritePolicy,
                    new MetaFsResultCallback<ArrayList<MetaFsFileArgs>>() {
                        @Override
                        public void onDone(int error, @Nullable ArrayList<MetaFsFileArgs> result) {
                            // Source folders are removed only when the whole operation reports no
                            // error and it is a move. The deletions pass no callback, so their
                            // outcome is not checked.
                            if (error == 0) {
                                if (move) {
                                    // delete folders
                                    for (FileInfo folderToDelete : folders) {
                                        getMetaFsService().deleteFolder(folderToDelete.getPath(), null);
                                    }
                                }
                            }
                        }
                    });
            // return operation handle to UI
            if (callback != null) {
                // The operation id is returned right after launch, so the UI gets a handle to
                // track or cancel before the copy finishes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(operationId);
                    }
                });
            }
        }

        @Override
        public void onFailure()
        {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        }

        /**
         * Folders must be recorded here because the list that later reaches onSuccess contains no
         * folder entries.
         */
        private void copy(@NonNull Collection<FileInfo> filesToCopy) {
            for (FileInfo file : filesToCopy) { // identify folders
                if (file.isFolder()) {
                    folders.add(file);
                }
            }
            // list files recursively
            getFilesRecursively(filesToCopy, this);
        }
    };

    @Override
    public void getMetadata(@NonNull final FileInfo file, @NonNull String key,
                            @NonNull final Callback<String> callback)
    {
        // Unlike the other requests, the result is not posted to the main looper; the callback
        // runs wherever the service calls onDone.
        getMetaFsService().getFileMetadata(file.getPath(), key, new MetaFsResultCallback<String>() {
            @Override
            public void onDone(int error, @Nullable String metadata)
            {
                if (error == 0) {
                    callback.onSuccess(metadata);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    @NonNull
    public Runnable loadThumbnail(@NonNull final FileInfo file, @NonNull final Callback<Bitmap> callback)
    {
        // try to load the cached thumbnail
        if (loadCachedThumbnail(file, callback)) {
            return NO_OP; // thumbnail retrieved from cache -> no need for canceling
        }
        // create read callback collecting the thumbnail bytes
        MetaFsReadCallback readCallback = new MetaFsReadCallback() {
            // The buffer is created in onStart with the announced size, so onData relies on
            // onStart having been called first.
            private ByteArrayOutputStream baos;

            @Override
            public void onStart(int numBytes)
            {
                baos = new ByteArrayOutputStream(numBytes);
            }

            @Override
            public void onData(@NonNull byte[] data)
            {
                try {
                    baos.write(data);
                } catch (IOException e) {
                    // not thrown by ByteArrayOutputStream
                }
            }

            @Override
            public void onDone(int error)
            {
                final Bitmap bitmap;
                if (error == 0) {
                    // decodeByteArray returns null for bytes it cannot decode, and that case
                    // follows the no-thumbnail path below.
                    bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
                } else if (error == -200) {
                    return; // operation canceled
                } else {
                    bitmap = null;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes are cached. A missing or undecodable thumbnail is
                        // remembered through cacheNoThumbnail so the read is not repeated.
                        if (bitmap != null) { // cache bitmap
                            cacheThumbnail(file, bitmap);
                            callback.onSuccess(bitmap);
                        } else {
                            cacheNoThumbnail(file);
                            callback.onFailure();
                        }
                    }
                });
            }
        };
        // read file stream
        final IMetaFsService thumbService = MetaFsService.with(context, MetaFsHelpers.VAULT_THUMBS);
        // Thumbnails are read through the separate VAULT_THUMBS service using the file's own path.
        // The returned id is what the cancel runnable passes to cancel.
        final long operationId = thumbService.readFile(file.getPath(), readCallback);
        return new Runnable() {
            @Override
            public void run() {
                thumbService.cancel(operationId); // cancel stream upon request
            }
        };
    }

    //// ----- Utilities ----- ////

    private FileInfo createFileInfo(@NonNull AVaultItem vaultItem)
    {
        // Converts a vault item into a FileInfo. Files keep their size and get GENERIC_FILE.
        // Folders get size 0, and a folder whose path is a registered root gets the folder type
        // for that high-level type, otherwise STANDARD_FOLDER. The access time, converted by
        // timestampToDate, becomes the date. Any other item type gives null.
        long size;
        FileInfo.Type type;

        if (vaultItem.getType() == AVaultItem.TYPE_FILE) {
            size = ((VaultFile) vaultItem).getSize();
            type = FileInfo.Type.GENERIC_FILE;
        } else if (vaultItem.getType() == AVaultItem.TYPE_FOLDER) {
            size = 0;
            // ROOT_FOLDERS_BY_PATH is null until assureRootFolders has run, so this lookup depends
            // on that call happening first.
            FileInfo.HighLevelType highLevelType = ROOT_FOLDERS_BY_PATH.get(vaultItem.getPath());
            type = (highLevelType != null) ?
                    FileInfo.getFolderTypeForHighLevelType(highLevelType) :
                    FileInfo.Type.STANDARD_FOLDER;
        } else {
            return null; // unknown type
        }

        return new FileInfo(vaultItem.getPath(), type, vaultItem.getName(),
                size, MetaFsHelper.timestampToDate(vaultItem.getAccessTime()));
    }

    //// ----- Root folders ----- ////

    public static void assureRootFolders(@NonNull final Context context)
    {
        // values to check
        final FileInfo.HighLevelType[] types = FileInfo.HighLevelType.values();
        // Builds one global property key per HighLevelType constant: the prefix followed by the
        // constant's name(). propKeys and types share indices throughout the method.
        final String propKeys[] = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            propKeys[i] = GPROP_ROOT_FOLDER_PREFIX + types[i].name();
        }

        // initialize mappings
        ROOT_FOLDERS_BY_PATH = Collections.synchronizedMap(new HashMap<String, FileInfo.HighLevelType>());
        // Each call replaces both maps and reloads them from the stored properties. The maps are
        // synchronized because creation callbacks write them later from other threads.
        ROOT_FOLDERS_BY_TYPE = Collections.synchronizedMap(new HashMap<FileInfo.HighLevelType, String>());

        // read stored mappings
        Map<String, String> vals = GlobalProps.get(context, propKeys);

        // Missing entries are kept as indices, so the creator can look up both the type and its
        // property key.
        final Set<Integer> missingFolders = new HashSet<>();
        for (int i = 0; i < types.length; i++) { // process values
            FileInfo.HighLevelType type = types[i];
            String propKey = propKeys[i];
            final String folderPath = vals.get(propKey);
            // A stored path is used as is; it is not checked against the vault here.
            if (folderPath != null) { // add mapping
                ROOT_FOLDERS_BY_TYPE.put(type, folderPath);
                ROOT_FOLDERS_BY_PATH.put(folderPath, type);
            } else { // add as missing/to be created
                missingFolders.add(i);
            }
        }

        // When every type already has a stored path, the vault is not opened and nothing is
        // deferred.
        if (missingFolders.isEmpty()) { // nothing to do
            return;
        }

        // create missing folders in the vault
        final XWalkWarmup.WarmupCallback folderCreator = new XWalkWarmup.WarmupCallback()
        {
            @Override
            public void onWarmedUp()
            {
                try {
                    // The lock is shared only among the creation callbacks of this call, which may
                    // update the mappings concurrently.
                    final Object lock = new Object(); // key-value pairs update lock
                    // If opening the vault throws, the catch below ends the attempt. The
                    // properties stay unset, so the next call tries again.
                    MetaFileSystem mfs = MetaFsHelpers.VAULT.open(context);
                    for (int missing : missingFolders) {
                        final FileInfo.HighLevelType type = types[missing];
                        final String propKey = propKeys[missing];
                        String folderName = context.getString(type.getNameResource());
                        // The folder name is the localized string for the type, and the folder is
                        // created at the vault root. The stored path keeps that name even if the
                        // locale later changes.
                        final String folderPath = "/" + folderName;
                        mfs.createFolder(folderName, null, false, new ACancellable() {
                            @Override
                            public void onDone(int error) {
                                // Only successful creations are persisted and mapped, so a failed
                                // type remains missing and is retried on the next call.
                                if (error == 0) {
                                    // update mapping
                                    GlobalProps.put(context, propKey, folderPath);
                                    // add to the static mappings
                                    synchronized (lock) {
                                        ROOT_FOLDERS_BY_TYPE.put(type, folderPath);
                                        ROOT_FOLDERS_BY_PATH.put(folderPath, type);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // folders are not created; nothing else to do
                }
            }
        };
        // create folders as soon as web engine is initialized
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // listen is registered on the main thread under the key "assureRootFolders", so
                // folder creation waits until the warmup reports onWarmedUp.
                XWalkWarmup.getInstance().listen("assureRootFolders", context, folderCreator);
            }
        });
    }

    /**
     * Returns null for a type that has no stored or newly created folder yet. The map itself must
     * already exist, so assureRootFolders must have been called first.
     */
    public static String getRootFolder(@NonNull FileInfo.HighLevelType type) {
        return ROOT_FOLDERS_BY_TYPE.get(type);
    }
}
