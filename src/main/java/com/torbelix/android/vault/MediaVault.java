package com.torbelix.android.vault;

import android.content.Context;
import android.os.Environment;

import com.torbelix.android.metafs.MetaFsService;
import com.torbelix.android.metafs.data.MetaFsHelpers;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.vault.utils.PathUtil;
import com.torbelix.android.vault.utils.ShareUtil;

import java.io.File;

/**
 * Functional interface to the file vault.
 */
public class MediaVault {

    // max # of log registers to keep across logins
    private static final int MAX_LOGS = 100;


    /**
     * Initializes the vault, to be called at app startup.
     * <p>
     * Performs the following tasks:
     * <p> - assures the existence of the root folders,
     * <p> - cleans up old shared files,
     * <p> - calls {@link AppVM#onReposAndMetafsReady(Runnable)} to perform some initialization
     * tasks on the {@link FileManager} instances belonging to the VAULT and LOCAL filesystems
     * and on the {@link DownloadFileManager}. These consist in clearing old traces of previous sessions
     * and initializing pending downloads.
     *
     * @param context context used by the vault
     */
    public static void init(final Context context) {
        // create root folder structure
        VaultFileManager.assureRootFolders(context);
        // perform file-system cleanup for sharing
        ShareUtil.cleanupOld(context);
        // enqueue cleanup task to be executed once the repos and MetaFs are ready
        AppVM.onReposAndMetafsReady(() -> {
            // clear recent traces in filesystem
            FileManager.getFor(context, FileManager.FileSystem.LOCAL).clearRecent(MAX_LOGS);
            // Both filesystems are trimmed with the same limit, MAX_LOGS (100).
            FileManager.getFor(context, FileManager.FileSystem.VAULT).clearRecent(MAX_LOGS);
            // clear download history and initialize pending downloads
            DownloadFileManager fm = new DownloadFileManager(context);
            // This runs only once AppVM reports that the repos and MetaFs are ready, which may be
            // well after init returns.
            fm.clearHistory(MAX_LOGS);
            fm.initPendingDownloads();
        });
    }

    /**
     * Deletes resources associated with the vault, namely shared files.
     *
     * @param context context to be used for cleanup
     */
    public static void cleanup(Context context) {
        // Only shared files are removed here. Vault content is left untouched.
        ShareUtil.cleanup(context);
    }

    /**
     * Downloads the specified remote file to the given path.
     *
     * @param context     {@link Context} of the app that requests the download
     * @param remoteUrl   {@link String} remote URL to download from
     * @param fileName    {@link String} dest. file name, including extension
     * @param dest        {@link String} destination path, or {@code null} to let the method choose one
     *                    according to the file type
     * @param fileSize    {@code long} download file size in bytes
     * @param metadataHdr {@link String} metadata to be stored in the file header
     * @param description {@link String} download description
     */
    public static void download(Context context, String remoteUrl, String fileName, String dest, long fileSize, String metadataHdr, String description) {
        // only the last name component is used, so the file stays inside the destination folder
        fileName = new File(fileName).getName();
        // For example, "x/../b.jpg" reduces to "b.jpg". An empty name, "." or ".." names no file,
        // so the download is dropped without any notice.
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals(".."))
            return;

        // With no destination given, the download folder is chosen from the high-level type that
        // FileInfo derives from the file name.
        if (dest == null) {
            FileInfo.Type type = FileInfo.getFileType(fileName);
            dest = PathUtil.getDownloadPathByType(context, FileInfo.getHighLevelFileType(type));
        }

        // check if the destination is in local filesystem or in vault filesystem
        boolean isLocalFs = FileManager.FileSystem.getFor(dest) == FileManager.FileSystem.LOCAL;

        // now remove the root prefix from the path and append the name
        dest = new File(PathUtil.trimPathRoot(dest), fileName).getPath();

        // if the file was passed in local filesystem, the dest has to be normalized
        if (isLocalFs)
            dest = new File(Environment.getExternalStorageDirectory(), dest).getPath();

        // normalize dest
        if (!dest.startsWith(File.separator)) {
            // The service expects a leading separator, so a trimmed path such as "Download/a.pdf"
            // becomes "/Download/a.pdf".
            dest = File.separator + dest;
        }

        // use the MetaFsService to do the actual work
        MetaFsService.with(context, MetaFsHelpers.VAULT).download(remoteUrl, dest, isLocalFs, fileSize, metadataHdr, description, null);
    }

}
