/*
 * Base fragment for media screens that all work on one path given by the subclass through
 * getPath(). The file manager and file system are looked up again from that path on every call.
 * Renaming runs in two steps: rename(info) shows an input dialog tagged DLG_RENAME that carries
 * the FileInfo, and onTextInputted passes the typed name to rename(info, newName). A failed rename
 * shows a Snackbar. The host activity must implement IMediaNavigator.
 */
package com.torbelix.android.media;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.media.components.DetailsDialog;
import com.torbelix.android.media.components.InputDialog;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.PathUtil;

import java.io.File;
import java.util.List;

public abstract class AMediaFragment extends Fragment implements InputDialog.Callback {

    // - Dialog
    private static final String DLG_RENAME = "Dialog.Rename";

    protected abstract String getPath();

    protected IMediaNavigator getNavigator() {
        // Throws ClassCastException if the host activity does not implement IMediaNavigator.
        return (IMediaNavigator) getActivity();
    }

    protected FileManager getFileManager() {
        return FileManager.getFor(getContext(), getPath());
    }

    protected FileManager.FileSystem getFileSystem() {
        return FileManager.FileSystem.getFor(getPath());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A rename dialog can only be in the child fragment manager after recreation, and the
        // rebuilt instance has no callback, so this fragment sets itself again.
        if(savedInstanceState != null) {
            Fragment f;
            if( (f = getChildFragmentManager().findFragmentByTag(DLG_RENAME)) != null )
                ((InputDialog) f).setCallback(this);
        }

    }

    /**
     * By default the back press is not consumed; subclasses return true when they handle it.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public abstract void handleSearch(@NonNull String query);

    /**
     * Returns null for a null or empty path. Otherwise it takes the parent with File.getParent: if
     * nothing is left once PathUtil.trimPathRoot strips the root, it opens the root folder screen
     * of that file system, else a folder screen for the parent.
     */
    @Nullable
    public AMediaListFragment createParentInstance() {
        String path = getPath();
        if(path == null || path.isEmpty())
            return null;
        path = new File(path).getParent();
        return PathUtil.trimPathRoot(path).length() == 0
                ? MediaRootFolderFragment.newInstance(FileManager.FileSystem.getFor(path))
                : MediaFolderFragment.newInstance(path);
    }

    protected void showDetails(@NonNull List<FileInfo> infos) {
        DetailsDialog.newInstance(getPath(), infos)
                     .show(getChildFragmentManager(), "detailsDialog");
    }

    /**
     * The FileInfo goes to the dialog as its payload, so it comes back in onTextInputted and
     * survives recreation with the dialog.
     */
    protected void rename(@NonNull final FileInfo info) {
        InputDialog.newInstance(R.string.mv_rename_title,
                                info.isFolder() ? R.string.mv_rename_folder_name : R.string.mv_rename_file_name,
                                info.getName(), true, info, AMediaFragment.this)
                   .show(getChildFragmentManager(), DLG_RENAME);

    }

    protected void rename(@NonNull final FileInfo info, @NonNull final String newName) {
        rename(info, newName, null);
    }

    /**
     * The callback is optional. On success the result is only passed on; on failure the error is
     * shown first and then passed on.
     */
    protected void rename(@NonNull final FileInfo info, @NonNull final String newName, @Nullable final FileManager.Callback<FileInfo> callback) {
        getFileManager().rename(info, newName, new FileManager.Callback<FileInfo>() {
            @Override
            public void onSuccess(@Nullable FileInfo data) {
                if(callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onFailure() {
                // The view may be gone by the time the asynchronous result arrives, so the
                // Snackbar is skipped in that case.
                View view = getView();
                if(view != null)
                    Snackbar.make(view, Html.fromHtml(getString(R.string.mv_rename_error, info.getName(), newName)),
                            Snackbar.LENGTH_LONG).show();
                if(callback != null)
                    callback.onFailure();
            }
        });
    }

    @Override
    public void onTextInputted(@NonNull InputDialog dialog, @NonNull String input, @Nullable Parcelable parcelable) {
        // The tag tells dialogs apart; subclasses call this first and then check their own tags.
        // The payload is the FileInfo set in rename(info).
        if(DLG_RENAME.equals(dialog.getTag()))
            rename((FileInfo) parcelable, input);
    }

}
