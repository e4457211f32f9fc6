/*
 * Navigation the host activity provides to media fragments: moving to a path, going back, opening
 * recent files and opening an internal viewer.
 */
package com.torbelix.android.media;

import android.support.annotation.NonNull;

import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.viewer.AViewerFragment;

public interface IMediaNavigator {

    void goTo(@NonNull String path);

    void goBack();

    void goToRecentFiles(@NonNull FileManager.FileSystem system);

    /**
     * Returns whether an internal viewer took the file; AMediaListFragment opens the file by other
     * means when it gets false.
     */
    boolean openViewer(@NonNull FileManager.FileSystem system, @NonNull FileInfo file, AViewerFragment.ParentPlace parentPlace);

}
