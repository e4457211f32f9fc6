/*
 * Shows one folder's files in a MediaListView and runs actions on the selected files: delete with
 * undo, copy or move through a destination picker, encryption of local files, decrypt-and-share,
 * rename, details, and view or sort options. The path comes from the fragment arguments and
 * selects the file system. VAULT folders get the full menu, and LOCAL folders get a bottom bar
 * with delete and encrypt buttons. Select mode is the shared state: when it changes, the menu is
 * rebuilt, the action bar swaps its title for a select-all checkbox, and the bottom bar is shown
 * or hidden. Copy, move and encrypt return an operation id that goes to pendingOperationHandler,
 * and the fragment acts on completed operations through its PendingOperationHandler.Callback.
 */
package com.torbelix.android.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.media.components.EncryptionDoneDialog;
import com.torbelix.android.media.components.ViewOptionsDialog;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.NavigationBar;
import com.torbelix.android.media.util.PendingOperationHandler;
import com.torbelix.android.media.util.ShareUtil;
import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.util.SnackbarUtils;
import com.torbelix.fs.MetaFileSystem;

import java.util.List;

/**
 * Displays the contents of a folder, allowing to perform multiple actions over them.
 */
public class MediaFolderFragment extends AMediaListFragment
        implements MediaListView.MediaListSelectListener,
                CompoundButton.OnCheckedChangeListener, View.OnClickListener,
                PendingOperationHandler.Callback, ViewOptionsDialog.Callback {

    /**
     * Argument key for the folder path. newInstance writes it and getPath reads it back.
     */
    protected static final String KEY_PATH = "MFF.Path";

    /**
     * Fragment tag for the view options dialog. It is used both to show the dialog and to find it
     * again after re-creation, so the callback can be reattached.
     */
    private static final String DLG_CHANGE_VIEW_OPTIONS = "Dialog.Change.ViewOptions";

    /**
     * Request code for the move destination picker. onActivityResult maps it back to a move.
     */
    private static final int REQ_PICK_MOVE_DEST = 701;

    /**
     * Request code for the copy destination picker. Its only difference from the move code is the
     * isMove flag passed to copyExecute.
     */
    private static final int REQ_PICK_COPY_DEST = 702;

    /**
     * Assigned in onCreateView. Most methods use it without a null check, so they must only run
     * once the view exists.
     */
    private MediaListView mediaList;

    /**
     * The support action bar whose custom view holds selectAllCheckBox.
     */
    private ActionBar actionBar;
    private CheckBox selectAllCheckBox;
    /**
     * Null until onCreateOptionsMenu runs, or when the current menu has no rename item.
     * updateRenameMenu checks for null.
     */
    private MenuItem renameMenu;
    
    /**
     * Set only for the LOCAL file system and null otherwise. updateLocalBottomBar relies on that
     * null to skip its work.
     */
    private View localBottomBar;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static MediaFolderFragment newInstance(@NonNull String path) {
        // The path is kept in the fragment arguments, so getPath still finds it after the
        // framework re-creates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);

        MediaFolderFragment fragment = new MediaFolderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_folder, container, false);
        String path = getPath();

        // The toolbar must be installed as the support action bar before getSupportActionBar
        // below, so that call returns this toolbar's bar.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The select bar layout is attached now but stays hidden. updateActionBar switches between
        // it and the title according to select mode.
        actionBar.setCustomView(R.layout.media_folder_select_bar);

        // Without this, onCreateOptionsMenu would never be called for this fragment.
        setHasOptionsMenu(true);

        FileManager.FileSystem fileSystem = FileManager.FileSystem.getFor(path);

        // Only LOCAL folders look up the bottom bar, so localBottomBar stays null for every other
        // file system.
        if (fileSystem == FileManager.FileSystem.LOCAL) {
            // local file system requires some extra features

            //noinspection ConstantConditions
            localBottomBar = rootView.findViewById(R.id.local_bottom_bar);
            // Both buttons are routed to onClick, which dispatches on the view id.
            localBottomBar.findViewById(R.id.btn_delete).setOnClickListener(this);
            localBottomBar.findViewById(R.id.btn_encrypt).setOnClickListener(this);
        }

        // The checkbox lives in the custom view set above, so this lookup must come after
        // setCustomView.
        selectAllCheckBox = (CheckBox) actionBar.getCustomView().findViewById(R.id.cb_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(this);

        // The navigation bar gets the same path and the navigator from the parent class.
        NavigationBar navBar = (NavigationBar) rootView.findViewById(R.id.navigation_bar);
        navBar.setNavigator(getNavigator());
        navBar.setPath(path);

        mediaList = (MediaListView) rootView.findViewById(R.id.media_list);
        // Listeners and select settings are applied to the list before any saved dialog is
        // reconnected below.
        initMediaList(mediaList, savedInstanceState);

        // A view options dialog restored by the child fragment manager gets this new instance as
        // its callback, so option changes reach the current fragment.
        if (savedInstanceState != null) {
            Fragment dialog = getChildFragmentManager().findFragmentByTag(DLG_CHANGE_VIEW_OPTIONS);

            if (dialog != null) {
                ((ViewOptionsDialog) dialog).setCallback(this);
            }
        }

        return rootView;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected void initMediaList(@NonNull MediaListView list, @Nullable Bundle savedInstanceState) {
        // The shared list listener comes from the parent class, while selection events come to
        // this fragment.
        list.setListener(defaultMediaListListener);
        list.setSelectListener(this);
        // select enabled when not picking or when picking multiple
        list.setSelectEnabled((getPickMode() == null)
                || (getPickMode() == MediaVaultActivity.PickMode.PICK_MULTIPLE));

        // Defaults are set only on a fresh start: default list view, sorted by name, ascending,
        // with select mode off. On restore, the list's settings are left as they are.
        if (savedInstanceState == null) {
            list.setSelectMode(false);
            list.setViewOptions(new MediaListAdapter.ViewOptions(
                    MediaListAdapter.ViewAs.DEFAULT_LIST,
                    MediaListAdapter.SortBy.NAME,
                    MediaListAdapter.SortDirection.ASCENDING));
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean handleBackPressed() {
        // Back first leaves select mode and consumes the press. Returning false lets the caller
        // handle back as usual.
        if (mediaList.isSelectMode()) {
            mediaList.setSelectMode(false);
            return true;
        }

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // This also runs on a fresh start with a null bundle, so the action bar and bottom bar
        // always match the list's select mode once the view is ready.
        super.onViewStateRestored(savedInstanceState);

        updateActionBar();
        updateLocalBottomBar();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The file system is read before the menu is built because every branch below depends on
        // it.
        FileManager.FileSystem fileSystem = getFileSystem();

        super.onCreateOptionsMenu(menu, inflater);

        // While picking, the picker menu replaces the folder menu entirely, and nothing below
        // runs.
        if (createPickerMenu(menu, inflater, fileSystem)) {
            return;
        }

        // Select mode uses the selection menu without search. Outside the vault, the vault-only
        // actions delete, move, copy, decrypt-share and rename are stripped.
        if (mediaList.isSelectMode()) {
            inflater.inflate(R.menu.menu_media_folder_select, menu);
            menu.removeItem(R.id.action_search);

            if (fileSystem != FileManager.FileSystem.VAULT) {
                menu.removeItem(R.id.action_delete);
                menu.removeItem(R.id.action_move);
                menu.removeItem(R.id.action_copy);
                menu.removeItem(R.id.action_decrypt_share);
                menu.removeItem(R.id.action_rename);
            }
        }
        else {
            // Normal mode uses the folder menu, and only vault folders keep create-folder.
            inflater.inflate(R.menu.menu_media_folder, menu);

            if (fileSystem != FileManager.FileSystem.VAULT) {
                menu.removeItem(R.id.action_create_folder);
            }
        }

        // Menu.findItem returns null when the item was removed or never inflated, which
        // updateRenameMenu handles.
        renameMenu = menu.findItem(R.id.action_rename);
        updateRenameMenu();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Cancel is consumed only in select mode. Otherwise it falls through to the parent
            // class.
            case R.id.action_cancel: {
                if (mediaList.isSelectMode()) {
                    mediaList.setSelectMode(false);
                    return true;
                }
                break;
            }

            case R.id.action_delete:
                delete();
                return true;

            case R.id.action_decrypt_share:
                decryptAndShare();
                return true;

            case R.id.action_edit:
                mediaList.setSelectMode(true);
                return true;

            case R.id.action_details:
                showDetails();
                return true;

            // Move and copy share one path. The flag picks the request code, and that code picks
            // the operation when the picker returns.
            case R.id.action_move:
                copy(true);
                return true;

            case R.id.action_copy:
                copy(false);
                return true;

            case R.id.action_rename:
                rename();
                return true;

            case R.id.action_viewas:
                changeViewAs();
                return true;

            case R.id.action_sortby:
                changeSortBy();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker gives a result other than RESULT_OK and is ignored, so nothing is
        // copied or moved.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_PICK_COPY_DEST: {
                    // copy/move execute
                    copyExecute(false, data.getStringExtra("AMF.Pick.ResultPath"));
                    break;
                }

                case REQ_PICK_MOVE_DEST: {
                    // copy/move execute
                    copyExecute(true, data.getStringExtra("AMF.Pick.ResultPath"));
                    break;
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        // Only the LOCAL bottom bar buttons register this listener.
        switch (v.getId()) {
            case R.id.btn_delete:
                delete();
                break;

            case R.id.btn_encrypt:
                encrypt();
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void updateActionBar() {
        // In select mode the title is hidden and the select bar is shown with fresh counts.
        // Outside select mode the reverse applies.
        boolean customView = mediaList.isSelectMode();

        actionBar.setDisplayShowTitleEnabled(!customView);
        actionBar.setDisplayShowCustomEnabled(customView);

        if (customView) {
            updateActionSelectedCount();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void updateLocalBottomBar() {
        if (localBottomBar != null) {
            // Visible only in select mode and not while picking multiple files. For example, a
            // LOCAL folder in select mode with no pick mode shows the bar, while the same folder
            // in PICK_MULTIPLE hides it.
            boolean isVisible = mediaList.isSelectMode()
                    && (getPickMode() != MediaVaultActivity.PickMode.PICK_MULTIPLE);
            localBottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Updates the checkbox label and state based on the number of selected items and on the total
     * number of items
     */
    private void updateActionSelectedCount() {
        // A null list counts as 0 items.
        int totalItems = mediaList.getFileInfoList() != null ? mediaList.getFileInfoList().size() : 0;
        int selectedItems = mediaList.getSelectedCount();

        // The label shows the selected count, for example "3", or the prompt string when nothing
        // is selected.
        selectAllCheckBox.setText(selectedItems > 0 ? (selectedItems + "")
                : getString(R.string.mv_folder_select_items));

        // The listener is detached around setChecked so this update does not fire
        // onCheckedChanged, which would call selectAll. It is the checked state only when every
        // item is selected: 3 of 5 leaves it unchecked, and 5 of 5 checks it.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(selectedItems == totalItems);
        selectAllCheckBox.setOnCheckedChangeListener(this);

        // Rename visibility depends on the selected count, so it is refreshed with the label.
        updateRenameMenu();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void updateRenameMenu() {
        // rename available only for 1 item selected
        if (renameMenu != null) {
            // Rename is visible only when the selected count is exactly 1.
            renameMenu.setVisible(mediaList.getSelectedCount() == 1);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == selectAllCheckBox) {
            // select all
            mediaList.selectAll(isChecked);
            updateActionSelectedCount();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    // region MediaListSelectListener
    @Override
    public void onSelectModeChanged(boolean isSelectMode) {
        // Invalidating the menu makes onCreateOptionsMenu run again, which swaps between the
        // selection menu and the folder menu.
        getActivity().invalidateOptionsMenu();
        updateActionBar();
        updateLocalBottomBar();
    }
    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    // region MediaListSelectListener
    @Override
    public void onSelectionChanged() {
        updateActionSelectedCount();
    }
    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void showDetails() {
        // With nothing selected, no details are shown.
        List<FileInfo> selectedFiles = mediaList.getSelectedFiles();

        if (selectedFiles.size() > 0) {
            showDetails(selectedFiles);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void changeViewAs() {
        // The only difference from changeSortBy is the first argument, 0 here and 1 there. Both
        // dialogs share one tag, so the restore lookup in onCreateView finds either one.
        ViewOptionsDialog dialog = ViewOptionsDialog.newInstance(
                0, mediaList.getViewOptions(), this);
        dialog.show(getChildFragmentManager(), DLG_CHANGE_VIEW_OPTIONS);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void changeSortBy() {
        ViewOptionsDialog dialog = ViewOptionsDialog.newInstance(
                1, mediaList.getViewOptions(), this);
        dialog.show(getChildFragmentManager(), DLG_CHANGE_VIEW_OPTIONS);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    // region ViewOptionsDialog.Callback
    @Override
    public void onViewOptionsChanged(@NonNull MediaListAdapter.ViewOptions viewOptions) {
        // The list is laid out again so the new view mode and sort order take effect at once.
        mediaList.setViewOptions(viewOptions);
        mediaList.relayout();
    }
    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    // region PendingOperationHandler.Callback
    @Override
    public void onPendingOperationFinished(@NonNull PendingOperationHandler.OperationType type,
            @NonNull List<MetaFsFileArgs> inputFiles, @Nullable List<MetaFsFileArgs> resultFiles) {

        // Null or empty results are ignored for every type, including the ones passed to the
        // parent class.
        if ((resultFiles != null) && !resultFiles.isEmpty()) {
            switch (type) {
                case ENCRYPT:
                    // After encryption, a dialog lists the resulting files.
                    EncryptionDoneDialog.newInstance(resultFiles).show(getChildFragmentManager(),
                            "encryptionDoneDialog");
                    break;

                // The decrypted results from decryptAndShare are handed to the share sheet.
                case SHARE:
                    share(resultFiles);
                    break;

                case COPY:
                    // deselect all
                    mediaList.setSelectMode(false);
                    break;

                case MOVE:
                    // deselect all
                    mediaList.setSelectMode(false);

                    // reload as files were moved
                    mediaList.reload(false);
                    break;

                default:
                    super.onPendingOperationFinished(type, inputFiles, resultFiles);
                    break;
            }
        }
    }
    // endregion

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected String getPath() {
        // A fragment not created through newInstance has no arguments, and this line then throws a
        // NullPointerException.
        return getArguments().getString(KEY_PATH);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public MediaListView getMediaList() {
        return mediaList;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void handleSearch(@NonNull String query) {
        mediaList.search(query);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void delete() {
        // Deletion is optimistic. The files leave the list at once, and the actual delete waits
        // until the undo snackbar is dismissed.
        final List<FileInfo> selectedFiles = mediaList.getSelectedFiles();

        if (selectedFiles.size() > 0) {
            final FileManager fileManager = getFileManager();

            mediaList.removeSelected();
            updateActionSelectedCount();

            // Any dismissal other than the undo action, such as a timeout, a swipe or being
            // replaced by another snackbar, runs the delete. Tapping undo deletes nothing.
            Snackbar.Callback callback = new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);

                    if (event != DISMISS_EVENT_ACTION) {
                        deleteExecute(fileManager, selectedFiles);
                    }
                }
            };

            // The message carries the number of removed files, and the undo click adds the same
            // files back to the list.
            Snackbar snackbar = SnackbarUtils.show(mediaList,
                    getString(R.string.mv_delete_result, selectedFiles.size()),
                    Snackbar.LENGTH_LONG, R.string.undo,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mediaList.add(selectedFiles);
                            updateActionSelectedCount();
                        }
                    });
            // The callback is attached after show. Deletion still starts only on dismissal, so
            // nothing is deleted before the snackbar goes away.
            snackbar.setCallback(callback);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void deleteExecute(@NonNull FileManager fileManager,
            @NonNull final List<FileInfo> fileInfoList) {
        // fileInfoList is the same list captured when the snackbar was shown.
        fileManager.delete(fileInfoList, new FileManager.Callback<List<FileInfo>>() {
            @Override
            public void onSuccess(@Nullable List<FileInfo> notDeletedFiles) {
                // Files the manager could not delete are put back in the list and counted. For
                // example, if 2 of 5 fail, those 2 reappear and the message reports 2. isAdded
                // skips UI work once the fragment is detached.
                if (isAdded() && !notDeletedFiles.isEmpty()) {
                    mediaList.add(notDeletedFiles);
                    updateActionSelectedCount();

                    Snackbar.make(mediaList,
                            getString(R.string.mv_delete_fails, notDeletedFiles.size()),
                            Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                // None of the files can be assumed deleted, so all of them reappear and their
                // count is reported.
                if (isAdded()) {
                    mediaList.add(fileInfoList);
                    updateActionSelectedCount();

                    Snackbar.make(mediaList,
                            getString(R.string.mv_delete_fails, fileInfoList.size()),
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Starts the copy process.
     *
     * @param isMove if true, the source files will be moved, otherwise they will be copied
     */
    private void copy(boolean isMove) {
        // The selected count goes into the picker message. The request code decides later whether
        // copyExecute moves or copies.
        int count = mediaList.getSelectedFiles().size();

        if (count > 0) {
            if (isMove) {
                createPicker(REQ_PICK_MOVE_DEST, getString(R.string.mv_title_move),
                        getString(R.string.mv_copy_picker_message, count), null);
            }
            else {
                createPicker(REQ_PICK_COPY_DEST, getString(R.string.mv_title_copy),
                        getString(R.string.mv_copy_picker_message, count), null);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void copyExecute(boolean isMove, @NonNull String destinationPath) {
        // The selection is read again when the picker result arrives, and nothing happens if it is
        // now empty.
        List<FileInfo> selectedFiles = mediaList.getSelectedFiles();

        if (selectedFiles.size() > 0) {
            FileManager fileManager = getFileManager();
            // Existing files at the destination are handled by the OWP_OVERWRITE policy.
            fileManager.copy(selectedFiles, destinationPath, isMove,
                    MetaFileSystem.OWP_OVERWRITE, new FileManager.Callback<Long>() {

                        @Override
                        public void onSuccess(@Nullable Long pendingOperationId) {
                            // The returned id is tracked with the operation type, so
                            // onPendingOperationFinished can tell a move, which needs a reload,
                            // from a copy.
                            pendingOperationHandler.start(pendingOperationId,
                                    isMove ? PendingOperationHandler.OperationType.MOVE :
                                            PendingOperationHandler.OperationType.COPY);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void encrypt() {
        // Only the LOCAL bottom bar's encrypt button leads here. The resulting operation is
        // tracked as ENCRYPT so the done dialog appears when it finishes.
        List<FileInfo> selectedFiles = mediaList.getSelectedFiles();

        if (selectedFiles.size() > 0) {
            getFileManager().encrypt(selectedFiles, new FileManager.Callback<Long>() {
                @Override
                public void onSuccess(@Nullable Long pendingOperationId) {
                    pendingOperationHandler.start(pendingOperationId,
                            PendingOperationHandler.OperationType.ENCRYPT);
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void decryptAndShare() {
        // Decrypting with type SHARE routes the finished results to share through
        // onPendingOperationFinished.
        decrypt(mediaList.getSelectedFiles(), PendingOperationHandler.OperationType.SHARE, null);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void share(@NonNull List<MetaFsFileArgs> files) {
        // The result paths are copied in order into an array for ShareUtil.
        String[] paths = new String[files.size()];

        for (int i = 0; i < paths.length; i++) {
            paths[i] = files.get(i).getPath();
        }

        ShareUtil.share(getContext(), paths);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void rename() {
        // The rename menu item is visible only when exactly one file is selected, so index 0 is
        // that file.
        final FileInfo file = mediaList.getSelectedFiles().get(0);

        rename(file);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void rename(@NonNull final FileInfo fileInfo, @NonNull String targetName) {
        // On success the old entry is replaced in place by the renamed file, keeping its position
        // in the list.
        rename(fileInfo, targetName, new FileManager.Callback<FileInfo>() {
            @Override
            public void onSuccess(@Nullable FileInfo targetFileInfo) {
                mediaList.replace(fileInfo, targetFileInfo);
            }

            @Override
            public void onFailure() {
                // nothing to do
            }
        });
    }

}
