/*
 * Exposes a vault storage backend through the FileManager operations. Each request goes to the
 * asynchronous MetaFs service, and its integer error codes become Callback success or failure,
 * mostly posted to the main thread. Listing turns vault items into FileInfo objects through
 * createFileInfo. listRecursively, DecryptTask and MoveTask share one recursive expansion that
 * flattens folders into their files; the two tasks then hand a path list to the service and report
 * back the operation id it returns. Deletes and renames also update the thumbnail cache and the
 * bridge's logs, and static root-folder maps filled by assureRootFolders let createFileInfo give
 * known root paths a special folder type.
 */
package com.torbelix.android.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.torbelix.android.metafs.IMetaFsService;
import com.torbelix.android.metafs.MetaFsFileArgs;
import com.torbelix.android.metafs.MetaFsService;
import com.torbelix.android.metafs.callback.MetaFsCallback;
import com.torbelix.android.metafs.callback.MetaFsListCallback;
import com.torbelix.android.metafs.callback.MetaFsReadCallback;
import com.torbelix.android.metafs.callback.MetaFsResultCallback;
import com.torbelix.android.metafs.data.MetaFsHelper;
import com.torbelix.android.metafs.data.MetaFsHelpers;
import com.torbelix.android.metafs.util.MetaFsReadStream;
import com.torbelix.android.metafs.util.MetaFsWriteStream;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.main.MetaFsBridge;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.vault.utils.PathUtil;
import com.torbelix.android.vault.utils.ThumbnailCache;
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

public class VaultFileManager extends FileManager {

    /**
     * Package-private, so instances are created only from within this package; it binds the base
     * manager to the VAULT file system.
     */
    VaultFileManager(Context context) {
        super(FileSystem.VAULT, context);
    }


