/*
 * Backs file-manager operations with java.io.File paths on device storage. Listing, recursive
 * listing, deletion, encryption and thumbnail loading each start an AsyncTask: the file work runs
 * in doInBackground off the main thread, and the caller's callback is invoked from onPostExecute.
 * read and write open streams synchronously, and folder creation, renaming, decryption, moving and
 * metadata lookup throw UnsupportedOperationException. getFilesRecursively is shared by
 * listRecursively and EncryptTask to flatten folders into the plain files beneath them, and those
 * files are passed to the MetaFs service for encryption.
 */
package com.torbelix.android.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.metafs.MetaFsFileArgs;
import com.torbelix.android.metafs.util.MediaUtils;
import com.torbelix.android.metafs.util.MetaFsWriteStream;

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
 * {@link FileManager} implementation to browse the local filesystem.
 */
class LocalFileManager extends FileManager {

    LocalFileManager(Context context) {
        super(FileSystem.LOCAL, context);
    }

    @Override
    public void list(final String path, final Callback<List<FileInfo>> callback) {
        new AsyncTask<Void, Void, List<FileInfo>>() {
            @Override
            protected List<FileInfo> doInBackground(Void... params) {
                // listFiles returns null when the path is not a directory or cannot be read; that
                // case yields an empty list rather than an error.
                File[] files = new File(path).listFiles();
                List<FileInfo> ret = new ArrayList<>();
                if (files != null) {
                    for (File f : files)
                        ret.add(createFileInfo(f));
                }
                // The interaction event is recorded on the background thread for every listing,
                // including an empty one.
                InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.VAULT_LOCALSTORAGE));
                return ret;
            }

