/*
 * Shows the full list of recently accessed files as a MediaFolderFragment whose path argument
 * points at a recent-files folder under the chosen file system's root. Its list listener loads
 * entries through FileManager.listRecent. When a local file is opened, the listener first checks
 * that the file still exists. A missing file goes to handleInvalidFile, which warns the user,
 * clears the entry from the recent record and removes it from the shown list. A VIEW operation
 * that finishes without creating anything is handled the same way.
 */
package com.torbelix.android.media.recent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;

import com.torbelix.android.R;
import com.torbelix.android.media.MediaFolderFragment;
import com.torbelix.android.media.MediaListAdapter;
import com.torbelix.android.media.MediaListView;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.PendingOperationHandler;
import com.torbelix.android.services.metafs.MetaFsFileArgs;

import java.io.File;
import java.util.List;

/**
 * Recently accessed files fragment.
 */
public class RecentFolderFragment extends MediaFolderFragment {

  /**
   * The "MFF.Path" argument holds the file system's root path joined with the localized
   * recent-files label, so the base fragment treats the recent list as a folder at that path.
   */
  public static RecentFolderFragment newInstance(@NonNull final Context context, @NonNull final FileManager.FileSystem fileSystem) {
    final Bundle args = new Bundle();
    args.putString(
        "MFF.Path", PathUtil.getRootedPath(fileSystem, context.getString(R.string.mv_recent_files)));
    final RecentFolderFragment fragment = new RecentFolderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initMediaList(@NonNull final MediaListView list, @Nullable final Bundle savedInstanceState) {
    list.setListener(new MediaListView.MediaListListener() {
      @Override
      public void openFile(@NonNull final FileInfo fileInfo) {
        // Existence is checked only on the LOCAL file system, where the entry path is a disk path;
        // entries from other file systems open without the check.
        if (getFileSystem() == FileManager.FileSystem.LOCAL && !new File(fileInfo.getPath()).exists()) {
          handleInvalidFile(fileInfo.getPath());
        } else {
          defaultMediaListListener.openFile(fileInfo);
        }
      }

      // Recent entries are opened as files, so opening a folder does nothing here.
      @Override
      public void openFolder(@NonNull final FileInfo fileInfo) { }

      @Override
      public void loadData(@NonNull final FileManager.Callback<List<FileInfo>> dataCallback) {
        // Passes 0 as the limit, where RecentListView passes a resource-defined count; the
        // result's top-files list is forwarded, or null when the result itself is null.
        getFileManager().listRecent(0, new FileManager.Callback<FileManager.RecentFiles>() {
          @Override
          public void onSuccess(@Nullable final FileManager.RecentFiles result) {
            dataCallback.onSuccess(result == null ? null : result.getTopFiles());
          }

          @Override
          public void onFailure() {
            dataCallback.onFailure();
          }
        });
      }

      @NonNull
      @Override
      public Runnable loadThumbnail(@NonNull final FileInfo fileInfo, @NonNull final FileManager.Callback<Bitmap> thumbCallback) {
        return defaultMediaListListener.loadThumbnail(fileInfo, thumbCallback);
      }
    });
    list.setSelectEnabled(false);
    // Select mode and the time-descending list options are set only on a fresh creation, so a
    // restored fragment keeps the options it already had.
    if (savedInstanceState == null) {
      list.setSelectMode(false);
      list.setViewOptions(new MediaListAdapter.ViewOptions(
              MediaListAdapter.ViewAs.DEFAULT_LIST,
              MediaListAdapter.SortBy.TIME,
              MediaListAdapter.SortDirection.DESCENDING
      ));
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Keeps the inherited menu but drops the create-folder and edit actions.
    menu.removeItem(R.id.action_create_folder);
    menu.removeItem(R.id.action_edit);
  }

  public void handleInvalidFile(@NonNull final String filePath) {
    Snackbar.make(getView(), Html.fromHtml(getContext().getString(R.string.mv_recent_notfound, new File(filePath).getName())), Snackbar.LENGTH_LONG).show();
    // Clears the stored recent entry before touching the shown list; the loop stops at the first
    // item with a matching path, so at most one item is removed.
    getFileManager().clearInvalidRecent(filePath);
    for (FileInfo fileInfo : getMediaList().getFileInfoList()) {
      if (fileInfo.getPath().equals(filePath)) {
        getMediaList().remove(fileInfo);
        break;
      }
    }
  }

  @Override
  public void onPendingOperationFinished(@NonNull final PendingOperationHandler.OperationType operationType,
                                            @NonNull final List<MetaFsFileArgs> sources,
                                            @Nullable final List<MetaFsFileArgs> created) {
    // A VIEW that created nothing is taken to mean the first source could not be opened, so its
    // path is handled as an invalid recent file and the base handling is skipped.
    if (operationType == PendingOperationHandler.OperationType.VIEW && (created == null || created.isEmpty())) {
      final String id = sources.get(0).getPath();
      handleInvalidFile(id);
      return;
    }
    super.onPendingOperationFinished(operationType, sources, created);
  }
}
