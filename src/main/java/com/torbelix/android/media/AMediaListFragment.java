/*
 * List fragment that adds opening, picking, folder creation and decryption to AMediaFragment.
 * defaultMediaListListener links the MediaListView to this fragment: a tap opens a file or goes
 * into a folder, and listing and thumbnails go through the file manager for the current path. In a
 * pick mode, choosing ends the host activity with a result intent instead of showing the file.
 * Files on non-local file systems are decrypted first. Decryption runs in the background: the file
 * manager's result goes to a PendingOperationHandler that follows this fragment's lifecycle, and
 * onPendingOperationFinished then ends the pick or shows the file.
 */
package com.torbelix.android.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.media.components.InputDialog;
import com.torbelix.android.media.components.ViewerDecryptWarningDialog;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.downloadmanager.DownloadManagerFragment;
import com.torbelix.android.media.recent.RecentFolderFragment;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.PendingOperationHandler;
import com.torbelix.android.media.util.ShareUtil;
import com.torbelix.android.media.util.ViewUtil;
import com.torbelix.android.media.viewer.AViewerFragment;
import com.torbelix.android.services.metafs.MetaFsFileArgs;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AMediaListFragment extends AMediaFragment implements PendingOperationHandler.Callback, ViewerDecryptWarningDialog.Callback {

    // - Intent result
    public static final String KEY_PICK_RESULT_PATH = "AMF.Pick.ResultPath";
    /**
     * The picked FileInfo itself, stored as a Parcelable extra.
     */
    public static final String KEY_PICK_RESULT_INFO = "AMF.Pick.Result.FileInfo";
    /**
     * The file system of the picked FileInfo, stored as its enum ordinal.
     */
    public static final String KEY_PICK_RESULT_FS = "AMF.Pick.Result.FileSystem";
    /**
     * String array of file URIs, one for each picked or decrypted file.
     */
    public static final String KEY_PICK_RESULT_PATHS = "AMF.Pick.Result.FilePaths";

    // - Dialog
    private static final String DLG_CREATE_FOLDER = "Dialog.Create.Folder";
    private static final String DLG_VIEWER_DECRYPT_WARNING = "Dialog.Viewer.Decrypt.Warning";

    // - Operation handler
    protected PendingOperationHandler pendingOperationHandler;

    protected abstract MediaListView getMediaList();

    /**
     * Public so dialogs can also use it, for example as the thumbnail loader of the decrypt
     * warning dialog.
     */
    public final MediaListView.MediaListListener defaultMediaListListener = new MediaListView.MediaListListener() {

        @Override
        public void openFile(@NonNull FileInfo file) {
            AMediaListFragment.this.openFile(file);
        }

        @Override
        public void openFolder(@NonNull FileInfo folder) {
            // The folder path is the current path joined with the folder name, for example "/docs"
            // and "img" give "/docs/img".
            getNavigator().goTo(new File(getPath(), folder.getName()).getPath());
        }

        @Override
        public void loadData(@NonNull FileManager.Callback<List<FileInfo>> callback) {
            // Listing passes the path through PathUtil.getPhysicalPath, while openFolder navigates
            // with the path as getPath returns it.
            getFileManager().list(PathUtil.getPhysicalPath(getPath()), callback);
        }

        @NonNull
        @Override
        public Runnable loadThumbnail(@NonNull FileInfo file, @NonNull FileManager.Callback<Bitmap> callback) {
            return getFileManager().loadThumbnail(file, callback);
        }

    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The picker bar starts hidden and is shown only in a pick mode with a non-empty message
        // from the host MediaVaultActivity.
        super.onViewCreated(view, savedInstanceState);
        View old;
        // - Set Picker Bar
        if( (old = view.findViewById(R.id.picker_bar)) != null ) {
            old.setVisibility(View.GONE);
            if(getPickMode() != null) {
                TextView msg = (TextView) old.findViewById(R.id.tv_picker_message);
                String message = ((MediaVaultActivity) getActivity()).getPickMessage();
                if(message != null && message.length() > 0) {
                    msg.setText(message);
                    old.setVisibility(View.VISIBLE);
                }
            }
        }
        // - Setup pending operation handler
        pendingOperationHandler = new PendingOperationHandler(getContext(), this);
        // - Reattach dialogs if any
        if(savedInstanceState != null) {
            Fragment f;
            FragmentManager fm = getChildFragmentManager();
            // Restored dialogs come back without callbacks; the decrypt warning also needs its
            // thumbnail loader again.
            if( (f = fm.findFragmentByTag(DLG_VIEWER_DECRYPT_WARNING)) != null ) {
                ((ViewerDecryptWarningDialog) f).setThumbnailLoader(defaultMediaListListener);
                ((ViewerDecryptWarningDialog) f).setCallback(this);
            }
            else if( (f = fm.findFragmentByTag(DLG_CREATE_FOLDER)) != null )
                ((InputDialog) f).setCallback(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The handler's pending state is saved with the fragment so an operation started before
        // recreation can still report back.
        pendingOperationHandler.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onViewCreated, so the handler that receives the restored state already
        // exists.
        pendingOperationHandler.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is resumed and paused together with the fragment.
        pendingOperationHandler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pendingOperationHandler.pause();
    }

    /**
     * Opens MediaVaultActivity as a path picker; title, message and start path are added only when
     * given, and the answer comes back with this request code.
     */
    protected void createPicker(int request, @Nullable String title, @Nullable String message, @Nullable String startPath) {
        Intent i = new Intent(getContext(), MediaVaultActivity.class);
        i.putExtra("MVA.Pick", MediaVaultActivity.PickMode.PICK_PATH.ordinal());
        if (title != null)
            i.putExtra("MVA.Pick.Title", title);
        if (message != null)
            i.putExtra("MVA.Pick.Message", message);
        if (startPath != null)
            i.putExtra("MVA.StartPath", startPath);
        startActivityForResult(i, request);
    }

    protected MediaVaultActivity.PickMode getPickMode() {
        return ((MediaVaultActivity) getActivity()).getPickMode();
    }

    /**
     * Outside a pick mode no menu is added and false is returned; on the LOCAL file system the
     * create folder action is removed.
     */
    protected boolean createPickerMenu(@NonNull Menu menu, @NonNull MenuInflater inflater, @NonNull FileManager.FileSystem fileSystem) {
        if(getPickMode() == null)
            return false;
        inflater.inflate(R.menu.menu_media_picker, menu);
        if(fileSystem == FileManager.FileSystem.LOCAL)
            menu.removeItem(R.id.action_create_folder);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_recent_clear:
                clearRecentFiles();
                return true;
            case R.id.action_create_folder:
                createFolder();
                return true;
            // Cancel is only handled in a pick mode; otherwise it goes to the base class.
            case R.id.action_cancel:
                if(getPickMode() != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    return true;
                }
                break;
            case R.id.action_pick:
                // An empty selection uses up the click and does nothing. Local files are returned
                // at once as URIs; other files are decrypted first and returned from
                // onPendingOperationFinished. This branch does not return, so it goes on to the
                // PICK_PATH check, then to break and the base class.
                if (getPickMode()==MediaVaultActivity.PickMode.PICK_MULTIPLE) {
                    if(getMediaList().getSelectedFiles().isEmpty()) {
                        return true;
                    }
                    if(FileManager.FileSystem.getFor(getPath()) == FileManager.FileSystem.LOCAL) {
                        Intent data = new Intent();
                        // - Create selected URI list storing in the intent
                        List<FileInfo> files = getMediaList().getSelectedFiles();
                        String[] uris = new String[files.size()];
                        for(int i = 0; i < uris.length; i++)
                            uris[i] = new File(files.get(i).getPath()).toURI().toString();
                        data.putExtra(KEY_PICK_RESULT_PATHS, uris);
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }
                    else {
                        // - For now, just decrypt and write to default external destination
                        decrypt(getMediaList().getSelectedFiles(), PendingOperationHandler.OperationType.VIEW,null);
                    }
                }
                if (getPickMode()==MediaVaultActivity.PickMode.PICK_PATH) {
                    Intent data = new Intent();
                    // Returns the folder on screen, not a selected file.
                    data.putExtra(KEY_PICK_RESULT_PATH, getPath());
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createFolder() {
        // The dialog starts empty and carries no payload, unlike the rename dialog.
        InputDialog.newInstance(R.string.mv_folder_create, R.string.mv_folder_create_name, null, true, null, AMediaListFragment.this)
                   .show(getChildFragmentManager(), DLG_CREATE_FOLDER);
    }

    private void createFolder(@NonNull final String name) {
        // The folder is created under the converted path, and on success it is added to the list
        // so no reload is needed.
        getFileManager().createFolder(PathUtil.getPhysicalPath(getPath()), name, new FileManager.Callback<FileInfo>() {
            @Override
            public void onSuccess(@Nullable FileInfo data) {
                getMediaList().add(Arrays.asList(data));
            }

            @Override
            public void onFailure() {
                View view = getView();
                if(view != null)
                    Snackbar.make(view, Html.fromHtml(getString(R.string.mv_folder_create_error, name)),
                                  Snackbar.LENGTH_LONG).show();
            }
        });
    }

    protected void clearRecentFiles() {
        getFileManager().clearRecent(0);
    }

    private void openFile(@NonNull final FileInfo file) {
        openFile(getFileSystem(), file);
    }

    protected void openFile(@NonNull final FileManager.FileSystem fileSystem, @NonNull final FileInfo file) {
        // The viewer's parent place comes from the concrete subclass; any subclass not named here
        // gets PARENT_FOLDER.
        AViewerFragment.ParentPlace parentPlace = this instanceof DownloadManagerFragment ? AViewerFragment.ParentPlace.DOWNLOAD_MANAGER :
                                                        this instanceof MediaRootFolderFragment.VaultFragment ? AViewerFragment.ParentPlace.ROOT_FOLDER :
                                                            this instanceof RecentFolderFragment ? AViewerFragment.ParentPlace.RECENT_FILES :
                                                              AViewerFragment.ParentPlace.PARENT_FOLDER;
        // In these modes a tap picks at once. A local file is returned as a one-element URI array;
        // any other file is decrypted, and the pick is finished once decryption is done.
        if (getPickMode()==MediaVaultActivity.PickMode.PICK_FILE || getPickMode() == MediaVaultActivity.PickMode.PICK_MULTIPLE) {
            if(fileSystem == FileManager.FileSystem.LOCAL) {
                Intent data = new Intent();
                String[] uris = new String[1];
                uris[0] = new File(file.getPath()).toURI().toString();
                data.putExtra(KEY_PICK_RESULT_PATHS, uris);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
            else
                openFileExternal(file);
            return;
        }
        // Returns the FileInfo and file system ordinal without decrypting.
        if (getPickMode()==MediaVaultActivity.PickMode.PICK_FILEINFO) {
            Intent data = new Intent();
            data.putExtra(KEY_PICK_RESULT_INFO, file);
            data.putExtra(KEY_PICK_RESULT_FS, fileSystem.ordinal());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            return;
        }
        // - No file is being picked here, so try the internal viewer first
        if(getNavigator().openViewer(fileSystem, file, parentPlace))
            return;
        // - Not an internal file so open it within the system
        if(fileSystem == FileManager.FileSystem.LOCAL) {
            // Local files are opened in place by ViewUtil.
            ViewUtil.view(getActivity(), file.getPath());
        }
        else {
            // Accepting the warning leads to onViewerDecryptWarningAccepted, which runs the same
            // external open as the else branch.
            if(ViewerDecryptWarningDialog.shouldShow(getContext(), file))
                ViewerDecryptWarningDialog.newInstance(file, defaultMediaListListener, AMediaListFragment.this)
                                          .show(getChildFragmentManager(), DLG_VIEWER_DECRYPT_WARNING);
            else
                openFileExternal(file);
        }
    }

    @Override
    public void onViewerDecryptWarningAccepted(@NonNull FileInfo file) {
        openFileExternal(file);
    }

    private void openFileExternal(@NonNull final FileInfo file) {
        // - Decrypt pre-Nougat APKs to Downloads folder instead of Share folder
        String destpath = null;
        // An APK on a release before Nougat is written to the public Downloads folder; otherwise
        // destpath stays null and decrypt uses the share folder.
        if(file.getHighLevelType() == FileInfo.HighLevelType.APK_FILE && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            destpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        decrypt(Collections.singletonList(file), PendingOperationHandler.OperationType.VIEW, destpath);
    }

    protected void decrypt(@NonNull final Collection<FileInfo> files, @NonNull final PendingOperationHandler.OperationType type, @Nullable String destpath) {
        // An empty collection does nothing and no callback runs.
        if(files.size() > 0) {
            if(destpath == null)
                destpath = ShareUtil.getShareDir(getContext()).getPath();
            getFileManager().decrypt(files, destpath, new FileManager.Callback<Long>() {
                @Override
                public void onSuccess(@Nullable Long data) {
                    // The Long from the file manager and the operation type go to the handler; the
                    // end of the operation comes back through onPendingOperationFinished.
                    pendingOperationHandler.start(data, type);
                }

                @Override
                public void onFailure() {
                    // In a pick mode a failure ends the host activity as cancelled so the caller
                    // still gets an answer; the activity is null if the fragment is detached.
                    Activity activity = getActivity();
                    if(activity != null && getPickMode() != null) {
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                    }
                }
            });

        }
    }

    @Override
    public void onPendingOperationFinished(@NonNull PendingOperationHandler.OperationType type, @NonNull List<MetaFsFileArgs> pending, @Nullable List<MetaFsFileArgs> result) {
        // A null or empty result ends here.
        if(result == null || result.isEmpty())
            return;
        MetaFsFileArgs arg;
        // Only VIEW results are handled; other types do nothing.
        switch (type) {
            case VIEW:
                if (getPickMode()==MediaVaultActivity.PickMode.PICK_FILE || getPickMode() == MediaVaultActivity.PickMode.PICK_MULTIPLE) {
                    Intent data = new Intent();
                    // PICK_FILE returns only the first result; for example, with three results
                    // PICK_MULTIPLE returns three URIs and PICK_FILE returns one.
                    String[] uris = new String[getPickMode() == MediaVaultActivity.PickMode.PICK_FILE ? 1 : result.size()];
                    for(int i = 0; i < uris.length; i++) {
                        arg = result.get(i);
                        // The decrypted copy keeps the source name inside the destination folder,
                        // for example "/share" and "/vault/x.pdf" give "/share/x.pdf".
                        uris[i] = new File(arg.getDestPath(), new File(arg.getPath()).getName()).toURI().toString();
                    }
                    data.putExtra(KEY_PICK_RESULT_PATHS, uris);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
                }
                // - From here onwards - we just want to view a file
                // - For now, take first item fom result only
                 arg = result.get(0);
                // The file shown is the first result's decrypted copy, built the same way from the
                // destination folder and source name.
                ViewUtil.view(getActivity(), new File(arg.getDestPath(), new File(arg.getPath()).getName()).getPath());
                break;
        }
    }

    @Override
    public void onTextInputted(@NonNull InputDialog dialog, @NonNull String input, @Nullable Parcelable parcelable) {
        // The base class handles the rename dialog first, then the create folder dialog is
        // checked.
        super.onTextInputted(dialog, input, parcelable);
        if(DLG_CREATE_FOLDER.equals(dialog.getTag()))
            createFolder(input);
    }

}