    @Override
    public void list(String path, @Nullable final Callback<List<FileInfo>> callback) {
        // Filled from the service's entry callbacks and only handed to the caller in onDone, once
        // the listing has ended; items that createFileInfo cannot map are dropped.
        final List<FileInfo> fileInfoList = new ArrayList<>();
        getMetaFsService().list(path, new MetaFsListCallback() {

            @Override
            public void onNewEntry(AVaultItem vaultItem) {
                FileInfo fileInfo = createFileInfo(vaultItem);
                if (fileInfo != null) {
                    fileInfoList.add(fileInfo);
                }
            }

            @Override
            public void onDone(final int errorCode) {
                // Results are delivered on the main thread. A nonzero error code is reported as a
                // failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null)
                            return;
                        if (errorCode == 0)
                            callback.onSuccess(fileInfoList);
                        else
                            callback.onFailure();
                    }
                });
            }
        });
    }

    @Override
    public void listRecursively(Collection<FileInfo> files, @Nullable final Callback<List<FileInfo>> callback) {
        // The recursive walk may finish on service threads, so both outcomes are re-posted to the
        // main looper before they reach the caller.
        getFilesRecursively(files, new Callback<List<FileInfo>>() {
            @Override
            public void onSuccess(final List<FileInfo> allFiles) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess(allFiles);
                    }
                });
            }

            @Override
            public void onFailure() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Flattens a collection into its non-folder entries by listing each folder and recursing on
     * its children, then reports the combined list through callback. Each entry records, as its
     * associated file, the top-level item it descended from: a top-level item becomes its own, and
     * children inherit their parent's. For [a.txt, Photos/] where Photos holds b.jpg and
     * Sub/c.jpg, the result holds a.txt, b.jpg and c.jpg, with the last two associated with
     * Photos. Order between folders is not fixed.
     */
    private void getFilesRecursively(final Collection<FileInfo> files, final Callback<List<FileInfo>> callback) {
        //associatedFile is the file that lead to the recursive search, if applicable
        final List<FileInfo> allFiles = Collections.synchronizedList(new ArrayList<FileInfo>());
        int folders = 0;
        for (FileInfo file : files) {
            if (file.getAssociatedFile() == null) {
                file.setAssociatedFile(file);
            }
            if (file.isFolder()) {
                folders++;
            } else {
                allFiles.add(file);
            }
        }

        // With no folders the result is complete at once; the folder loop below then starts no
        // listing and the counter is never decremented, so callback fires only here.
        if (folders == 0) {
            callback.onSuccess(allFiles);
        }
        // Counts the folders whose subtree is still outstanding; the call that brings it to zero
        // delivers allFiles, so success is reported once, after the last folder finishes.
        final AtomicInteger pendingFolders = new AtomicInteger(folders);
        final Runnable onFolderListed = new Runnable() {
            @Override
            public void run() {
                if (pendingFolders.decrementAndGet() == 0) {
                    callback.onSuccess(allFiles);
                }
            }
        };

        for (final FileInfo file : files) {
            if (!file.isFolder()) {
                continue;
            }

            // Per-folder buffer, read only after this folder's listing has ended.
            final List<FileInfo> folderFiles = new ArrayList<>();
            getMetaFsService().list(file.getPath(), new MetaFsListCallback() {
                @Override
                public void onNewEntry(AVaultItem vaultItem) {
                    FileInfo fileInfo = createFileInfo(vaultItem);
                    if (fileInfo != null) {
                        fileInfo.setAssociatedFile(file.getAssociatedFile());
                        folderFiles.add(fileInfo);
                    }
                }

                @Override
                public void onDone(int errorCode) {
                    // A folder that cannot be listed is skipped rather than failing the whole
                    // walk: it counts as done and contributes no files.
                    if (errorCode != 0) {
                        onFolderListed.run();
                        return;
                    }
                    // Recurses on the children, so every subfolder is fully expanded before this
                    // folder counts as finished.
                    getFilesRecursively(folderFiles, new Callback<List<FileInfo>>() {
                        @Override
                        public void onSuccess(List<FileInfo> data) {
                            allFiles.addAll(data);
                            onFolderListed.run();
                        }
                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }
                    });
                }
            });
        }
    }


    @Override
    public InputStream read(FileInfo fileInfo) {
        // Opens the vault file system and wraps the path in a read stream; an IOException while
        // opening yields null, so callers must check for it.
        try {
            MetaFileSystem fileSystem = MetaFsHelpers.VAULT.open(context);
            return new MetaFsReadStream(fileSystem, fileInfo.getPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public OutputStream write(FileInfo destinationFile, boolean overwrite, MetaFsWriteStream.Listener listener) {
        try {
            MetaFileSystem fileSystem = MetaFsHelpers.VAULT.open(context);
            // Any exception during opening or stream construction yields null rather than
            // propagating, so callers must check the result.
            return new MetaFsWriteStream(fileSystem, destinationFile.getPath(), overwrite, 0, listener);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void delete(Collection<FileInfo> files, @Nullable final Callback<List<FileInfo>> callback) {
        // Counts outstanding deletions; the completion that brings it to zero posts the result.
        // With an empty collection no deletion is started and callback is never called.
        final AtomicInteger pendingDeleteCount = new AtomicInteger(files.size());
        // Collects the items for which the service reported a nonzero code. The caller receives
        // this list through onSuccess, so failures are reported per item and not through
        // onFailure.
        final List<FileInfo> failedFiles = Collections.synchronizedList(new ArrayList<FileInfo>());

        for (final FileInfo fileInfo : files) {
            MetaFsCallback doneCallback = new MetaFsCallback() {
                @Override
                public void onDone(int errorCode) {
                    if (errorCode == 0) {
                        // A deleted folder drops its whole thumbnail folder from the cache; a file
                        // touches the cache only if it has a thumbnail.
                        if (fileInfo.isFolder())
                            ThumbnailCache.getInstance().deleteFolder(fileSystem, fileInfo);
                        else if (fileInfo.hasThumbnail())
                            ThumbnailCache.getInstance().deleteFile(fileSystem, fileInfo);

                        // Folders go through removeLogsLike with the folder path and files through
                        // removeLogs with their own path, mirroring the cache branch above.
                        if (fileInfo.isFolder()) {
                            MetaFsBridge.removeLogsLike(false, fileInfo.getPath());
                        } else {
                            MetaFsBridge.removeLogs(false, fileInfo.getPath());
                        }
                    } else {
                        failedFiles.add(fileInfo);
                    }

                    if (pendingDeleteCount.decrementAndGet() == 0) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(failedFiles);
                                }
                            }
                        });
                    }
                }
            };

            // Each item is dispatched on its own, so deletions may complete in any order.
            if (fileInfo.isFolder()) {
                getMetaFsService().deleteFolder(fileInfo.getPath(), doneCallback);
            } else {
                getMetaFsService().deleteFile(fileInfo.getPath(), doneCallback);
            }
        }
    }

    @Override
    public void createFolder(String parentPath, final String name, @Nullable final Callback<FileInfo> callback) {
        // Built with java.io.File, so a parent of "/Docs" and a name of "Work" give "/Docs/Work".
        final String folderPath = new File(parentPath, name).getPath();
        // Without a caller callback the service receives no callback at all, so nothing is posted
        // on completion.
        getMetaFsService().createFolder(folderPath, callback == null ? null : new MetaFsCallback() {
            @Override
            public void onDone(final int errorCode) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0) {
                            // The returned FileInfo is built locally with size 0 and the current
                            // time rather than read back from the vault.
                            callback.onSuccess(new FileInfo(folderPath, FileInfo.Type.STANDARD_FOLDER, name, 0L,
                                    new Date()));
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void rename(final FileInfo file, final String newName, @Nullable final Callback<FileInfo> callback) {
        // The thumbnail cache and logs are updated even without a caller callback.
        MetaFsCallback doneCallback;
        {
            doneCallback = new MetaFsCallback() {
                @Override
                public void onDone(final int errorCode) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 0) {
                                // Keeps the parent directory and swaps the last segment, so
                                // "/Docs/a.txt" renamed to "b.txt" becomes "/Docs/b.txt"; type,
                                // size and modification time are copied from the old item.
                                FileInfo renamed = new FileInfo(new File(new File(file.getPath()).getParentFile(), newName)
                                        .getPath(), file.getType(), newName, file.getSize(), file.getModificationTime());
                                // Cache and log updates run on the main thread, after the service
                                // confirms the rename and before the caller is told.
                                if (file.isFolder())
                                    ThumbnailCache.getInstance().renameFolder(fileSystem, file, renamed);
                                else if (file.hasThumbnail())
                                    ThumbnailCache.getInstance().renameFile(fileSystem, file, renamed);

                                if (file.isFolder()) {
                                    MetaFsBridge.renameLogPath(false, file.getPath(), renamed.getPath());
                                } else {
                                    MetaFsBridge.renameLogFile(false, file.getPath(), renamed.getName(), renamed.getPath());
                                }
                                if (callback != null)
                                    callback.onSuccess(renamed);
                            } else if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
                }
            };
        }

        // Folder and file renames use separate service calls but share the same completion
        // handling.
        if (file.isFolder()) {
            getMetaFsService().renameFolder(file.getPath(), newName, doneCallback);
        } else {
            getMetaFsService().renameFile(file.getPath(), newName, doneCallback);
        }
    }

    @Override
    public void encrypt(Collection<FileInfo> files, String destinationPath, @Nullable final Callback<Long> callback) {
        // Not supported by this backend; every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void decrypt(Collection<FileInfo> files, String destinationPath, @Nullable final Callback<Long> callback) {
        new DecryptTask(destinationPath, callback).decrypt(files);
    }

    /**
     * Chains a recursive expansion to a decrypt request. It serves as the callback of
     * getFilesRecursively, and on success it sends every file to the service and reports the
     * service's operation id rather than the outcome of the decryption itself.
     */
    private class DecryptTask implements Callback<List<FileInfo>> {

        private final String destinationPath;
        private final Callback<Long> callback;

        private DecryptTask(String destinationPath, final Callback<Long> callback) {
            this.destinationPath = destinationPath;
            this.callback = callback;
        }

        private void decrypt(Collection<FileInfo> files) {
            getFilesRecursively(files, DecryptTask.this);
        }

        @Override
        public void onSuccess(List<FileInfo> files) {
            ArrayList<MetaFsFileArgs> argsList = new ArrayList<>(files.size());

            for (FileInfo file : files) {
                // Unlike in MoveTask, each file gets destinationPath unchanged, with no relative
                // subfolder appended.
                argsList.add(new MetaFsFileArgs(file.getPath(), file.getSize(), destinationPath));
            }

            MetaFsResultCallback<ArrayList<MetaFsFileArgs>> resultCallback = null;

            final long operationId = getMetaFsService().decrypt(argsList, resultCallback);

            // Success here only means the request was handed to the service; the caller receives
            // nothing but the returned id.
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
        public void onFailure() {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        }
    }

    @Override
    public void move(Collection<FileInfo> files, String destinationPath, boolean copyOnly, int conflictPolicy, @Nullable Callback<Long> callback) {
        // copyOnly becomes MoveTask's keepOriginal flag, and conflictPolicy becomes its overwrite
        // policy.
        new MoveTask(destinationPath, copyOnly, conflictPolicy, callback).copy(files);
    }

    /**
     * Expands the selection recursively, then submits a single move or copy covering all files,
     * keeping each file's path relative to the parent of its selected item. Selected folders are
     * remembered so they can be deleted from the vault after a successful move.
     */
    private class MoveTask implements Callback<List<FileInfo>> {

        private final String destinationPath;
        private final boolean keepOriginal;
        private final int overwritePolicy;
        private final Callback<Long> callback;
        /**
         * Holds only the folders of the original selection, not nested ones found during
         * expansion.
         */
        private final List<FileInfo> folders;

        private MoveTask(String destinationPath, boolean keepOriginal, int overwritePolicy, final Callback<Long> callback) {
            this.destinationPath = destinationPath;
            this.keepOriginal = keepOriginal;
            this.overwritePolicy = overwritePolicy;
            this.callback = callback;
            this.folders = new ArrayList<>();
        }


        private void copy(Collection<FileInfo> files) {
            for (FileInfo file : files) {
                if (file.isFolder()) {
                    folders.add(file);
                }
            }

            getFilesRecursively(files, MoveTask.this);
        }

        @Override
        public void onSuccess(List<FileInfo> files) {
            // Tells the service whether the destination path belongs to the local file system.
            boolean localToLocal = FileSystem.getFor(destinationPath) == FileSystem.LOCAL;
            String cleanDestinationPath = PathUtil.getPhysicalPath(destinationPath);

            ArrayList<MetaFsFileArgs> argsList = new ArrayList<>(files.size());

            for (FileInfo file : files) {
                // For a selected /Photos, a file /Photos/Sub/c.jpg and a cleaned destination of
                // /dst, the containing folder is "/", the relative path is "Photos/Sub/c.jpg" and
                // the target folder becomes /dst/Photos/Sub, so the selected folder itself is
                // recreated under the destination. A top-level /a.txt maps to /dst.
                String containingFolderPath = new File(file.getAssociatedFile().getPath()).getParent();
                String relativePath = file.getPath().substring(containingFolderPath.length());
                String completeDestinationPath = new File(cleanDestinationPath, relativePath).getParentFile().getAbsolutePath();

                argsList.add(new MetaFsFileArgs(file.getPath(), file.getSize(), completeDestinationPath));
            }

            // Both the per-file target folders and the original destination path are passed to the
            // service.
            final long operationId = getMetaFsService().move(argsList, keepOriginal, destinationPath, localToLocal, overwritePolicy, new MetaFsResultCallback<ArrayList<MetaFsFileArgs>>() {
                @Override
                public void onDone(int errorCode, ArrayList<MetaFsFileArgs> result) {
                    if (errorCode == 0 && !keepOriginal) {     //Clean up folders on success and move, but not on copy
                        // Source folders are deleted only after the service reports the whole
                        // operation done, and each deletion is requested without a callback.
                        for (FileInfo folder : folders) {
                            getMetaFsService().deleteFolder(folder.getPath(), null);
                        }
                    }
                }
            });

            // As with decryption, the caller gets the operation id right after submission, before
            // the move itself finishes.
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
        public void onFailure() {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        }
    }


    @Override
    public void getMetadata(final FileInfo fileInfo, String key, final Callback<String> callback) {
        // Unlike the other methods, the result is not re-posted, so callback runs directly from
        // the service's completion rather than on the main thread.
        getMetaFsService().getFileMetadata(fileInfo.getPath(), key, new MetaFsResultCallback<String>() {
            @Override
            public void onDone(int errorCode, String metadata) {
                if (errorCode == 0) {
                    callback.onSuccess(metadata);
                } else {
                    callback.onFailure();
                }
            }
        });
    }


    @Override
    public Runnable loadThumbnail(final FileInfo file, final Callback<Bitmap> callback) {
        // When the cache already answers the request, nothing is read and the returned canceller
        // does nothing.
        if (loadCachedThumbnail(file, callback)) {
            return NO_OP;
        }

        MetaFsReadCallback metaFsCallback = new MetaFsReadCallback() {
            // Created in onStart with the reported size as its capacity; onData and onDone rely on
            // onStart having run first, because this is null until then.
            private ByteArrayOutputStream baos;

            @Override
            public void onStart(int fileSize) {
                baos = new ByteArrayOutputStream(fileSize);
            }

            @Override
            public void onData(byte[] data) {
                try {
                    baos.write(data);
                } catch (IOException ignored) {
                }
            }

            @Override
            public void onDone(int errorCode) {
                final Bitmap bm;
                // Decoding runs on the service's callback thread; a decode that returns null is
                // handled below like a read error.
                if (errorCode == 0) {
                    byte[] array = baos.toByteArray();
                    bm = BitmapFactory.decodeByteArray(array, 0, array.length);
                } else if (errorCode == -200) {
                    // cancelled, nobody is waiting for the result
                    return;
                } else {
                    bm = null;
                }
                // On the main thread a decoded bitmap is cached and delivered; otherwise the item
                // is recorded as having no thumbnail and the caller gets onFailure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bm != null) {
                            cacheThumbnail(file, bm);
                            callback.onSuccess(bm);
                        } else {
                            cacheNoThumbnail(file);
                            callback.onFailure();
                        }
                    }
                });
            }
        };

        // Thumbnails are read through a separate VAULT_THUMBS service, not the main vault service
        // used elsewhere in this class.
        final IMetaFsService fsService = MetaFsService.with(context, MetaFsHelpers.VAULT_THUMBS);

        final long operationId = fsService.readFile(file.getPath(), metaFsCallback);

        // The returned Runnable cancels this read through the same service, using its operation
        // id.
        return new Runnable() {
            @Override
            public void run() {
                fsService.cancel(operationId);
            }
        };
    }


    /**
     * Maps a vault item to a FileInfo. Files keep their size; folders get size 0, plus the folder
     * type of their high-level type when the path is a registered root folder. Any other item type
     * yields null, which the listing callers drop. The date is taken from the item's access time.
     * assureRootFolders must have run before any folder is mapped, because the path map is null
     * until then.
     */
    @Nullable
    private FileInfo createFileInfo(AVaultItem vaultItem) {
        long size;
        FileInfo.Type type;

        if (vaultItem.getType() == AVaultItem.TYPE_FILE) {
            size = ((VaultFile) vaultItem).getSize();
            type = FileInfo.Type.GENERIC_FILE;
        } else if (vaultItem.getType() == AVaultItem.TYPE_FOLDER) {
            size = 0;
            FileInfo.HighLevelType realType = ROOT_FOLDERS_BY_PATH.get(vaultItem.getPath());
            type = realType != null
                    ? FileInfo.getFolderTypeForHighLevelType(realType)
                    : FileInfo.Type.STANDARD_FOLDER;
        } else {
            return null;    //unrecognized
        }

        return new FileInfo(vaultItem.getPath(), type, vaultItem.getName(),
                size, MetaFsHelper.timestampToDate(vaultItem.getAccessTime()));
    }




    /**
     * Prefix of the global property keys, one per high-level type: a type named X is stored under
     * "vault.rootfolder.X".
     */
    private static final String GPROP_ROOT_FOLDER_PREFIX = "vault.rootfolder.";


    /**
     * Both maps stay null until assureRootFolders runs, and each call replaces them rather than
     * clearing them.
     */
    public static Map<String, FileInfo.HighLevelType> ROOT_FOLDERS_BY_PATH;
    public static Map<FileInfo.HighLevelType, String> ROOT_FOLDERS_BY_TYPE;

    /**
     * Assures the existence of default folders (pictures, documents, etc.) and initializes the
     * {@link #ROOT_FOLDERS_BY_PATH} and {@link #ROOT_FOLDERS_BY_TYPE} maps.
     * @param context Context
     */
    public static void assureRootFolders(final Context context) {
        //first retrieve from global props
        final FileInfo.HighLevelType[] types = FileInfo.HighLevelType.values();
        final String[] props = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            props[i] = GPROP_ROOT_FOLDER_PREFIX + types[i].name();
        }
        ROOT_FOLDERS_BY_PATH = Collections.synchronizedMap(new HashMap<String, FileInfo.HighLevelType>());
        ROOT_FOLDERS_BY_TYPE = Collections.synchronizedMap(new HashMap<FileInfo.HighLevelType, String>());
        // Reads all keys in a single lookup; types whose key has no value are remembered by index
        // so their folders can be created.
        Map<String, String> gprops = Globals.getMap(props);
        final Set<Integer> missingPositions = new HashSet<>();
        for (int i = 0; i < types.length; i++) {
            final FileInfo.HighLevelType type = types[i];
            String path = gprops.get(props[i]);
            if (path != null) {
                ROOT_FOLDERS_BY_TYPE.put(type, path);
                ROOT_FOLDERS_BY_PATH.put(path, type);
            } else {
                missingPositions.add(i);
            }
        }
        // When every path is already stored, no folder is created and the maps are complete on
        // return; otherwise the missing entries fill in later as creations succeed.
        if (missingPositions.isEmpty()) {
            return;
        }
        //some props missing, need to add them
        AppVM.onMetafsReady(() -> {
            try {
                final Object lock = new Object();
                // Creation waits for the MetaFs readiness hook. Any failure, including failing to
                // open the file system, is swallowed and leaves those types unmapped.
                final MetaFileSystem fs = MetaFsHelpers.VAULT.open(context);
                for (int i : missingPositions) {
                    final FileInfo.HighLevelType type = types[i];
                    final String prop = props[i];
                    // The folder name is the type's localized string resource, so it follows the
                    // device language at creation time; a resource value of "Pictures" creates
                    // "Pictures" and stores "/Pictures".
                    final String path = context.getString(type.getNameResource());
                    final String finalPath = "/" + path;
                    fs.createFolder(path, null, false, new ACancellable() {
                        @Override
                        public void onDone(int errorCode) {
                            boolean succeed = errorCode == 0;
                            if (succeed) {
                                // The path is persisted only on success, so a type whose creation
                                // fails stays missing and is tried again on a later call.
                                Globals.set(prop, finalPath);
                                // Creation callbacks may run on other threads, so the writes
                                // are grouped under one lock.
                                synchronized (lock) {
                                    ROOT_FOLDERS_BY_TYPE.put(type, finalPath);
                                    ROOT_FOLDERS_BY_PATH.put(finalPath, type);
                                }
                            }
                        }
                    });
                }
            } catch(final Exception ignored) {}
        });
    }


    @Nullable
    public static String getRootFolder(FileInfo.HighLevelType type) {
        // Returns null for a type whose folder is not yet known; assureRootFolders must have run
        // first, because the map is null until then.
        return ROOT_FOLDERS_BY_TYPE.get(type);
    }


}