            @Override
            protected void onPostExecute(List<FileInfo> fileInfos) {
                // Unlike delete, this does not check the callback for null, so callers must supply
                // one.
                callback.onSuccess(fileInfos);
            }
        }.execute();
    }

    @Override
    public void listRecursively(final Collection<FileInfo> files, final Callback<List<FileInfo>> callback) {
        new AsyncTask<Void, Void, List<FileInfo>>() {
            @Override
            protected List<FileInfo> doInBackground(Void... params) {
                List<FileInfo> ret = new ArrayList<>();
                // Folders contribute only the files found beneath them, not their own entries. If
                // both a folder and a file inside it are passed, that file is added twice.
                for (FileInfo file : files)
                    getFilesRecursively(new File(file.getPath()), ret);
                return ret;
            }

            @Override
            protected void onPostExecute(List<FileInfo> fileInfos) {
                callback.onSuccess(fileInfos);
            }
        }.execute();
    }

    @Override
    public InputStream read(FileInfo file) {
        try {
            File fileLocal = new File(file.getPath());
            // Returns null when the file is missing or cannot be opened, so callers must check the
            // stream before reading.
            return new FileInputStream(fileLocal);
        } catch (FileNotFoundException ex) {
            return null;
        }
    }

    @Override
    public OutputStream write(FileInfo file, boolean overwrite, MetaFsWriteStream.Listener listener) {
        try {
            File targetFile = new File(file.getPath());
            // FileOutputStream truncates an existing file unless overwrite is false, which writes
            // on after its contents; a target that cannot be opened yields null.
            return new FileOutputStream(targetFile, !overwrite);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public void delete(final Collection<FileInfo> files, final Callback<List<FileInfo>> cb) {
        new AsyncTask<Void, Void, List<FileInfo>>() {
            @Override
            protected List<FileInfo> doInBackground(Void... params) {
                List<FileInfo> failed = new ArrayList<>();
                for (FileInfo file : files) {
                    File f = new File(file.getPath());
                    // Only the outcome of deleting the top-level entry counts, so a folder whose
                    // contents could not all be removed is reported as one failed entry.
                    if (!deleteRecursively(f))
                        failed.add(file);
                }
                return failed;
            }

            @Override
            protected void onPostExecute(List<FileInfo> failedFiles) {
                // The callback is optional here; a null callback simply skips notification.
                if (cb != null)
                    cb.onSuccess(failedFiles);
            }
        }.execute();
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * Child results are ignored, but a failure shows up at the parent. For example, if folder A
     * holds an undeletable file x, x stays, A is still non-empty, and A.delete returns false.
     */
    private boolean deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] in = f.listFiles();
            if (in != null) {
                for (File ff : in)
                    deleteRecursively(ff);
            }
        }
        // For a plain file, or an unreadable directory, this is a single delete attempt.
        return f.delete();
    }

    @Override
    public void createFolder(String parentPath, String folderName, Callback<FileInfo> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void rename(FileInfo file, String newName, Callback<FileInfo> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void encrypt(Collection<FileInfo> files, String destinationPath, Callback<Long> callback) {
        // The collection is converted to an array because AsyncTask.execute takes its inputs as
        // varargs.
        new EncryptTask(destinationPath, callback).execute(files.toArray(new FileInfo[files.size()]));
    }

    @Override
    public void decrypt(Collection<FileInfo> files, String destinationPath, Callback<Long> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void move(Collection<FileInfo> files, String destinationPath, boolean toFsRoot, int dupPolicy, Callback<Long> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getMetadata(FileInfo file, String property, Callback<String> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Runnable loadThumbnail(FileInfo file, Callback<Bitmap> callback) {
        // When the cache lookup handles the request, no task starts and NO_OP is returned as the
        // cancel handle.
        if (loadCachedThumbnail(file, callback))
            return NO_OP;
        final LoadThumbnailTask loadTask = new LoadThumbnailTask(file, callback);
        // The manager is passed as the task parameter because LoadThumbnailTask is static and
        // holds no reference to this instance.
        loadTask.execute(this);
        return new Runnable() {
            @Override
            public void run() {
                // Cancelling interrupts the task and routes its result to onCancelled instead of
                // onPostExecute, so the callback is not invoked.
                loadTask.cancel(true);
            }
        };
    }

    /**
     * Returns the list of {@link FileInfo} for the given local file
     * ({@link File}), iterating recursively inside every sub-folder
     */
    private void getFilesRecursively(File root, List<FileInfo> collection) {
        // An empty or unreadable folder contributes nothing to the collection.
        if (root.isDirectory()) {
            File[] extracted = root.listFiles();
            if (extracted != null) {
                for (File f : extracted)
                    getFilesRecursively(f, collection);
            }
        } else
            collection.add(createFileInfo(root));
    }

    /**
     * Creates a {@link FileInfo} from a given local {@link File}.
     */
    private FileInfo createFileInfo(File file) {
        // Folders are typed STANDARD_FOLDER and everything else GENERIC_FILE. The size comes from
        // File.length, and lastModified returns 0 when unknown, which gives a Date at the epoch.
        return new FileInfo(file.getPath(),
                file.isDirectory() ?
                        FileInfo.Type.STANDARD_FOLDER :
                        FileInfo.Type.GENERIC_FILE,
                file.getName(),
                file.length(),
                new Date(file.lastModified()));
    }

    /**
     * {@link AsyncTask} to perform encryption of N files.
     */
    private class EncryptTask extends AsyncTask<FileInfo, Void, Long> {
        private final String destinationPath;
        private final Callback<Long> callback;

        private EncryptTask(String destinationPath, Callback<Long> callback) {
            this.destinationPath = destinationPath;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(FileInfo... filesLocal) {
            // record each folder's content recursively
            List<FileInfo> resolvedFiles = new ArrayList<>();
            // Each selected folder is expanded into the plain files beneath it, so only files are
            // sent for encryption.
            for (FileInfo file : filesLocal)
                getFilesRecursively(new File(file.getPath()), resolvedFiles);

            // build a collection for MetaFsService
            ArrayList<MetaFsFileArgs> args = new ArrayList<>(resolvedFiles.size());
            for (final FileInfo fi : resolvedFiles) {
                // With no destination, each file is sent to the vault root folder chosen for its
                // own high-level type, so a mixed selection can be spread over several roots.
                String targetPath = destinationPath == null
                                    ? VaultFileManager.getRootFolder(fi.getHighLevelType())
                                    : destinationPath;
                args.add(new MetaFsFileArgs(fi.getPath(), fi.getSize(), targetPath));
            }

            // request encryption to the service
            return getMetaFsService().encrypt(args, null);
        }

        @Override
        protected void onPostExecute(Long result) {
            if (callback != null)
                callback.onSuccess(result);
        }
    }

    /**
     * {@link AsyncTask} to perform thumbnail loading for a {@link FileInfo}.
     */
    private static class LoadThumbnailTask extends AsyncTask<LocalFileManager, Void, Bitmap> {

        private final FileInfo file;
        private final Callback<Bitmap> callback;
        private LocalFileManager manager;

        private LoadThumbnailTask(FileInfo file, Callback<Bitmap> callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(LocalFileManager... params) {
            // The manager is stored on the task so onPostExecute can reach its cache methods and
            // skip all work when none was supplied.
            this.manager = params != null && params.length > 0 ? params[0] : null;
            if (this.manager == null)
                return null;
            return MediaUtils.getOrCreateThumbnail(this.manager.context, this.file.getPath(), true);
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            // The bitmap of a cancelled load reaches no caller, so its pixel memory is released
            // here.
            if (bitmap != null)
                bitmap.recycle();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (this.manager == null)
                return;
            // The result is recorded through cacheThumbnail or cacheNoThumbnail before the
            // callback hears of success or failure.
            if (bitmap != null) {
                manager.cacheThumbnail(file, bitmap);
                callback.onSuccess(bitmap);
            } else {
                manager.cacheNoThumbnail(file);
                callback.onFailure();
            }
        }
    }
}
