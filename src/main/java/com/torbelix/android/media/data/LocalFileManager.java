/*
 * Maps each FileInfo path onto a java.io.File so the file-manager operations work on local
 * storage. Listing, recursive listing, deletion, encryption and thumbnail loading each run on an
 * AsyncTask: the background step touches the disk and the post-execute step hands the result to
 * the caller's callback on the main thread. Recursive listing and encryption share
 * getFilesRecursively, which flattens folders into their leaf files. Encryption turns those leaves
 * into MetaFsFileArgs for the metafs service. Folder creation, rename, decrypt, copy and metadata
 * lookup throw UnsupportedOperationException.
 */
package com.torbelix.android.media.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.services.metafs.util.MetaFsWriteStream;
import com.torbelix.android.util.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A {@link FileManager} for the local file system.
 */
class LocalFileManager extends FileManager {

    /**
     * The context handed to the base class is what LoadThumbnailTask later reads as
     * fileManager.context when generating thumbnails.
     */
    LocalFileManager(@NonNull final Context context) {
        super(FileSystem.LOCAL, context);
    }

    @Override
    public void list(
            @NonNull final String path,
            @NonNull final Callback<List<FileInfo>> callback) {
        new AsyncTask<Void, Void, List<FileInfo>>() {
            @Override
            protected List<FileInfo> doInBackground(Void... params) {
                // listFiles returns null when the path is not a readable directory; the callback
                // then receives an empty list, never onFailure.
                final File[] localFiles = new File(path).listFiles();
                final List<FileInfo> files = new ArrayList<>();
                // Only direct children are listed; subfolders appear as STANDARD_FOLDER entries
                // rather than being expanded.
                if (localFiles != null) for (final File file : localFiles) {
                    files.add(createFileInfo(file));
                }
                return files;
            }

            @Override
            protected void onPostExecute(List<FileInfo> localFiles) {
                callback.onSuccess(localFiles);
            }
        }.execute();
    }

