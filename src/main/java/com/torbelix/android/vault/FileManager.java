/*
 * Abstract entry point for file operations over either device-local storage or the vault; getFor
 * picks LocalFileManager for LOCAL and VaultFileManager otherwise. Subclasses implement listing,
 * streaming, thumbnails and bulk operations, reporting results through the two-method Callback.
 * The base class lists recent files from MetaFsBridge logs on an AsyncTask and clears those logs,
 * scoped by whether the manager is local. It also caches thumbnails in the shared ThumbnailCache,
 * keyed by file system and entry, where a noThumbnail sentinel records a known miss.
 */
package com.torbelix.android.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.torbelix.android.logic.R;
import com.torbelix.android.metafs.IMetaFsService;
import com.torbelix.android.metafs.MetaFsService;
import com.torbelix.android.metafs.data.MetaFsHelpers;
import com.torbelix.android.metafs.util.MetaFsWriteStream;
import com.torbelix.android.repo.data.IMetaFsOperation;
import com.torbelix.android.repo.main.MetaFsBridge;
import com.torbelix.android.metafs.repo.models.MetaFsLog;
import com.torbelix.android.vault.utils.PathUtil;
import com.torbelix.android.vault.utils.ThumbnailCache;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FileManager {
    
    /**
     * Shared do-nothing Runnable for subclasses that must return a Runnable, as loadThumbnail
     * does, but have nothing to run.
     */
    protected static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {}
    };
    
    
    /**
     * Throws a RuntimeException when the path's root matches neither file system's root.
     */
    public static FileManager getFor(Context context, String path) {
        return getFor(context, FileSystem.getFor(path));
    }
    
    /**
     * Builds a new manager on each call; only LOCAL yields LocalFileManager, and every other value
     * yields VaultFileManager.
     */
    public static FileManager getFor(Context context, FileSystem fileSystem) {
        switch (fileSystem) {
            case LOCAL:
                return new LocalFileManager(context);
            default:
                return new VaultFileManager(context);
        }
    }
    
    
    private static final class ListRecentFilesTask extends AsyncTask<FileManager, Void, RecentFiles> {
        private final int limit;
        private final Callback<RecentFiles> callback;
    
        private ListRecentFilesTask(int limit, Callback<RecentFiles> callback) {
            this.limit = limit;
            this.callback = callback;
        }
    
        @Override
        protected RecentFiles doInBackground(FileManager... fileManagers) {
            if (fileManagers == null || fileManagers.length < 1 || fileManagers[0] == null) {
                return null;
            }
            final FileManager fileManager = fileManagers[0];
            try {
                // The same local/vault choice is passed as a one-element int array to getLogs but
                // as a boolean to countLogs.
                final int[] local = new int[]{fileManager.fileSystem == FileSystem.LOCAL ? 1 : 0};
                final int total = MetaFsBridge.countLogs(1,
                        IMetaFsOperation.Status.allValues(), fileManager.fileSystem == FileSystem.LOCAL);
                final int fetchCount = limit > 0 ? limit : total;
                final List<MetaFsLog> fsLogs = MetaFsBridge.getLogs(1,
                        IMetaFsOperation.Status.allValues(), local, fetchCount);
                final List<FileInfo> recentFiles = new ArrayList<>();
                for (MetaFsLog log : fsLogs) {
                    // Logs are wrapped with GENERIC_FILE so FileInfo detects the real type from
                    // the logged name; the log time stands in as the modification time.
                    recentFiles.add(new FileInfo(log.getFilePath(), FileInfo.Type.GENERIC_FILE,
                            log.getFileName(), log.getFileSize(), log.getLogTime()));
                }
                return new RecentFiles(recentFiles, total);
            } catch (Exception ignored) {
                return null;
            }
        }
    
        @Override
        protected void onPostExecute(RecentFiles recentFiles) {
            callback.onSuccess(recentFiles);
        }
    }
    
    
    
    protected final FileSystem fileSystem;
    protected final Context context;
    
    FileManager(FileSystem fileSystem, Context context) {
        this.fileSystem = fileSystem;
        this.context = context;
    }
    
    public abstract void list(String folderPath, Callback<List<FileInfo>> callback);
    
    public abstract InputStream read(FileInfo fileInfo);
    
    public abstract OutputStream write(FileInfo targetFileInfo, boolean append, MetaFsWriteStream.Listener listener);
    
    public abstract Runnable loadThumbnail(FileInfo fileInfo, Callback<Bitmap> callback);
    
    public abstract void listRecursively(Collection<FileInfo> fileInfo, Callback<List<FileInfo>> callback);
    
    public abstract void move(Collection<FileInfo> fileInfo, String targetPath, boolean createDestDir,
                              int mode, Callback<Long> tentaProgressionCallback);
    
    public abstract void encrypt(Collection<FileInfo> fileInfo, String targetPath,
                                 Callback<Long> callback);
    
    public abstract void decrypt(Collection<FileInfo> fileInfo, String targetPath,
                                 Callback<Long> callback);
    
    public abstract void delete(Collection<FileInfo> fileInfo, Callback<List<FileInfo>> callback);
    
    public abstract void rename(FileInfo fileInfo, String newName, Callback<FileInfo> callback);
    
    public abstract void createFolder(String parentPath, String folderName, Callback<FileInfo> callback);
    
    public abstract void getMetadata(FileInfo fileInfo, String id, Callback<String> callback);
    
    /**
     * Returns at once; the callback fires later on the main thread with at most maxCount entries,
     * or all of them when maxCount is 0 or negative.
     */
    public void listRecent(int maxCount, Callback<RecentFiles> callback) {
        new ListRecentFilesTask(maxCount, callback).execute(this);
    }
    
    /**
     * Synchronized on this manager instance only, so calls through different managers are not
     * serialized against each other.
     */
    public synchronized void clearRecent(int safetyThreshold) {
        MetaFsBridge.removeRecents(fileSystem == FileSystem.LOCAL, safetyThreshold);
    }
    
    /**
     * Removes the logs recorded for this path within this manager's file system only, local or
     * vault.
     */
    public void clearInvalidRecent(String filePath) {
        MetaFsBridge.removeLogs(fileSystem == FileSystem.LOCAL, filePath);
    }
    
    /**
     * Loads a thumbnail from the cache, if present.
     *
     * @param fileInfo the file for which to fetch the thumbnail
     * @param callback for success/failure
     * @return {@code true} if the thumbnail was present in the cache and no further action is required
     */
    protected boolean loadCachedThumbnail(FileInfo fileInfo, Callback<Bitmap> callback) {
        // The sentinel is checked by identity before the null check, since a cached "no thumbnail"
        // marker is non-null. Either hit reports through the callback and returns true; null means
        // not cached and the caller must load it.
        final ThumbnailCache thumbnailCache = ThumbnailCache.getInstance();
        final Bitmap cached = thumbnailCache.get(fileSystem, fileInfo);
        if (cached == thumbnailCache.noThumbnail) {
            callback.onFailure();
            return true;
        }
        if (cached != null) {
            callback.onSuccess(cached);
            return true;
        }
        return false;
    }
    
    /**
     * Stores a thumbnail in the cache.
     *
     * @param fileInfo  the file for whom to store
     * @param thumbnail the thumbnail bitmap
     */
    protected void cacheThumbnail(FileInfo fileInfo, Bitmap thumbnail) {
        ThumbnailCache.getInstance().put(fileSystem, fileInfo, thumbnail);
    }
    
    /**
     * Marks thumbnail as not existent in cache.
     *
     * @param fileInfo the file for whom to store the 'no thumbnail' entry
     */
    protected void cacheNoThumbnail(FileInfo fileInfo) {
        // Stores the shared sentinel bitmap so later lookups report failure without loading again.
        cacheThumbnail(fileInfo, ThumbnailCache.getInstance().noThumbnail);
    }
    
    /**
     * Always targets the VAULT helper, whichever file system this manager serves.
     */
    IMetaFsService getMetaFsService() {
        return MetaFsService.with(context, MetaFsHelpers.VAULT);
    }
    
    
    /**
     * Results are reported through onSuccess with data, or onFailure with no detail.
     */
    public interface Callback<T> {
        void onSuccess(T data);
        
        void onFailure();
    }
    
    /**
     * Each constant pairs the root segment that identifies its paths with a display-name string.
     */
    public enum FileSystem {
        LOCAL("local", R.string.mv_title_root_local),
        VAULT("vault", R.string.mv_title_root_vault);
        
        private String rootPath;
        private int nameResource;
    
        FileSystem(String rootPath, int nameResource) {
            this.rootPath = rootPath;
            this.nameResource = nameResource;
        }
        
        /**
         * Matches the root from PathUtil.getPathRoot exactly and case-sensitively against "local"
         * or "vault", so "Vault/x" resolves to neither and throws.
         */
        public static FileSystem getFor(String path) {
            final String pathRoot = PathUtil.getPathRoot(path);
            for (FileSystem fileSystem : values()) {
                if (pathRoot.equals(fileSystem.rootPath)) {
                    return fileSystem;
                }
            }
            throw new RuntimeException("Could not determine filesystem for root: " + pathRoot);
        }
    
        public String getRootPath() {
            return rootPath;
        }
        
        public int getNameResource() {
            return nameResource;
        }
    }
    
    /**
     * A page of recent entries plus the full log count, so topFiles can be shorter than totalCount
     * when a limit was applied.
     */
    public static class RecentFiles {
        private final List<FileInfo> topFiles;
        private int totalCount;
    
        public RecentFiles(List<FileInfo> topFiles, int totalCount) {
            this.topFiles = topFiles;
            this.totalCount = totalCount;
        }
    
        public List<FileInfo> getTopFiles() {
            return topFiles;
        }
        
        public int getTotalCount() {
            return totalCount;
        }
    }
}
