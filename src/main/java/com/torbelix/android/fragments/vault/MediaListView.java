/*
 * Shows a folder's files as a list or grid in a RecyclerView, optionally inside a pull-to-refresh
 * layout, and tracks a multi-select mode. reload asks MediaListListener.loadData for the files and
 * stores them in fileInfoList. relayout or refreshItems then pushes a copy of that list into a new
 * or existing MediaListAdapter, which calls back here for clicks and thumbnails. fileInfoList,
 * selectMode and selectedCount are shared state that add, remove, replace, removeSelected and
 * itemClicked keep in step with each item's selected flag. SavedState carries the mode, view
 * options and list across recreation, and onAttachedToWindow reloads or only relayouts depending
 * on whether a list survived.
 */
package com.torbelix.android.fragments.vault;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.GridItemDecoration;
import com.torbelix.android.components.widgets.SectionedListAdapter;
import com.torbelix.android.metafs.util.MetaFsFileArgs;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vault.fileinfo.FileInfo;
import com.torbelix.android.vault.filemanager.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaListView extends RelativeLayout implements MediaListAdapter.MediaListClickListener, MediaListAdapter.MediaThumbnailLoader {

    /**
     * Parcel form of the view's state. writeToParcel and the Parcel constructor must use the same
     * order: select flag byte, options parcelable, list size, then the typed list only when the
     * size is above zero.
     */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public final boolean selectMode;
        @NonNull
        public final MediaListViewOptions viewOptions;
        @Nullable
        public final List<FileInfo> fileInfoList;

        public SavedState(Parcelable superState, boolean selectMode, @NonNull MediaListViewOptions viewOptions, @Nullable List<FileInfo> fileInfoList) {
            super(superState);
            this.selectMode = selectMode;
            this.viewOptions = viewOptions;
            this.fileInfoList = fileInfoList;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The reader treats only the byte 1 as true; any other value reads back as false.
            out.writeByte((byte) (this.selectMode ? 1 : 0));
            out.writeParcelable(this.viewOptions, flags);
            // A null list and an empty list both write size 0, so neither writes any list entries.
            int fileInfoListSize = this.fileInfoList == null ? 0 : this.fileInfoList.size();
            out.writeInt(fileInfoListSize);
            if (fileInfoListSize > 0) {
                out.writeTypedList(this.fileInfoList);
            }
        }

        public SavedState(Parcel in) {
            super(in);
            this.selectMode = in.readByte() == 1;
            this.viewOptions = in.readParcelable(MediaListViewOptions.class.getClassLoader());
            // A size of 0 reads back as null, so onAttachedToWindow reloads instead of laying out
            // an empty list.
            int inSize = in.readInt();
            if (inSize > 0) {
                this.fileInfoList = new ArrayList<>(inSize);
                in.readTypedList(this.fileInfoList, FileInfo.CREATOR);
            } else {
                this.fileInfoList = null;
            }
        }
    }

    /**
     * Supplied by the host. It opens entries tapped outside select mode, loads the list on reload,
     * and serves the thumbnails this view forwards from the adapter.
     */
    public interface MediaListListener extends MediaListAdapter.MediaThumbnailLoader {

        void openFolder(@NonNull FileInfo folder);

        void openFile(@NonNull FileInfo file);

        void loadData(@NonNull FileManager.Callback<List<FileInfo>> callback);
    }

    /**
     * Told when an item's selected flag toggles in select mode, and when select mode turns on or
     * off, including after state restore.
     */
    public interface MediaListSelectListener {

        void onSelectionChanged();

        void onSelectModeChanged(boolean selectModeOn);
    }

    public FileManager.FileSystem fileSystem;
    public MediaListListener listener;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Pending delayed task that turns the refresh spinner on; it is kept so a later setInProgress
     * call can cancel it before it runs.
     */
    public Runnable inProgressRunnable = null;
    public TextView emptyIndicator;
    public RecyclerView recyclerView;
    public MediaListAdapter adapter;
    /**
     * selectEnabled gates entering select mode by long press; selectMode makes taps toggle
     * selection instead of opening items.
     */
    public boolean selectEnabled;
    public boolean selectMode;
    public MediaListSelectListener selectListener;
    @NonNull
    public MediaListViewOptions viewOptions = new MediaListViewOptions(
            MediaListAdapter.ViewAs.LIST,
            MediaListAdapter.SortBy.NAME,
            MediaListAdapter.SortDirection.ASCENDING);
    /**
     * Passed to every adapter that relayout creates.
     */
    public SectionedListAdapter.Heading viewHeading;
    /**
     * Backing list. Null means nothing is loaded yet, which makes onAttachedToWindow start a load.
     * The adapter only ever receives copies of it, so each edit here needs a matching adapter
     * edit.
     */
    public List<FileInfo> fileInfoList;
    /**
     * Running count of entries whose isSelected is true. Updated step by step, and recomputed from
     * the items in onRestoreInstanceState and selectAll.
     */
    public int selectedCount;
    /**
     * Decoration currently attached to recyclerView, if any. relayout removes it before adding a
     * new one, so decorations do not stack up.
     */
    public GridItemDecoration itemDecoration;

    public MediaListView(Context context) {
        this(context, null);
    }

    public MediaListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, com.torbelix.android.ui.R.styleable.MediaListView, defStyle, 0);
        // Index 0 of the MediaListView styleable picks the layout; it defaults to true, the
        // refreshable one.
        boolean isRefreshable = a.getBoolean(0, true);
        a.recycle();
        View layout = LayoutInflater.from(context).inflate(isRefreshable ? R.layout.vault_list_refreshable : R.layout.vault_list, this);
        if (isRefreshable) {
            refreshLayout = layout.findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setColorSchemeResources(com.torbelix.android.R.color.cyan, com.torbelix.android.R.color.green);
            // Swipes are ignored in select mode; setSelectMode also disables the layout during
            // that mode.
            refreshLayout.setOnRefreshListener(() -> {
                if (refreshListener != null && !selectMode)
                    refreshListener.onRefresh();
            });
        }
        recyclerView = layout.findViewById(R.id.recycler_view);
        // Inflated without attaching so it can be added with centered layout params. It stays
        // hidden until a reload finds no items.
        emptyIndicator = (TextView) LayoutInflater.from(context).inflate(R.layout.vault_list_empty_indicator, this, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(emptyIndicator, lp);
        emptyIndicator.setVisibility(GONE);
    }

    @NonNull
    private ArrayList<FileInfo> getAdaptableList() {
        return (fileInfoList != null) ? new ArrayList<>(fileInfoList) : new ArrayList<>();
    }

    /**
     * Does nothing on the non-refreshable layout. The spinner appears only after 100 ms: if
     * setInProgress(false) arrives first, the pending runnable is removed and the spinner never
     * shows. Any earlier pending task is cancelled on every call, so at most one is ever queued.
     */
    private void setInProgress(boolean inProgress) {
        if (refreshLayout == null)
            return;
        if (inProgressRunnable != null) {
            removeCallbacks(inProgressRunnable);
            inProgressRunnable = null;
        }
        if (inProgress)
            postDelayed(inProgressRunnable = () -> refreshLayout.setRefreshing(true), 100);
        else
            refreshLayout.setRefreshing(false);
    }

    /**
     * Ignored until an adapter exists. Appends to both the backing list and the adapter, and
     * counts already-selected incoming files into selectedCount; adding three files with one
     * selected raises the count by one.
     */
    public void add(List<FileInfo> files) {
        if (adapter == null)
            return;
        if (fileInfoList == null)
            fileInfoList = new ArrayList<>();
        fileInfoList.addAll(files);
        // Update the adapter
        adapter.beginEdit()
                .add(files)
                .commit();
        for (FileInfo selFile : files)
            if (selFile.isSelected())
                selectedCount++;
    }

    public MediaListAdapter createAdapter(@NonNull MediaListViewOptions options, @Nullable SectionedListAdapter.Heading heading) {
        return new MediaListAdapter(this.getContext(), this, options, heading, this);
    }

    public static void hideProgress(MediaListView view) {
        view.setInProgress(false);
    }

    /**
     * Replaces every adapter entry with a copy of fileInfoList; does nothing before relayout has
     * created an adapter.
     */
    public final void refreshItems() {
        if (adapter != null) {
            adapter.beginEdit()
                    .replaceAll(getAdaptableList())
                    .commit();

        }
    }

    /**
     * In select mode a tap flips the item's flag, moves selectedCount by one and redraws only that
     * position. Otherwise it opens the folder or file through listener, which must be set by then.
     */
    @Override
    public void itemClicked(int position, FileInfo item) {
        if (selectMode) {
            if (item.isSelected()) {
                item.setSelected(false);
                selectedCount--;
            } else {
                item.setSelected(true);
                selectedCount++;
            }
            adapter.notifyItemChanged(position);
            if (selectListener != null)
                selectListener.onSelectionChanged();
        } else if (item.isFolder())
            listener.openFolder(item);
        else
            listener.openFile(item);
    }

    @Override
    public boolean itemLongClicked(int position, FileInfo item) {
        if (!selectEnabled)
            return false;
        if (!selectMode)
            setSelectMode(true);
        itemClicked(position, item);
        return true;
    }

    @NonNull
    @Override
    public Runnable loadThumbnail(@NonNull FileInfo file, @NonNull FileManager.Callback<Bitmap> callback) {
        return listener.loadThumbnail(file, callback);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fileInfoList == null)
            reload(true, fileSystem);
        else
            relayout();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // save & restore global state vars
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        selectMode = ss.selectMode;
        viewOptions = ss.viewOptions;
        fileInfoList = ss.fileInfoList;
        // -- recompute select count --
        selectedCount = 0;
        if (fileInfoList != null)
            for (FileInfo file : fileInfoList)
                if (file.isSelected())
                    selectedCount++;
        if (selectListener != null)
            selectListener.onSelectModeChanged(selectMode);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, selectMode, viewOptions, fileInfoList);
    }

    /**
     * Builds a new adapter, matches the layout manager and decorations to viewOptions.viewAs, then
     * fills it. DEFAULT_LIST is first resolved from the non-folder files: 8 visual of 10 gives a
     * ratio of 0.8 and picks GRID, while 7 of 10 picks DETAILED_LIST. With no files, 0/0 is NaN,
     * the comparison fails and DETAILED_LIST is chosen. The resolved mode replaces viewOptions, so
     * later calls no longer see DEFAULT_LIST.
     */
    public void relayout() {
        if (viewOptions.viewAs == MediaListAdapter.ViewAs.DEFAULT_LIST) {
            int count = 0, visualCount = 0;
            if (fileInfoList != null)
                for (FileInfo file : fileInfoList)
                    if (!file.isFolder()) {
                        if (file.isVisualMedia())
                            visualCount++;
                        count++;
                    }
            MediaListAdapter.ViewAs viewAs = (((float) visualCount / (float) count) >= 0.8f) ?
                    MediaListAdapter.ViewAs.GRID : MediaListAdapter.ViewAs.DETAILED_LIST;
            viewOptions = new MediaListViewOptions(
                    viewAs,
                    viewOptions.sortBy,
                    viewOptions.sortDirection);
        }
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
        adapter = createAdapter(viewOptions, viewHeading);
        if (viewOptions.viewAs == MediaListAdapter.ViewAs.GRID || viewOptions.viewAs == MediaListAdapter.ViewAs.VAULT_GRID) {
            // An existing grid manager is kept. Its lookup reads the adapter field on each call,
            // so it keeps working after later relayouts swap in a new adapter.
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                int spanCount = getResources().getInteger((viewOptions.viewAs == MediaListAdapter.ViewAs.GRID) ?
                        R.integer.media_vault_list_grid_columns :
                        R.integer.media_vault_list_vault_grid_columns);
                GridLayoutManager lm = new GridLayoutManager(getContext(), spanCount);
                lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        int cellType = adapter.getItemViewType(position);
                        // non-item view types span the whole row
                        switch (cellType) {
                            case -1:
                            case -2:
                            case -3:
                                return spanCount;
                        }
                        // Every other view type takes one column.
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(lm);
            }
            if (viewOptions.viewAs == MediaListAdapter.ViewAs.VAULT_GRID) {
                itemDecoration = new GridItemDecoration(getContext());
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            // A linear manager is created only when none exists or a grid one is installed, so an
            // existing linear manager is reused.
            if (recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager() instanceof GridLayoutManager)
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            itemDecoration = new GridItemDecoration(getContext());
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Swaps without forcing existing views to be recycled. The new adapter has no entries
        // until refreshItems copies the list in.
        recyclerView.swapAdapter(adapter, false);
        refreshItems();
    }

    /**
     * Reloads without any size corrections.
     */
    public void reload(boolean showProgress, FileManager.FileSystem fileSystem) {
        reload(showProgress, fileSystem, null);
    }

    /**
     * Decrements selectedCount only when the file was actually in the list and selected. Ignored
     * until both the data and the adapter exist.
     */
    public void remove(@NonNull FileInfo file) {
        if (fileInfoList == null || adapter == null)
            return;
        if (fileInfoList.remove(file) && file.isSelected())
            selectedCount--;
        // Update the adapter
        adapter.beginEdit()
                .remove(file)
                .commit();
    }

    /**
     * Keeps only unselected entries, pushes a copy to the adapter, and resets the count to zero
     * since no selected entries remain.
     */
    public void removeSelected() {
        ArrayList<FileInfo> newList = new ArrayList<>(fileInfoList != null ? fileInfoList.size() : 0);
        if (fileInfoList != null)
            for (FileInfo file : fileInfoList)
                if (!file.isSelected())
                    newList.add(file);
        fileInfoList = newList;
        if (adapter != null)
            adapter.beginEdit()
                    .replaceAll(getAdaptableList())
                    .commit();
        selectedCount = 0;
    }

    /**
     * The new file inherits the old one's selected flag, so selectedCount stays correct. In the
     * backing list it is appended at the end, but in the adapter it takes the old entry's
     * position; indexOf must run before that entry is replaced.
     */
    public void replace(@NonNull FileInfo oldFile, @NonNull FileInfo newFile) {
        if (fileInfoList == null || adapter == null)
            return;
        newFile.setSelected(oldFile.isSelected());
        fileInfoList.remove(oldFile);
        fileInfoList.add(newFile);
        adapter.beginEdit()
                .replace(adapter.indexOf(oldFile), newFile)
                .commit();
    }

    /**
     * Asks listener for data and handles the result in the callback; does nothing without a
     * listener. A requested spinner is hidden on both success and failure.
     */
    public void reload(boolean showProgress, FileManager.FileSystem fs, @Nullable List<MetaFsFileArgs> metaFsFilesArgs) {
        if (listener == null)
            return;
        if (showProgress)
            setInProgress(true);
        listener.loadData(new FileManager.Callback<List<FileInfo>>() {
            @Override
            public void onSuccess(@NonNull List<FileInfo> data) {
                if (showProgress)
                    hideProgress(MediaListView.this);
                if (selectMode && fileInfoList != null)
                    return;       // cancel reload if in selectMode (selection may be already issued)
                // pass on, to the adapter
                if (metaFsFilesArgs != null) {
                    for (final FileInfo file : data) {        // correct actual file sizes, if not retrieved from map
                        if (file.getSize() == 0) {
                            for (final MetaFsFileArgs metaFsFileArgs : metaFsFilesArgs) {
                                // A zero-size entry takes its size from any args path that ends
                                // with a separator plus its name; if several paths match, the last
                                // one wins.
                                if (metaFsFileArgs.getPath().endsWith(File.separator + file.getName()))
                                    file.correctSize(metaFsFileArgs.getSize());
                            }
                        }
                    }
                }
                // For the vault, names the AV scan repository reports for the latest scan are
                // dropped from the list. If that lookup returns null, the data is copied
                // unfiltered.
                if(fs == FileManager.FileSystem.VAULT) {
                    List<FileInfo> noAvInfectedFiles;
                    long lastScanId = HiltRepositoriesInjectionUtilsKt.retrieveAvScanRepository().getLastScanResultId();
                    List<String> avInfectedFileNotDeleted = HiltRepositoriesInjectionUtilsKt.retrieveAvScanRepository().getAvInfectedFileNotDeletedNames(lastScanId);
                    if (avInfectedFileNotDeleted != null) {
                        noAvInfectedFiles = new ArrayList<>();
                        for (FileInfo fileChecked : data) {
                            // Matching is by name only, so every file whose name appears in that
                            // list is hidden.
                            if (!avInfectedFileNotDeleted.contains(fileChecked.getName()))
                                noAvInfectedFiles.add(fileChecked);
                        }
                    } else {
                        noAvInfectedFiles = new ArrayList<>(data);
                    }
                    fileInfoList = noAvInfectedFiles;
                } else {
                    fileInfoList = data;
                }

                // A new adapter is built on the first load, and while the options still say
                // DEFAULT_LIST, so the grid-or-list choice follows the fresh data. Otherwise the
                // existing adapter is refilled.
                if (adapter == null || viewOptions.viewAs == MediaListAdapter.ViewAs.DEFAULT_LIST)
                    relayout();
                else {
                    refreshItems();
                    adapter.notifyDataSetChanged();
                }
                // adapter is non-null here, because relayout has just created it or it already
                // existed.
                emptyIndicator.setVisibility((adapter.getItemCount() <= 0) ? VISIBLE : GONE);
            }

            @Override
            public void onFailure() {
                if (showProgress)
                    hideProgress(MediaListView.this);
            }

        });
    }

    /**
     * Keeps the names that contain the query, ignoring case; "IMG" matches "holiday_img.jpg", and
     * an empty query matches every name. Only the adapter changes. fileInfoList keeps all files,
     * so refreshItems or relayout brings back the full list.
     */
    public void search(@NonNull String query) {

        String queryLowerCase = query.toLowerCase();
        List<FileInfo> allFiles = getAdaptableList();
        // Create a new list to be injected to the adapter
        List<FileInfo> filteredFileList = new ArrayList<>();

        // Select the file only if file name contains search string
        if (fileInfoList != null) {
            FileInfo file;
            for (FileInfo allFile: allFiles) {
                file = allFile;
                if (file.getName().toLowerCase().contains(queryLowerCase)) {
                    filteredFileList.add(file);
                }
            }
        }

        // Send the filtered list to the adapter
        if (adapter != null) {
            adapter.beginEdit()
                    .replaceAll(filteredFileList)
                    .commit();
            // Scroll to top
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sets the flag on each regular item the adapter currently shows, skipping positions where
     * getRegularItem returns null, and redraws only positions whose flag changed. The count is
     * then recomputed from fileInfoList, not from the adapter.
     */
    public void selectAll(boolean selectAll) {
        if (adapter == null)
            return;
        int count = 0;
        for (int pos = 0; pos < adapter.getItemCount(); ++pos) {
            FileInfo item = (FileInfo) adapter.getRegularItem(pos);
            if (item == null)
                continue;
            boolean selReset = item.isSelected();
            item.setSelected(selectAll);
            if (selReset != selectAll) {    // only report change if state was altered
                adapter.notifyItemChanged(pos);
            }
        }
        selectedCount = getSelectedFiles().size();
    }

    public void setFileSystem(FileManager.FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    public void setListener(MediaListListener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

    public void setSelectListener(MediaListSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Leaving select mode first clears the selection of every shown item, before the flag flips
     * and listeners are told. The refresh layout is disabled while selecting.
     */
    public void setSelectMode(boolean selectMode) {
        if (!selectMode)
            selectAll(false);
        this.selectMode = selectMode;
        if (refreshLayout != null)
            refreshLayout.setEnabled(!selectMode);
        if (selectListener != null)
            selectListener.onSelectModeChanged(selectMode);
    }

    public void setViewHeading(SectionedListAdapter.Heading viewHeading) {
        this.viewHeading = viewHeading;
    }

    public void setViewOptions(@NonNull MediaListViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public FileManager.FileSystem getFileSystem() {
        return fileSystem;
    }

    public MediaListListener getListener() {
        return listener;
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public MediaListSelectListener getSelectListener() {
        return selectListener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Builds a new list of the selected entries on each call, in list order; it is empty when
     * nothing is loaded.
     */
    public List<FileInfo> getSelectedFiles() {
        List<FileInfo> selFiles = new ArrayList<>();
        if (fileInfoList != null)
            for (FileInfo file : fileInfoList)
                if (file.isSelected())
                    selFiles.add(file);
        return selFiles;
    }

    public SectionedListAdapter.Heading getViewHeading() {
        return viewHeading;
    }

    @NonNull
    public MediaListViewOptions getViewOptions() {
        return viewOptions;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

}
