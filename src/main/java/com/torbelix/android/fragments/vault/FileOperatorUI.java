package com.torbelix.android.fragments.vault;

import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.torbelix.android.R;
import com.torbelix.android.fragments.vault.dialogs.DetailsDialog;
import com.torbelix.android.fragments.vault.dialogs.InputDialog;
import com.torbelix.android.fragments.vault.dialogs.ViewOptionsDialog;
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler;
import com.torbelix.android.metafs.MetaFsFileArgs;
import com.torbelix.android.utils.TentaUtils;
import com.torbelix.android.vault.FileInfo;
import com.torbelix.android.vault.utils.ShareUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Unified UI for file operations (copy, move, encrypt, delete, etc).
 * It handles the actual file operation (delegated to {@link FileManager}) and some generic UI
 * logic (like displaying error or status messages) but delegates specific UI logic (like
 * triggering a "pick-mode" or showing specific dialogs) to the implementing fragments.
 */
interface FileOperatorUI extends FileOperator, MediaListView.MediaListSelectListener,
                                        InputDialog.Callback,
                                        ViewOptionsDialog.Callback,
                                        PendingOperationHandler.Callback {

    /**
     * These tags are also the keys that onTextInputted switches on. Changing a tag here without
     * changing the matching case breaks that dispatch.
     */
    String DLG_CHANGE_VIEW_OPTIONS = "Dialog.Change.ViewOptions";
    String DLG_CREATE_FOLDER = "Dialog.Create.Folder";
    String DLG_RENAME = "Dialog.Rename";

    /**
     * Show the "View As" dialog to allow the user to change how the files and folders are
     * visualized (e.g. list, grid, columns count, etc).
     */
    default void changeViewAs() {
        // The first argument selects which view-options page the dialog opens on. Both dialogs
        // share one tag and report back through onViewOptionsChanged.
        ViewOptionsDialog dialog = ViewOptionsDialog.newInstance(0,
                                                                 getMediaListView().getViewOptions(),
                                                                 this);
        dialog.show(getChildFragmentManager(), DLG_CHANGE_VIEW_OPTIONS);
    }

    /**
     * Show the "Sort By" dialog to allow the user to change the sort criteria.
     */
    default void changeSortBy() {
        ViewOptionsDialog dialog = ViewOptionsDialog.newInstance(1,
                                                                 getMediaListView().getViewOptions(),
                                                                 this);
        dialog.show(getChildFragmentManager(), DLG_CHANGE_VIEW_OPTIONS);
    }

    /**
     * Called when a path was picked.
     * @param path                      The picked path.
     */
    void onPathPicked(String path);

    /**
     * Entering or exiting select mode.
     * @param enabled                   True if entering select mode, false if exiting.
     * @param animated                  True to animate UI mode changes.
     */
    void updateSelectMode(boolean enabled, boolean animated);

    /**
     * Retrieve the child fragment manager. Needed for {@link DialogFragment}s.
     * @return                          The child fragment manager.
     */
    FragmentManager getChildFragmentManager();

    /**
     * Enter the UI mode for picking a path.
     * @param title                     Pick mode UI title.
     * @param description               Pick mode UI description.
     */
    void startPickMode(String title, String description);

    @Override
    default void onViewOptionsChanged(MediaListAdapter.ViewOptions options) {
        getMediaListView().setViewOptions(options);
        // The new options are applied before relayout so that the relayout uses them.
        getMediaListView().relayout();
    }

    /**
     * Close picking mode.
     */
    void closePickMode();

    @Override
    default void onTextInputted(InputDialog dialog, String input, Parcelable extra) {
        // A dialog with no tag or a blank input is ignored. Tags not listed in the switch fall
        // through without any action.
        if (StringUtils.isAnyBlank(dialog.getTag(), input)) {
            return;
        }
        switch (dialog.getTag()) {
            case DLG_CREATE_FOLDER:
                createFolder(input);
                break;
            case DLG_RENAME:
                // The extra is the FileInfo that rename() passed into InputDialog.newInstance.
                rename((FileInfo) extra, input);
                break;
        }
    }

    /**
     * Show a "Deleted N items" message from which the original files can be restored at request.
     * @param deleted                   The deleted files.
     * @param undo                      Callback to perform the UI action.
     */
    void showDeleteSnack(List<FileInfo> deleted, View.OnClickListener undo);

    @Override
    default void onPendingOperationFinished(PendingOperationHandler.OperationType type,
                                            List<MetaFsFileArgs> input,
                                            List<MetaFsFileArgs> results) {
        // Empty results skip sharing, reloading and the summary message.
        if (results == null || results.isEmpty()) {
            return;
        }
        switch (type) {
            case SHARE:
                // The result paths, not the inputs, are shared, because the results are the
                // decrypted copies.
                String[] paths = new String[results.size()];
                for (int i = 0, size = paths.length; i < size; i++) {
                    paths[i] = results.get(i).getPath();
                }
                ShareUtil.share(requireContext(), paths);
                break;
            case DECRYPT:
            case ENCRYPT:
                // The list is reloaded before the summary message is shown.
                getMediaListView().reload(false);

                // Result sizes are summed before formatting. For example, three results of 1000,
                // 2000 and 500 bytes total 3500, which TentaUtils.formatFileSize then formats.
                long size = 0L;
                for (MetaFsFileArgs file : results) {
                    size += file.getSize();
                }
                int id = type == PendingOperationHandler.OperationType.ENCRYPT ?
                         R.string.mv_encrypt_done_summary : R.string.mv_decrypt_done_summary;
                String formatSize = TentaUtils.formatFileSize(size);
                showSnack(true, id, formatSize, getPath());
                break;
            case COPY:
            case MOVE:
                getMediaListView().reload(false);
                break;
        }
    }

    /**
     * Handle "Create folder" user action by presenting the user an "input text" dialog for the
     * folder name.
     */
    default void createFolder() {
        InputDialog.newInstance(R.string.mv_folder_create,
                                R.string.mv_folder_create_name, null,
                                true, null, this)
                .show(getChildFragmentManager(), DLG_CREATE_FOLDER);
    }

    /**
     * Handle "Move" or "Copy" user action by entering pick mode.
     * @param copy                      True to enter "Copy" mode, false to enter "Move" mode.
     */
    default void move(boolean copy) {
        List<FileInfo> files = getMediaListView().getSelectedFiles();
        VaultBaseFragment.PickOp op = copy ?
                                      VaultBaseFragment.PickOp.COPY :
                                      VaultBaseFragment.PickOp.MOVE;
        String title = requireContext().getString(op.titleRes);
        // The count is passed twice: once to choose the plural form and once as a format argument,
        // followed by the current path.
        String desc = requireContext().getResources().getQuantityString(op.messageRes,
                                                                        files.size(),
                                                                        files.size(),
                                                                        getPath());
        // The source path, operation and files are recorded before entering pick mode, so
        // onPathPicked can finish the operation once a destination is chosen.
        getSharedState().startOperation(getPath(), op, files, null);
        startPickMode(title, desc);
    }

    /**
     * Handle "Rename" user action by presenting the user an "input text" dialog for the new
     * name of the file or folder. We only handle the first selected file/folder here since only
     * one should have been selected.
     */
    default void rename() {
        List<FileInfo> fileInfos = getMediaListView().getSelectedFiles();
        if (fileInfos == null || fileInfos.isEmpty()) {
            return;
        }
        // Only the first selected entry is renamed.
        FileInfo fileInfo = fileInfos.get(0);
        if (fileInfo != null) {
            InputDialog.newInstance(fileInfo.isFolder() ? R.string.mv_rename_folder_title :
                                                          R.string.mv_rename_file_title,
                                    fileInfo.isFolder() ? R.string.mv_rename_folder_name :
                                                          R.string.mv_rename_file_name,
                                    fileInfo.getName(),
                                    true, fileInfo, this)
                    .show(getChildFragmentManager(), DLG_RENAME);
        }
    }

    /**
     * Handle "Delete" by removing selected files and displaying an "undo delete" snackbar.
     */
    default void delete() {
        List<FileInfo> fileInfos = getMediaListView().getSelectedFiles();
        if (fileInfos == null || fileInfos.isEmpty()) {
            return;
        }
        // Entries are only removed from the list here. No file is deleted in this method.
        getMediaListView().removeSelected();
        onSelectionChanged();

        // Undo restores the entries only while the list is still in select mode; otherwise the
        // click does nothing.
        showDeleteSnack(fileInfos, (view) -> {
            if (getMediaListView().isSelectMode()) {
                getMediaListView().add(fileInfos);
                onSelectionChanged();
            }
        });
    }

    /**
     * Handle "Encrypt" action, either by entering pick mode to choose the destination location or
     * by encrypting directly.
     * @param handlePickLocation        True to enter pick mode and handle the destination location
     *                                  in the callback {@link #onPathPicked(String)}, false to
     *                                  encrypt directly.
     */
    default void encryptTo(boolean handlePickLocation) {
        List<FileInfo> fileInfos = getMediaListView().getSelectedFiles();
        if (handlePickLocation) {
            VaultBaseFragment.PickOp op = VaultBaseFragment.PickOp.ENCRYPT;
            String title = requireContext().getString(op.titleRes);
            String desc = requireContext().getResources().getQuantityString(op.messageRes,
                                                                            fileInfos.size(),
                                                                            fileInfos.size(),
                                                                            getPath());
            getSharedState().startOperation(getPath(), op, fileInfos, null);
            startPickMode(title, desc);
        } else {
            // The null destination becomes a null encryptPath in encrypt.
            encrypt(fileInfos, null);
        }
    }

    /**
     * Handle "Decrypt" action by entering pick mode for choosing the local destination of the
     * decrypted files. See {@link #onPathPicked(String)} for the remaining logic.
     */
    default void decryptTo() {
        List<FileInfo> files = getMediaListView().getSelectedFiles();
        VaultBaseFragment.PickOp op = VaultBaseFragment.PickOp.DECRYPT;
        String title = requireContext().getString(op.titleRes);
        String desc = requireContext().getResources().getQuantityString(op.messageRes,
                                                                        files.size(),
                                                                        files.size(),
                                                                        getPath());
        getSharedState().startOperation(getPath(), op, files, null);
        startPickMode(title, desc);
    }

    /**
     * Handle "Share" (i.e. "Decrypt and share") action by starting to decrypt to the local
     * share folder. Callback triggers the actual "share" logic.
     */
    default void decryptAndShare() {
        List<FileInfo> files = getMediaListView().getSelectedFiles();
        // The null destination makes decrypt use the share directory.
        decrypt(files, PendingOperationHandler.OperationType.SHARE, null);
    }

    /**
     * Show a detailed summary of the selected files.
     */
    default void showDetails() {
        List<FileInfo> files = getMediaListView().getSelectedFiles();
        // An empty selection shows no dialog.
        if (files.size() > 0) {
            DetailsDialog.newInstance(getPath(), files)
                    .show(getChildFragmentManager(), "detailsDialog");
        }
    }

    /**
     * Holds the operation started before pick mode, which stays pending until a path is picked.
     */
    VaultBaseFragment.VaultSharedState getSharedState();
}
