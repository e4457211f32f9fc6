/*
 * Static entry points into the media vault for the rest of the app. init makes sure the vault
 * folders exist, removes old share copies, trims the recent-file logs of both file systems and the
 * download history to MAX_LOGS, and restarts pending downloads. cleanup removes the share copies,
 * and download works out a file name and destination before handing the transfer to MetaFsService.
 */
package com.torbelix.android.media;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.torbelix.android.data.Zone;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.media.data.DownloadFileManager;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.data.FileManager.FileSystem;
import com.torbelix.android.media.data.VaultFileManager;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.ShareUtil;
import com.torbelix.android.services.metafs.MetaFsService;

import java.io.File;

/**
 * General class for interaction with Media Vault stuff from other parts of the app.
 */
public class MediaVault {
    /**
     * The cap applied to the recent lists of both file systems and to the download history.
     */
    private static final int MAX_LOGS = 100;


    public static void init(@NonNull Context context) {
        // Make sure file vault directory structure exists.
        VaultFileManager.assureRootFolders(context);

        // Cleanup sharing temporary copies.
        ShareUtil.cleanupOld(context);

        // Truncate logs.
        FileManager.getFor(context, FileSystem.LOCAL).clearRecent(MAX_LOGS);
        FileManager.getFor(context, FileSystem.VAULT).clearRecent(MAX_LOGS);

        DownloadFileManager downloadFileManager = new DownloadFileManager(context);
        downloadFileManager.clearHistory(MAX_LOGS);
        downloadFileManager.initPendingDownloads();
    }

    public static void cleanup(@NonNull Context context) {
        // Cleanup sharing temporary copies.
        ShareUtil.cleanup(context);
    }

    public static void download(@NonNull Context context, @NonNull String url, @Nullable String filename,
                                @Nullable String destPath, @Nullable Zone zone, @Nullable String mime, @Nullable String userAgent) {
        // Guess name if not known.
        if (filename == null) {
            // The name is guessed from the URL alone, with no content disposition or MIME type
            // given.
            filename = URLUtil.guessFileName(url, null, null);
        }

        // Pick default dest path if not specified.
        if (destPath == null) {
            // The default folder depends on the high-level type derived from the file name.
            destPath = PathUtil.getDownloadPathByType(context,
                    FileInfo.getHighLevelFileType(FileInfo.getFileType(filename)));
        }
        FileSystem fileSystem = FileManager.FileSystem.getFor(destPath);
        // Only a destination on the LOCAL file system counts as public; such a path is made
        // absolute under external storage below.
        boolean isPublic = (fileSystem == FileManager.FileSystem.LOCAL);

        // Craft full path.
        File file = new File(PathUtil.trimPathRoot(destPath), filename);
        String filepath = file.getPath();
        if (isPublic) {
            filepath = new File(Environment.getExternalStorageDirectory(), filepath).getPath();
        }
        // Just in case.
        if (!filepath.startsWith(File.separator)) {
            // For example, if trimPathRoot turned a vault destination into "Pictures" and the name
            // is "a.jpg", the result is "/Pictures/a.jpg".
            filepath = File.separator + filepath;
        }

        // A zone id of 0 is sent when no zone is given.
        MetaFsService.with(context, MetaFsHelpers.VAULT).download(url, filepath, isPublic,
                (zone != null) ? zone.getId() : 0, mime, userAgent, null);
    }
}
