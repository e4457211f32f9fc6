/*
 * Base for file operations on one of two roots, the local file system or the vault, each chosen by
 * the first element of a path. getFor maps a path or FileSystem to a LocalFileManager or
 * VaultFileManager. Subclasses implement listing, copying, encryption, deletion, streams and
 * metadata, and report results through Callback. The base class shares thumbnail-cache helpers
 * keyed by its FileSystem and recent-file queries on the MetaFs log store, scoped by whether the
 * manager is local. listRecent runs its query on an AsyncTask and delivers a RecentFiles result on
 * the UI thread.
 */
package com.torbelix.android.media.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.MetaFsLog;
import com.torbelix.android.data.MetaFsLogDataSource;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.ThumbnailCache;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.util.MetaFsWriteStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public abstract class FileManager {
    /**
     * Shared do-nothing Runnable available to subclasses.
     */
    protected static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {

        }
    };

    @NonNull protected final Context context;
    @NonNull protected final FileSystem fileSystem;

    /**
     * Resolves the path's root through FileSystem.getFor, which throws a RuntimeException when the
     * root matches neither file system.
     */
    public static FileManager getFor(@NonNull Context context, @NonNull String path) {
        return getFor(context, FileSystem.getFor(path));
    }

    /**
     * VAULT and any unlisted value both produce a VaultFileManager.
     */
    public static FileManager getFor(@NonNull Context context, @NonNull FileSystem fileSystem) {
        switch (fileSystem) {
            case LOCAL:
                return new LocalFileManager(context);
            case VAULT:
            default:
                return new VaultFileManager(context);
        }
    }

    FileManager(@NonNull FileSystem fileSystem, @NonNull Context context) {
        this.fileSystem = fileSystem;
        this.context = context;
    }

    public abstract void list(@NonNull final String path,
                              @NonNull final Callback<List<FileInfo>> callback);

    public abstract void decrypt(@NonNull final Collection<FileInfo> files,
                                 @NonNull final String rootPath,
                                 @Nullable final Callback<Long> callback);
    public abstract void encrypt(@NonNull final Collection<FileInfo> files,
                                 @Nullable final Callback<Long> callback);
    public abstract void copy(@NonNull final Collection<FileInfo> files,
                              @NonNull final String destPath,
                              final boolean encrypted,
                              final int topActionId,
                              @Nullable final Callback<Long> callback);
    public abstract void delete(@NonNull final Collection<FileInfo> files,
                                @Nullable final Callback<List<FileInfo>> callback);
    public abstract void listRecursively(@NonNull final Collection<FileInfo> files,
                                         @NonNull final Callback<List<FileInfo>> callback);

    /**
     * Passes this manager as the task parameter; the callback runs in onPostExecute and gets
     * onSuccess with null, never onFailure, when the query fails.
     */
    public void listRecent(int maxSize, @NonNull final Callback<RecentFiles> callback) {
        new ListRecentFilesTask(maxSize, callback).execute(this);
    }

    public abstract Runnable loadThumbnail(@NonNull final FileInfo fsFileInfo,
                                           @NonNull final Callback<Bitmap> callback);

    @Nullable
    public abstract OutputStream write(@NonNull final FileInfo fsFileInfo, boolean append, @Nullable MetaFsWriteStream.Listener listener);
    @Nullable
    public abstract InputStream read(final FileInfo fsFileInfo);

    public abstract void rename(@NonNull FileInfo fsFileInfo, @NonNull String name, @Nullable Callback<FileInfo> callback);
    public abstract void getMetadata(@NonNull FileInfo fsFileInfo, @NonNull String type, @NonNull Callback<String> callback);
    public abstract void createFolder(@NonNull String path, @NonNull String name, @Nullable Callback<FileInfo> callback);

    /**
     * Removes RECENT log entries for this manager's side only (local or vault), passing maxSize
     * through to the data source.
     */
    public void clearRecent(int maxSize) {
        MetaFsLogDataSource.removeLogs(new DBContext(context, null), MetaFsLog.MetaFsLogOpType.RECENT, null, fileSystem == FileSystem.LOCAL, maxSize);
    }

    /**
     * Removes log entries for invalidPath, limited to this manager's local or vault scope.
     */
    public void clearInvalidRecent(@NonNull String invalidPath) {
        MetaFsLogDataSource.removeLogs(new DBContext(context, null), fileSystem == FileSystem.LOCAL, invalidPath);
    }

    /**
     * Returns true when the cache settled the request: the noThumbnail sentinel, matched by
     * identity, triggers onFailure, and a cached bitmap triggers onSuccess. It returns false with
     * no callback when nothing is cached, so the caller must load the thumbnail itself.
     */
    protected boolean loadCachedThumbnail(@NonNull final FileInfo fsFileInfo, @NonNull final Callback<Bitmap> callback) {
        ThumbnailCache thumbnailCache = MediaVaultActivity.getThumbnailCache(context);
        Bitmap thumbnail = thumbnailCache.get(fileSystem, fsFileInfo);
        if (thumbnail == thumbnailCache.noThumbnail) {
            callback.onFailure();
            return true;
        }
        if (thumbnail != null) {
            callback.onSuccess(thumbnail);
            return true;
        }
        return false;
    }

    /**
     * Cache entries are keyed by both file system and entry, so the same path under local and
     * vault roots does not collide.
     */
    protected void cacheThumbnail(@NonNull final FileInfo fsFileInfo, @NonNull Bitmap thumbnail) {
        MediaVaultActivity.getThumbnailCache(context).put(fileSystem, fsFileInfo, thumbnail);
    }

    /**
     * Stores the sentinel so later loadCachedThumbnail calls fail at once instead of trying to
     * load again.
     */
    protected void cacheNoThumbnail(@NonNull final FileInfo fsFileInfo) {
        cacheThumbnail(fsFileInfo, MediaVaultActivity.getThumbnailCache(context).noThumbnail);
    }

    /**
     * Always returns the service bound to the vault namespace, whichever file system this manager
     * serves.
     */
    IMetaFsService getMetaFsService() {
        return MetaFsService.with(context, MetaFsHelpers.VAULT);
    }

    /**
     * onSuccess may receive null, as listRecent does when its background query fails.
     */
    public interface Callback<T> {
        void onSuccess(@Nullable T result);
        void onFailure();
    }

    /**
     * Each constant pairs the root path segment that identifies it with a string resource for its
     * title.
     */
    public enum FileSystem {
        LOCAL("local", R.string.mv_title_root_local),
        VAULT("vault", R.string.mv_title_root_vault);

        private String rootPath;
        private int nameResource;

        FileSystem(@NonNull String rootPath, @StringRes int nameResource) {
            this.rootPath = rootPath;
            this.nameResource = nameResource;
        }

        /**
         * Matches the path's root segment against each root path; for example a path whose root is
         * "vault" gives VAULT, and an unknown root throws.
         */
        public static FileSystem getFor(@NonNull String path) {
            String rootPath = PathUtil.getPathRoot(path);
            for (FileSystem fileSystem : values()) {
                if (rootPath.equals(fileSystem.getRootPath())) {
                    return fileSystem;
                }
            }
            throw new RuntimeException("Could not determine filesystem for root: " + rootPath);
        }

        public String getRootPath() {
            return rootPath;
        }

        public int getNameResource() {
            return nameResource;
        }
    }


    private static final class ListRecentFilesTask extends AsyncTask<FileManager, Void, RecentFiles> {
        private final int desiredCount;
        private final Callback<RecentFiles> callback;

        private ListRecentFilesTask(int desiredCount, Callback<RecentFiles> callback) {
            this.desiredCount = desiredCount;
            this.callback = callback;
        }

        /**
         * Runs off the UI thread; a missing or null manager yields null.
         */
        @Override
        protected RecentFiles doInBackground(FileManager... param) {
            if (param == null || param.length <=0 || param[0] == null) {
                return null;
            }
            FileManager fsm = param[0];
            DBContext dbContext = new DBContext(fsm.context, null);
            try {
                // The local flag selects which half of the recent log is read, so local and vault
                // recents stay separate.
                List<MetaFsLog> logs = MetaFsLogDataSource.getLogs(dbContext, MetaFsLog.MetaFsLogOpType.RECENT, null, fsm.fileSystem == FileSystem.LOCAL, desiredCount);
                // With desiredCount zero or less, the fetched list's size is taken as the total.
                // Otherwise countLogs supplies it, so with desiredCount 5 the list is whatever
                // getLogs returned for limit 5, while totalCount counts every recent log on this
                // side.
                int totalSize = desiredCount <= 0 ? logs.size() : MetaFsLogDataSource.countLogs(dbContext, MetaFsLog.MetaFsLogOpType.RECENT, null, fsm.fileSystem == FileSystem.LOCAL);
                List<FileInfo> files = new ArrayList<>();
                for (MetaFsLog log : logs) {
                    // Passing GENERIC_FILE lets FileInfo derive the type from the logged name, and
                    // the log's creation time stands in as the modification time.
                    files.add(new FileInfo(log.getFilePath(), FileInfo.Type.GENERIC_FILE, log.getFileName(), log.getFileSize(), new Date(log.getCreationTime())));
                }
                return new RecentFiles(files, totalSize);
            }
            catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(RecentFiles result) {
            callback.onSuccess(result);
        }
    }

    /**
     * A possibly truncated list of recent entries plus the full count of recent logs.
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
