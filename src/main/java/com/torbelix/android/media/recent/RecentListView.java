/*
 * Shows a short grid of the newest recent files and, when more exist, a final "+N" item that opens
 * the full recent list. The wrapped listener installed in setListener does the work. Its loadData
 * asks FileManager for at most a resource-defined number of recent files and swaps the last slot
 * for the expand item when the total is larger. It also shows or hides the optional container
 * depending on whether any recent files exist. The private adapter gives the expand item its own
 * view type and layout, and the file system, navigator and container come from setters and are
 * read when the listener runs.
 */
package com.torbelix.android.media.recent;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.R;
import com.torbelix.android.media.IMediaNavigator;
import com.torbelix.android.media.MediaListAdapter;
import com.torbelix.android.media.MediaListView;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.widgets.SectionedListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Custom view component to present the most recent media files, with an
 * extra item leading to the full list of recent files.
 */
public class RecentListView extends MediaListView {

  /**
   * Picks which FileManager is used and whether the local existence check applies; set through
   * setFileSystem.
   */
  private FileManager.FileSystem fileSystem;
  private IMediaNavigator navigator;
  private View container;
  /**
   * Format of the expand item's name; for example, a count of 13 gives "+13".
   */
  private static final String RECENT_EXPAND_PATTERN = "+%d";

  public RecentListView(Context context) {
    super(context);
    init();
  }

  public RecentListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RecentListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * All three constructors end here, applying a grid sorted by time, newest first, without section
   * headings.
   */
  private void init() {
    setViewOptions(new MediaListAdapter.ViewOptions(
            MediaListAdapter.ViewAs.GRID,
            MediaListAdapter.SortBy.TIME_NOSECT,
            MediaListAdapter.SortDirection.DESCENDING
    ));
  }

  @Override
  protected MediaListAdapter createAdapter(@NonNull final MediaListAdapter.ViewOptions viewOptions,
                                           @NonNull final SectionedListAdapter.Heading heading) {
    // The view itself serves as both the click listener and the thumbnail loader of the adapter.
    return new RecentListAdapter(getContext(), this, viewOptions, heading, this);
  }

  /**
   * Unlike the fragment's version, this reloads the whole list after clearing the recent entry
   * instead of removing a single item.
   */
  public void handleInvalidFile(@NonNull final String filePath) {
    Snackbar.make(this, Html.fromHtml(getContext().getString(R.string.mv_recent_notfound, new File(filePath).getName())), Snackbar.LENGTH_LONG).show();
    FileManager.getFor(getContext(), fileSystem).clearInvalidRecent(filePath);
    reload(false);
  }

  public void setNavigator(final IMediaNavigator navigator) {
    this.navigator = navigator;
  }

  public void setFileSystem(final FileManager.FileSystem fileSystem) {
    this.fileSystem = fileSystem;
  }

  public void setContainer(final View container){
    this.container = container;
  }

  @Override
  public void setListener(@NonNull final MediaListListener listener) {
    // The given listener is wrapped rather than stored, so every open, load and thumbnail request
    // first passes through the recent-specific handling here.
    super.setListener(new MediaListListener() {
      @Override
      public void openFile(@NonNull final FileInfo fileInfo) {
        // The expand item is recognised by its class and opens the full recent list for the
        // current file system instead of a file.
        if (fileInfo instanceof RecentExpandFileInfo) {
          navigator.goToRecentFiles(fileSystem);
        } else if (fileSystem == FileManager.FileSystem.LOCAL && !new File(fileInfo.getPath()).exists()) {
          handleInvalidFile(fileInfo.getPath());
        } else {
          listener.openFile(fileInfo);
        }
      }

      @Override
      public void openFolder(@NonNull final FileInfo fileInfo) { }

      @Override
      public void loadData(@NonNull final FileManager.Callback<List<FileInfo>> dataCallback) {
        final int recentLimit = getResources().getInteger(R.integer.media_vault_recent_count);
        final FileManager fm = FileManager.getFor(getContext(), fileSystem);
        fm.listRecent(recentLimit, new FileManager.Callback<FileManager.RecentFiles>() {
          @Override
          public void onSuccess(@Nullable final FileManager.RecentFiles result) {
            List<FileInfo> files;
            // When result is null the count stays 0, so the container is hidden and an empty list
            // is delivered.
            int totalCount = 0;
            if (result == null) {
              files = new ArrayList<>(0);
            } else {
              totalCount = result.getTotalCount();
              files = result.getTopFiles();
            }
            // Replace the last slot with an item that expands to the full recent list
            if (totalCount > recentLimit) {
              // Worked example: with a limit of 8 and 20 recent files, the eighth item is removed
              // and "+13" is added. The grid then shows 7 files plus the expand item, and 7 + 13 =
              // 20; the +1 accounts for the removed slot.
              files.remove(recentLimit - 1);
              files.add(new RecentExpandFileInfo(totalCount - recentLimit + 1));
            }
            // The container is changed only when one was set, and it is hidden when there are no
            // recent files at all.
            if (totalCount == 0 && container != null) {
              container.setVisibility(GONE);
            } else if (container != null) {
              container.setVisibility(VISIBLE);
            }
            dataCallback.onSuccess(files);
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
        return listener.loadThumbnail(fileInfo, thumbCallback);
      }
    });
  }

  private static class RecentListAdapter extends MediaListAdapter {

    /**
     * View type returned only for the expand item; onCreateItemViewHolder matches it to inflate
     * the item's own layout.
     */
    private static final int TYPE_RECENT_EXPAND = 6;

    RecentListAdapter(@NonNull final Context context,
                      @NonNull final MediaListClickListener clickListener,
                      @NonNull final ViewOptions viewOptions,
                      @Nullable final SectionedListAdapter.Heading heading,
                      @Nullable final MediaThumbnailLoader thumbnailLoader) {
      super(context, clickListener, viewOptions, heading, thumbnailLoader);
    }

    @Override
    public int getItemViewType(@NonNull final FileInfo fileInfo) {
      if (fileInfo instanceof RecentExpandFileInfo) {
        return TYPE_RECENT_EXPAND;
      }
      int base = super.getItemViewType(fileInfo);
      // View type 5 is shown with the layout of view type 3
      if (base == 5) {
        return 3;
      } else {
        return base;
      }
    }

    @Override
    public MediaViewHolder onCreateItemViewHolder(@NonNull final LayoutInflater layoutInflater,
                                                  @NonNull final ViewGroup parent, final int viewType) {
      switch (viewType) {
        case TYPE_RECENT_EXPAND:
          // The expand item gets its own layout, and every other type falls through to the base
          // adapter.
          return new MediaViewHolder(layoutInflater.inflate(R.layout.media_list_item_recent_expand, parent, false));
        default:
          return super.onCreateItemViewHolder(layoutInflater, parent, viewType);
      }
    }
  }

  private static class RecentExpandFileInfo extends FileInfo {

    /**
     * Carries the hidden-file count in its display name, with zero size and an epoch date; it is
     * recognised by its class rather than by any file data.
     */
    RecentExpandFileInfo(final int count) {
      super("", Type.GENERIC_FILE, String.format(RECENT_EXPAND_PATTERN, count), 0L, new Date(0L));
    }
  }
}
