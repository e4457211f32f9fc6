package com.torbelix.android.fragments.vault;

import android.content.Context;

import com.torbelix.android.R;
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler;
import com.torbelix.android.vault.FileInfo;
import com.torbelix.android.vault.FileManager;
import com.torbelix.android.vault.utils.PathUtil;
import com.torbelix.android.vault.utils.ShareUtil;
import com.torbelix.fs.MetaFileSystem;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Unified logic for file operations (copy, move, encrypt, delete, etc).
 *
 * It uses the {@link FileManager} to perform these operations.
 */
interface FileOperator {
    /**
     * Create a new folder.
     * @param name                      New folder name.
     */
    default void createFolder(String name) {
        // A blank name returns without calling FileManager, so neither the error snack nor a list
        // update follows.
        if (StringUtils.isBlank(name)) {
            return;
        }
        // The file system is picked from the current logical path, while FileManager receives the
        // physical form of that same path.
        FileManager.FileSystem fs = FileManager.FileSystem.getFor(getPath());
        FileManager.getFor(requireContext(), fs).createFolder(
                                                   PathUtil.getPhysicalPath(getPath()),
                                                   name,
                                                   new FileManager.Callback<FileInfo>() {
                @Override
                public void onFailure() {
                    showSnack(true, R.string.mv_folder_create_error, name);
                }
                @Override
                public void onSuccess(FileInfo result) {
                    // The new folder is added to the list only after FileManager reports success,
                    // so a failed create leaves the list unchanged.
                    getMediaListView().add(Arrays.asList(result));
                }
            });
    }

    /**
     * Move or copy files to another path.
     * @param files                     Files to move or copy
     * @param newPath                   Destination path.
     * @param keepOriginal              True to keep original files (i.e. duplicate), false to move.
     */
    default void move(List<FileInfo> files,
                      String newPath,
                      boolean keepOriginal) {
        // A null or empty list, or a blank destination, returns silently with no callback.
        if (files == null || files.isEmpty() || StringUtils.isBlank(newPath)) {
            return;
        }
        FileManager.FileSystem fs = FileManager.FileSystem.getFor(getPath());
        // The conflict policy is always MetaFileSystem.OWP_OVERWRITE; callers cannot choose
        // another.
        FileManager.getFor(requireContext(), fs).move(
                                                   files, newPath, keepOriginal,
                                                   MetaFileSystem.OWP_OVERWRITE,
                                                   new FileManager.Callback<Long>() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Long result) {
                    // The Long result is passed to the pending-operation handler, which tracks the
                    // operation until it finishes. For COPY and MOVE, the list is reloaded later
                    // in onPendingOperationFinished, not here.
                    getPendingOperationHandler().start(
                                       result,
                                       keepOriginal ? PendingOperationHandler.OperationType.COPY :
                                                      PendingOperationHandler.OperationType.MOVE);
                }
            });
    }

    /**
     * Rename file or folder.
     * @param fileInfo                  The file/folder to rename.
     * @param name                      New name for the file/folder.
     */
    default void rename(FileInfo fileInfo, String name) {
        if (fileInfo == null || StringUtils.isBlank(name)) {
            return;
        }
        FileManager.FileSystem fs = FileManager.FileSystem.getFor(getPath());
        FileManager.getFor(requireContext(), fs).rename(
                                fileInfo, name,
                                new FileManager.Callback<FileInfo>() {
            @Override
            public void onFailure() {
                // The error message shows both the current name and the requested name.
                showSnack(true, R.string.mv_rename_error, fileInfo.getName(), name);
            }

            @Override
            public void onSuccess(FileInfo result) {
                // A null result leaves the old entry in place.
                if (result != null) {
                    getMediaListView().replace(fileInfo, result);
                }
            }
        });
    }

    /**
     * Deletes the given files. The UI side has already removed these entries from the list, so
     * only entries that failed to delete are added back.
     */
    default void delete(List<FileInfo> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        FileManager.FileSystem fs = FileManager.FileSystem.getFor(getPath());
        FileManager.getFor(requireContext(), fs).delete(
                                                 files, new FileManager.Callback<List<FileInfo>>() {
            @Override
            public void onFailure() {
                // Put the files back into the list, since none were confirmed deleted.
                getMediaListView().add(files);
                showSnack(false, R.string.mv_delete_fails, files.size());
            }

            @Override
            public void onSuccess(List<FileInfo> fails) {
                // The success message counts every requested file, not the number FileManager
                // reports as deleted.
                if (fails != null && !fails.isEmpty()) {
                    // Put the files that could not be deleted back into the list.
                    getMediaListView().add(fails);
                    showSnack(false, R.string.mv_delete_fails, fails.size());
                } else {
                    showSnack(false, R.string.mv_delete_result, files.size());
                }
            }
        });
    }

    /**
     * Encrypt a list of files or folders to a specified <b>vault</b> destination.
     * @param files                     Files to encrypt.
     * @param destVaultPath             Vault destination path.
     */
    default void encrypt(List<FileInfo> files,
                         String destVaultPath) {
        if (files == null || files.isEmpty()) {
            return;
        }
        // A null destination stays null. Otherwise the path root is trimmed and replaced with a
        // single leading File.separator.
        String encryptPath = destVaultPath == null ? null :
                             File.separator + PathUtil.trimPathRoot(destVaultPath);
        // The source is always the LOCAL file system, whatever the current path is, because files
        // to encrypt come from outside the vault.
        FileManager.FileSystem fs = FileManager.FileSystem.LOCAL;
        FileManager.getFor(requireContext(), fs.getRootPath()).encrypt(
                                                                files, encryptPath,
                                                                new FileManager.Callback<Long>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(Long result) {
                getPendingOperationHandler().start(
                    result, PendingOperationHandler.OperationType.ENCRYPT);
            }
        });
    }

    /**
     * Decrypt a list of files or folders to a specified <b>local</b> destination.
     * @param files                     Files to decrypt.
     * @param type                      Destination operation type - {@link
     *                                                               OperationType#DECRYPT} for
     *                                  decrypting to a local folder or {@link
     *                                                                OperationType#SHARE} for
     *                                  decrypting to a share folder and then sharing them.
     * @param destLocalPath             Local destination path.
     */
    default void decrypt(List<FileInfo> files,
                         PendingOperationHandler.OperationType type,
                         String destLocalPath) {
        if (files == null || files.isEmpty()) {
            return;
        }
        Context context = requireContext();
        // A null destination means decrypting into the share directory, which is the path
        // decryptAndShare uses.
        String shareTmpPath = destLocalPath == null ? ShareUtil.getShareDir(context).getPath() :
                                                      PathUtil.getPhysicalPath(destLocalPath);
        // The source is always the VAULT file system, because decryption reads from the vault.
        FileManager.FileSystem fs = FileManager.FileSystem.VAULT;
        FileManager.getFor(context, fs.getRootPath()).decrypt(files, shareTmpPath,
                                                         new FileManager.Callback<Long>() {
            @Override
            public void onFailure() {
            }
            @Override
            public void onSuccess(Long result) {
                // The requested type is passed through unchanged, so SHARE results are shared when
                // the operation finishes.
                getPendingOperationHandler().start(result, type);
            }
        });
    }

    Context requireContext();

    PendingOperationHandler getPendingOperationHandler();

    MediaListView getMediaListView();

    String getPath();

    void showSnack(boolean onCreate, int msgRes, Object... args);
}
