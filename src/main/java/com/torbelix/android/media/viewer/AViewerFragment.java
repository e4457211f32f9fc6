package com.torbelix.android.media.viewer;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.media.AMediaFragment;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.NavigationBar;
import com.torbelix.android.media.util.PathUtil;

import java.util.Collections;

/**
 * Base abstract class for media viewers.
 *
 * <li>Viewer properties should be passed in arguments bundle.
 * @see #createArguments(FileInfo, ParentPlace, boolean)
 *
 * <li>Search in viewers is not supported by default.
 */
public abstract class AViewerFragment extends AMediaFragment {

    /**
     * Indicates what was the source fragment/activity for the viewer
     */
    public enum ParentPlace {
        ROOT_FOLDER,
        RECENT_FILES,
        DOWNLOAD_MANAGER,
        PARENT_FOLDER
    }

    /**
     * Keys into the arguments bundle built by createArguments. The getters below read back with
     * the same keys.
     */
    private static final String KEY_FILE_INFO = "AVF.File.Info";
    private static final String KEY_PARENT_PLACE = "AVF.Parent.Place";
    private static final String KEY_FULL_SCREEN = "AVF.Full.Screen";

    /**
     * Protected so that subclasses store controller visibility under this key in their saved
     * state.
     */
    protected static final String KEY_CONTROLLER_VISIBLE = "AVF.Controller.Visible";

    /**
     * This method should be called from implementing classes.
     * It returns the argument bundle that contains the source place and full screen  properties.
     *
     * @param info        the FileInfo of the current viewer
     * @param parentPlace where the viewer was launched from
     * @param fullScreen  should start in full screen mode?
     * @return Bundle to be passed in the arguments of Fragment.
     */
    protected static Bundle createArguments(@NonNull FileInfo info, ParentPlace parentPlace, boolean fullScreen) {
        // The parent place is stored as a Serializable. A null value is stored as null.
        Bundle args = new Bundle();
        args.putParcelable(KEY_FILE_INFO, info);
        args.putSerializable(KEY_PARENT_PLACE, parentPlace);
        args.putBoolean(KEY_FULL_SCREEN, fullScreen);
        return args;
    }

    /**
     * Expects the host to be an AppCompatActivity and the viewer layout to contain toolbar and
     * navigation_bar views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // build the view
        View rootView = inflater.inflate(getViewerLayout(), container, false);

        // toolbar
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // navigation bar
        NavigationBar navigationBar = rootView.findViewById(R.id.navigation_bar);
        navigationBar.setNavigator(getNavigator());
        navigationBar.setPath(getPath());

        return rootView;
    }

    @Override
    protected String getPath() {
        // Throws if the arguments hold no FileInfo. The path is rooted in the vault file system.
        FileInfo fileInfo = getArguments().getParcelable(KEY_FILE_INFO);
        //noinspection ConstantConditions
        return PathUtil.getRootedPath(FileManager.FileSystem.VAULT, fileInfo.getPath());
    }

    @Nullable
    protected FileInfo getFileInfo() {
        return getArguments().getParcelable(KEY_FILE_INFO);
    }

    protected ParentPlace getParentPlace() {
        // Read with get plus a cast because it was stored as a Serializable. Returns null when
        // none was passed.
        return (ParentPlace) getArguments().get(KEY_PARENT_PLACE);
    }

    protected boolean getFullScreen() {
        return getArguments().getBoolean(KEY_FULL_SCREEN);
    }

    /**
     * Back navigation is custom in viewers.
     * The source fragment is not restored. Instead an appropriate full path is reconstructed.
     *
     * @return true if the event is consumed, otherwise the result of the default handling.
     */
    @Override
    public boolean handleBackPressed() {
        MediaVaultActivity activity = (MediaVaultActivity) getActivity();
        // With no activity there is nowhere to navigate, but the event is still reported as
        // consumed.
        if (activity == null) return true;

        // getParentPlace must not be null here, since switching on a null enum throws
        // NullPointerException.
        switch (getParentPlace()) {
            case ROOT_FOLDER:
                activity.goTo(FileManager.FileSystem.VAULT.getRootPath());
                return true;
            case RECENT_FILES:
                activity.goToRecentFiles(FileManager.FileSystem.VAULT);
                return true;
            case DOWNLOAD_MANAGER:
                activity.goToDownloadManager();
                return true;
            case PARENT_FOLDER:
            // PARENT_FOLDER and any other value fall back to the default back handling.
            default:
                return super.handleBackPressed();
        }
    }

    protected void renameFile(@Nullable FileInfo fileInfo) {
        if (fileInfo == null) {
            // A null argument means the file this viewer shows.
            rename(getFileInfo());
        }
        else {
            rename(fileInfo);
        }
    }

    @Override
    protected void rename(@NonNull FileInfo fileInfo, @NonNull String newName) {
        rename(
                fileInfo,
                newName,
                new FileManager.Callback<FileInfo>() {
                    @Override
                    public void onSuccess(@Nullable FileInfo data) {
                        // update file info
                        getArguments().putParcelable(KEY_FILE_INFO, data);
                    }

                    @Override
                    public void onFailure() {
                        // no op
                    }
                });
    }

    @Override
    public void handleSearch(@NonNull String query) {
        // no op, viewers have no search
    }

    protected void showDetails(@Nullable FileInfo fileInfo) {
        if (fileInfo == null) {
            // A null argument means the file this viewer shows.
            showDetails(Collections.singletonList(getFileInfo()));
        }
        else {
            showDetails(Collections.singletonList(fileInfo));
        }
    }

    @LayoutRes
    protected abstract int getViewerLayout();
}