    @Override
    public void listRecursively(
            @NonNull final Collection<FileInfo> files,
            @NonNull final Callback<List<FileInfo>> callback) {
        new AsyncTask<Void, Void, List<FileInfo>>() {
            @Override
            protected List<FileInfo> doInBackground(Void... params) {
                final List<FileInfo> result = new ArrayList<>();
                // Each input is expanded on its own, so overlapping inputs such as a folder and a
                // file inside it put that file in the result twice.
                for (final FileInfo file : files) {
                    getFilesRecursively(new File(file.getPath()), result);
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<FileInfo> files) {
                callback.onSuccess(files);
            }
        }.execute();
    }

    @Override
    @Nullable
    public InputStream read(final FileInfo file) {
        // FileInputStream throws FileNotFoundException for a missing path or a directory; callers
        // get null instead and must check for it.
        try {
            final File localFile = new File(file.getPath());
            return new FileInputStream(localFile);
        } catch (final FileNotFoundException ignored) {
            return null;
        }
    }

    @Override
    @Nullable
    public OutputStream write(
            @NonNull final FileInfo file,
            boolean overwrite,
            @Nullable final MetaFsWriteStream.Listener listener) {
        // FileOutputStream creates the file or truncates an existing one; null is returned when it
        // cannot be opened, for example when the parent folder does not exist.
        try {
            final File localFile = new File(file.getPath());
            return new FileOutputStream(localFile);
        } catch (final FileNotFoundException ignored) {
            return null;
        }
    }

    @Override
    public void delete(
            @NonNull final Collection<FileInfo> files,
            @Nullable final Callback<List<FileInfo>> callback) {
        new AsyncTask<Void, Void, List<FileInfo>>() {
            @Override
            protected List<FileInfo> doInBackground(Void... params) {
                // Collects the inputs that could not be removed, so the callback gets an empty
                // list when every deletion succeeded.
                final List<FileInfo> failed = new ArrayList<>();
                for (final FileInfo file : files) {
                    final File localFile = new File(file.getPath());
                    // For a folder "a" holding one locked file, the child fails, so "a" is not
                    // empty, its delete fails, and only "a" is reported.
                    if (!deleteRecursively(localFile)) {
                        failed.add(file);
                    }
                }
                return failed;
            }

            @Override
            protected void onPostExecute(List<FileInfo> files) {
                if (callback != null) {
                    callback.onSuccess(files);
                }
            }
        }.execute();
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; child results are
     * discarded, and the returned value is that of the top-level delete alone.
     */
    private boolean deleteRecursively(@NonNull final File file) {
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null) for (final File child : files) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    @Override
    public void createFolder(
            @NonNull String path,
            @NonNull String name,
            @Nullable Callback<FileInfo> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void rename(
            @NonNull FileInfo file,
            @NonNull String newName,
            @Nullable Callback<FileInfo> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void encrypt(
            @NonNull Collection<FileInfo> files,
            @Nullable Callback<Long> callback) {
        // AsyncTask takes varargs, so the collection is copied into an array sized to match.
        new EncryptTask(callback).execute(files.toArray(new FileInfo[files.size()]));
    }

    @Override
    public void decrypt(
            @NonNull Collection<FileInfo> files,
            @NonNull String destination,
            @Nullable Callback<Long> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void copy(
            @NonNull Collection<FileInfo> files,
            @NonNull String destination,
            boolean indexed,
            int operation,
            @Nullable Callback<Long> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getMetadata(
            @NonNull FileInfo file,
            @NonNull String propertyName,
            @NonNull Callback<String> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    @NonNull
    public Runnable loadThumbnail(
            @NonNull final FileInfo file,
            @NonNull final Callback<Bitmap> callback) {
        // On a cache hit no task is started, and NO_OP is returned so the caller can still invoke
        // the cancel handle.
        if (loadCachedThumbnail(file, callback)) {
            return NO_OP;
        }
        final LoadThumbnailTask task = new LoadThumbnailTask(file, callback);
        task.execute(this);
        // Cancelling interrupts the background work; AsyncTask then calls onCancelled instead of
        // onPostExecute, so the callback is never invoked.
        return new Runnable() {
            @Override
            public void run() {
                task.cancel(true);
            }
        };
    }

    /**
     * Static, so the task keeps no implicit reference to the manager; the manager arrives as the
     * execute parameter instead.
     */
    private static class LoadThumbnailTask
            extends AsyncTask<LocalFileManager, Void, Bitmap> {

        private final FileInfo file;
        private final Callback<Bitmap> callback;

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main thread.
         */
        private LocalFileManager fileManager;

        private LoadThumbnailTask(FileInfo file, Callback<Bitmap> callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(LocalFileManager... params) {
            // Without a manager the task yields null, and onPostExecute returns before touching
            // the cache or the callback.
            fileManager = params != null && params.length > 0 ? params[0] : null;
            if (fileManager == null) {
                return null;
            }
            return MediaUtils.getOrCreateThumbnail(
                    fileManager.context,
                    file.getPath(),
                    true);
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            if (bitmap != null) {
                // A bitmap finished after cancellation has no receiver, so its pixel memory is
                // freed at once.
                bitmap.recycle();
            }
        }

        @Override
        protected void onPostExecute(@Nullable Bitmap thumbnail) {
            if (fileManager == null) {
                return;
            }
            if (thumbnail != null) {
                // Cached before the callback runs, so a later loadThumbnail for the same file can
                // be answered by loadCachedThumbnail.
                fileManager.cacheThumbnail(file, thumbnail);
                callback.onSuccess(thumbnail);
            } else {
                // The failure is recorded in the cache as well, before onFailure is reported.
                fileManager.cacheNoThumbnail(file);
                callback.onFailure();
            }
        }
    }

    /**
     * Depth-first walk that adds only non-directories; an empty folder contributes nothing, and an
     * unreadable folder (listFiles null) is skipped.
     */
    private void getFilesRecursively(
            @NonNull final File localPath,
            @NonNull final List<FileInfo> files) {
        if (localPath.isDirectory()) {
            final File[] children = localPath.listFiles();
            if (children != null) for (final File child : children) {
                getFilesRecursively(child, files);
            }
        } else {
            files.add(createFileInfo(localPath));
        }
    }

    private FileInfo createFileInfo(@NonNull final File localPath) {
        // For a path that no longer exists, length and lastModified both return 0, giving size 0
        // and a Date at the epoch.
        return new FileInfo(localPath.getPath(),
                            localPath.isDirectory()
                                    ? FileInfo.Type.STANDARD_FOLDER :
                                    FileInfo.Type.GENERIC_FILE,
                            localPath.getName(),
                            localPath.length(),
                            new Date(localPath.lastModified()));
    }

    /**
     * Inner rather than static because it calls the outer manager's getFilesRecursively and
     * getMetaFsService.
     */
    private class EncryptTask extends AsyncTask<FileInfo, Void, Long> {

        private final Callback<Long> callback;

        private EncryptTask(@Nullable final Callback<Long> callback) {
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(FileInfo... files) {
            final List<FileInfo> allFiles = new ArrayList<>();
            for (final FileInfo file : files) {
                getFilesRecursively(new File(file.getPath()), allFiles);
            }
            // Folders are expanded first, so only leaf files become MetaFsFileArgs; the list is
            // presized to the number of leaves.
            final ArrayList<MetaFsFileArgs> allFileArgs = new ArrayList<>(allFiles.size());
            for (final FileInfo file : allFiles) {
                // Each file's target root folder is chosen from its high-level type, so files from
                // one selection can land in different roots.
                final String rootFolder = VaultFileManager.getRootFolder(file.getHighLevelType());
                allFileArgs.add(new MetaFsFileArgs(file.getPath(), file.getSize(), rootFolder));
            }
            // Runs on the background thread with no listener; the returned value is passed to the
            // callback as the operation id.
            return getMetaFsService().encrypt(allFileArgs, null);
        }

        @Override
        protected void onPostExecute(@NonNull final Long operationId) {
            // The callback is optional, so a null callback lets the encryption start without
            // anyone receiving the id.
            if (callback != null) {
                callback.onSuccess(operationId);
            }
        }
    }
}
