/*
 * A RelativeLayout that shows a list of files in a RecyclerView, as rows or as a grid, with
 * optional pull-to-refresh and an empty-state label. Data is requested from the owner's
 * MediaListListener in reload, kept in fileInfoList and pushed into a MediaListAdapter by relayout
 * and fillAdapter. Adapter clicks come back through itemClicked, which either toggles an item's
 * selection or asks the owner to open the file or folder. The view options, select mode and loaded
 * list survive recreation through SavedState. The listener has to be set before the view is
 * attached, because the first load starts in onAttachedToWindow and reload does nothing without a
 * listener.
 */
package com.torbelix.android.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.media.MediaListAdapter.SortBy;
import com.torbelix.android.media.MediaListAdapter.SortDirection;
import com.torbelix.android.media.MediaListAdapter.ViewAs;
import com.torbelix.android.media.MediaListAdapter.ViewOptions;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager.Callback;
import com.torbelix.android.widgets.SectionedListAdapter.Heading;

import java.util.ArrayList;
import java.util.List;

public class MediaListView extends RelativeLayout implements
        MediaListAdapter.MediaListClickListener, MediaListAdapter.MediaThumbnailLoader {

    /**
     * Share of non-folder items that must be visual media for DEFAULT_LIST to be shown as a grid.
     * Example: 8 visual out of 10 gives 0.8, which picks GRID.
     */
    private static final float DEFAULT_LIST_GRID_MEDIA_RATIO = 0.8f;

    /**
     * Time to wait before showing loading animation
     */
    private static final int LOADING_ANIMATION_DELAY = 100;

    // UI widgets
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyIndicator;
    // Adapter and its data
    @NonNull
    private ViewOptions viewOptions = new ViewOptions(ViewAs.LIST, SortBy.NAME,
            SortDirection.ASCENDING);
    /**
     * Handed to every adapter built by createAdapter.
     */
    private Heading viewHeading;
    /**
     * Null until the first successful load or a restore. Null means nothing has been loaded yet.
     */
    @Nullable
    private List<FileInfo> fileInfoList;
    /**
     * Rebuilt on each relayout. The grid span lookup reads this field at call time, so it always
     * sees the current adapter.
     */
    private MediaListAdapter adapter;
    /**
     * Kept so the next relayout can remove it before adding a new one, which stops dividers from
     * stacking.
     */
    private ItemDecoration itemDecoration;
    // Selection:
    private boolean selectEnabled;         // if true, user can go to select mode
    private boolean selectMode;            // select mode
    /**
     * Kept up to date step by step by itemClicked, selectAll, add and removeSelected. It is
     * recounted from the items' selected flags on restore.
     */
    private int selectedCount;             // selected items count
    // Listeners
    private MediaListListener listener;
    private MediaListSelectListener selectListener;
    /**
     * Called before this view's own reload when the user pulls to refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attributes
     */
    public MediaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once.
     */
    public MediaListView(Context context) {
        this(context, null);
    }

    public MediaListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the list itself, including each item's selected flag, so a restore can rebuild the
        // adapter without reloading.
        return new SavedState(super.onSaveInstanceState(), selectMode, viewOptions,
                fileInfoList);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            selectMode = savedState.selectMode;
            viewOptions = savedState.viewOptions;
            fileInfoList = savedState.fileInfoList;
            // The selected count is not saved. It is rebuilt from the restored items, so it
            // matches their flags.
            selectedCount = 0;
            if (fileInfoList != null) {
                for (FileInfo fileInfo : fileInfoList) {
                    if (fileInfo.isSelected())
                        selectedCount++;
                }
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Initializes the control
     *
     * @param context  context
     * @param attrs    attributes
     * @param defStyle special style
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Only attribute index 0 of the styleable is read. It defaults to true, which gives the
        // refreshable layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediaListView, defStyle,
                0);
        boolean refreshable = a.getBoolean(0, true);
        a.recycle();

        View view = LayoutInflater.from(context).inflate(
                refreshable ? R.layout.media_list_refreshable : R.layout.media_list, this);
        if (refreshable) {
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.cyan, R.color.blue_fab_bg);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                    // A pull-to-refresh always shows progress, whether or not an external refresh
                    // listener is set.
                    reload(true);
                }
            });
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The empty indicator is inflated without attaching it, then added last and centred, so it
        // sits above the inflated list layout.
        emptyIndicator = (TextView) LayoutInflater.from(context).inflate(
                R.layout.media_list_empty_indicator, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(emptyIndicator, layoutParams);
        emptyIndicator.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the data is loaded. After a restore that carried a list, the adapter
        // is rebuilt from that list instead.
        if (fileInfoList == null) {
            reload(true);
        } else {
            relayout();
        }
    }

    /**
     * Resolves DEFAULT_LIST into GRID or LIST, picks a layout manager and divider for the view
     * type, installs a new adapter and fills it from fileInfoList.
     */
    public void relayout() {
        // Adjust view options
        if (viewOptions.viewAs == ViewAs.DEFAULT_LIST) {
            // Calculate actual visual media ratio
            int visualCount = 0;
            int mediaCount = 0;
            for (FileInfo fi : fileInfoList) {
                if (fi.isFolder())
                    continue;
                if (fi.isVisualMedia())
                    visualCount++;
                mediaCount++;
            }
            // The float cast avoids integer division. With no media items the result is 0/0 = NaN,
            // the comparison is false, and LIST is chosen.
            ViewAs viewAs = (float) visualCount / mediaCount >= DEFAULT_LIST_GRID_MEDIA_RATIO ?
                    ViewAs.GRID : ViewAs.LIST;
            // The choice replaces DEFAULT_LIST in viewOptions, so later reloads keep this type and
            // do not re-check the ratio.
            viewOptions = new ViewOptions(viewAs, viewOptions.sortBy, viewOptions.sortDirection);
        }

        // Remove current item decoration if it exists
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }

        // Set recyclerView container depending on view type
        adapter = createAdapter(viewOptions, viewHeading);
        if (viewOptions.viewAs != ViewAs.GRID && viewOptions.viewAs != ViewAs.VAULT_GRID) {
            // GridLayoutManager extends LinearLayoutManager, so only a missing or grid manager is
            // replaced. An existing linear one is reused.
            if (recyclerView.getLayoutManager() == null
                    || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            Drawable divider = getResources().getDrawable(R.drawable.media_list_divider);
            // The support library's divider draws the line below each row, as the list divider did.
            DividerItemDecoration rowDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            rowDivider.setDrawable(divider);
            itemDecoration = rowDivider;
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            // The manager is rebuilt when switching from a linear layout or when the column count
            // differs, since its column count is fixed at creation.
            final int gridCells = getResources().getInteger(viewOptions.viewAs == ViewAs.GRID ?
                    R.integer.media_vault_list_grid_columns
                    : R.integer.media_vault_list_vault_grid_columns);
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)
                    || ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() != gridCells) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), gridCells);
                layoutManager.setSpanSizeLookup(new SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = adapter.getItemViewType(position);
                        // Non-regular item types span the whole row
                        if (type == -3 || type == -2 || type == -1) {
                            return gridCells;
                        }
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
            }
            // Plain GRID gets no divider. Only VAULT_GRID draws row lines.
            if (viewOptions.viewAs == ViewAs.VAULT_GRID) {
                Drawable divider = getResources().getDrawable(R.drawable.media_list_divider);
                // The support library's divider draws one orientation: the line below each grid row.
                DividerItemDecoration rowDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                rowDivider.setDrawable(divider);
                itemDecoration = rowDivider;
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        // The new adapter is swapped in before it is filled.
        recyclerView.swapAdapter(adapter, false);
        fillAdapter();
    }

    protected MediaListAdapter createAdapter(@NonNull ViewOptions viewOptions,
                                             @NonNull Heading viewHeading) {
        return new MediaListAdapter(getContext(), this, viewOptions, viewHeading, this);
    }

    /**
     * Asks the listener for data and applies the result. It returns at once without a listener,
     * and in that case no progress is shown.
     */
    public void reload(final boolean showProgress) {
        if (listener == null)
            return;

        if (showProgress)
            setInProgress(true);

        listener.loadData(new Callback<List<FileInfo>>() {
            @Override
            public void onSuccess(List<FileInfo> result) {
                // Progress is stopped before the select-mode check, so the spinner is cleared even
                // when the result is dropped.
                if (showProgress)
                    setInProgress(false);

                // A result is dropped only when a list is already shown and the user is selecting.
                // This keeps the selected items and selectedCount consistent.
                if (selectMode && fileInfoList != null) {
                    // Don't change data while in select mode
                    return;
                }

                fileInfoList = result;
                // With no adapter yet, or a view type still unresolved, a full relayout is needed.
                // Otherwise the adapter is refilled in place.
                if (adapter == null || viewOptions.viewAs == ViewAs.DEFAULT_LIST) {
                    relayout();
                } else {
                    fillAdapter();
                    adapter.notifyDataSetChanged();
                }
                // Based on the adapter's item count, which can include items other than the files.
                emptyIndicator.setVisibility(adapter.getItemCount() > 0 ? GONE : VISIBLE);
            }

            @Override
            public void onFailure() {
                if (showProgress)
                    setInProgress(false);
            }
        });
    }

    private void fillAdapter() {
        adapter.beginEdit().replaceAll(fileInfoList).commit();
    }

    /**
     * Pending task that turns on the refresh spinner. It is kept so a later call can cancel it.
     */
    private Runnable loadingAnimationEnabler = null;

    /**
     * Shows/hides loading animation
     *
     * @param inProgress true if loading data
     */
    private void setInProgress(boolean inProgress) {
        // Without a refreshable layout there is nothing to animate.
        if (swipeRefreshLayout == null)
            return;

        // Cancel previous runnable if exists
        if (loadingAnimationEnabler != null) {
            // Cancelling the pending start means a load that finishes within
            // LOADING_ANIMATION_DELAY ms never shows the spinner.
            removeCallbacks(loadingAnimationEnabler);
            loadingAnimationEnabler = null;
        }
        if (inProgress) {    // start progress
            loadingAnimationEnabler = new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            };
            postDelayed(loadingAnimationEnabler, LOADING_ANIMATION_DELAY);
        } else {              // stop progress
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Filter contents by name pattern
     *
     * @param namePattern name contents
     */
    public void search(@NonNull String namePattern) {
        // Lower-casing both sides makes the substring match case-insensitive.
        namePattern = namePattern.toLowerCase();
        List<FileInfo> newFileInfoList = new ArrayList<>();
        for (FileInfo fi : fileInfoList) {
            if (fi.getName().toLowerCase().contains(namePattern))
                newFileInfoList.add(fi);
        }
        // Only the adapter's contents change. fileInfoList keeps every item, so later reloads and
        // getSelectedFiles still work on the full list.
        adapter.beginEdit().replaceAll(newFileInfoList).commit();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Selects or deselects all items
     *
     * @param select if true - select all, otherwise deselect all items
     */
    public void selectAll(boolean select) {
        // Outside select mode nothing changes. setSelectMode(false) calls this before clearing
        // selectMode for that reason.
        if (!selectMode)
            return;
        int regularCount = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Entries with no regular item are skipped, so the loop visits only file rows in the
            // adapter. After a search these are the filtered items only.
            FileInfo item = adapter.getRegularItem(i);
            if (item == null)
                continue;
            regularCount++;
            boolean selected = item.isSelected();
            item.setSelected(select);
            // Only rows whose state actually changes are redrawn.
            if (selected != select)
                adapter.notifyItemChanged(i);
        }
        // The count is set to the number of regular items the adapter holds, not to the size of
        // fileInfoList.
        selectedCount = select ? regularCount : 0;
    }

    /**
     * @return copy of collection of selected items
     */
    public List<FileInfo> getSelectedFiles() {
        // Walks fileInfoList rather than the adapter, so selected items hidden by a search are
        // included.
        List<FileInfo> selectedFileInfos = new ArrayList<>();
        for (FileInfo fi : fileInfoList) {
            if (fi.isSelected())
                selectedFileInfos.add(fi);
        }
        return selectedFileInfos;
    }

    /**
     * Removes all selected items from adapter
     */
    public void removeSelected() {
        // Builds a new list instead of removing in place, then replaces the adapter's contents
        // with it.
        List<FileInfo> newItems = new ArrayList<>(fileInfoList.size());
        for (FileInfo item : fileInfoList) {
            if (!item.isSelected())
                newItems.add(item);
        }
        fileInfoList = newItems;
        adapter.beginEdit().replaceAll(fileInfoList).commit();
        selectedCount = 0;
    }

    /**
     * Adds some items to the list
     *
     * @param items items to add
     */
    public void add(List<FileInfo> items) {
        // The same items are appended to both fileInfoList and the adapter. Any that arrive
        // already selected are added to selectedCount.
        fileInfoList.addAll(items);
        adapter.beginEdit().add(items).commit();
        // Count selected items
        for (FileInfo item : items) {
            if (item.isSelected())
                selectedCount++;
        }
    }

    /**
     * Removes an item from list
     *
     * @param item item to remove
     */
    public void remove(@NonNull FileInfo item) {
        fileInfoList.remove(item);
        adapter.beginEdit().remove(item).commit();
    }

    /**
     * Replaces an item in list
     *
     * @param oldItem old item instance
     * @param newItem new item instance
     */
    public void replace(@NonNull FileInfo oldItem, @NonNull FileInfo newItem) {
        // Carrying the selected flag over keeps selectedCount valid without recounting.
        newItem.setSelected(oldItem.isSelected());
        fileInfoList.remove(oldItem);
        // In fileInfoList the new item goes to the end. In the adapter it takes the old item's
        // position, found before the edit.
        fileInfoList.add(newItem);
        adapter.beginEdit().replace(adapter.indexOf(oldItem), newItem).commit();
    }

    @Override
    public void itemClicked(int position, FileInfo item) {
        if (selectMode) {
            if (item.isSelected()) {
                item.setSelected(false);
                // The flag and the counter change together, so selectedCount stays equal to the
                // number of selected items.
                selectedCount--;
            } else {
                item.setSelected(true);
                selectedCount++;
            }
            adapter.notifyItemChanged(position);
            if (selectListener != null)
                selectListener.onSelectionChanged();
        } else {
            // Opening an item needs a listener. There is no null check here, unlike for
            // selectListener.
            if (item.isFolder())
                listener.openFolder(item);
            else
                listener.openFile(item);
        }
    }

    @Override
    public boolean itemLongClicked(int position, FileInfo item) {
        // Returning false when selection is disabled leaves the long click unhandled.
        if (!selectEnabled)
            return false;
        if (!selectMode) {
            setSelectMode(true);
        }
        // After entering select mode, the long-pressed item is toggled through the normal click
        // path, so it becomes the first selected item.
        itemClicked(position, item);
        return true;
    }

    @NonNull
    @Override
    public Runnable loadThumbnail(@NonNull FileInfo item, @NonNull Callback<Bitmap> callback) {
        // Thumbnail requests from the adapter are passed straight to the owner. The owner's
        // Runnable is returned to the adapter as is.
        return listener.loadThumbnail(item, callback);
    }

    // Getters and setters (methods for properties):

    public MediaListListener getListener() {
        return listener;
    }

    public void setListener(MediaListListener listener) {
        this.listener = listener;
    }

    public MediaListSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(MediaListSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    public void setSelectEnabled(boolean enabled) {
        this.selectEnabled = enabled;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        // Items are deselected while selectMode is still true, because selectAll does nothing
        // outside select mode.
        if (!selectMode)
            selectAll(false);
        this.selectMode = selectMode;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(!selectMode);
        if (selectListener != null)
            selectListener.onSelectModeChanged(selectMode);
    }

    public ViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(ViewOptions viewOptions) {
        // The change takes effect on the next relayout. It does not rebuild the adapter by itself.
        this.viewOptions = viewOptions;
    }

    public Heading getViewHeading() {
        return viewHeading;
    }

    public void setViewHeading(Heading viewHeading) {
        // Used from the next relayout, when the adapter is created.
        this.viewHeading = viewHeading;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public int getSelectedCount(){
        return selectedCount;
    }

    /**
     * Callbacks to the view's owner
     */
    public interface MediaListListener extends MediaListAdapter.MediaThumbnailLoader {

        /**
         * The owner reports the loaded list through the callback. Both outcomes are handled in
         * reload.
         */
        void loadData(@NonNull Callback<List<FileInfo>> callback);

        void openFile(@NonNull FileInfo fileInfo);

        void openFolder(@NonNull FileInfo fileInfo);
    }

    /**
     * Selection callbacks
     */
    public interface MediaListSelectListener {
        void onSelectModeChanged(boolean selectMode);

        void onSelectionChanged();
    }

    /**
     * State object
     */
    static class SavedState extends BaseSavedState {
        /**
         * The Parcel layout is: the base state, a selectMode byte, the view options, a list size,
         * then the items when the size is positive.
         */
        final boolean selectMode;
        @NonNull
        final MediaListAdapter.ViewOptions viewOptions;
        @Nullable
        final List<FileInfo> fileInfoList;

        SavedState(Parcelable superState, boolean selectMode,
                   @NonNull MediaListAdapter.ViewOptions viewOptions,
                   @Nullable List<FileInfo> fileInfoList) {
            super(superState);
            this.selectMode = selectMode;
            this.viewOptions = viewOptions;
            this.fileInfoList = fileInfoList;
        }

        private SavedState(Parcel in) {
            super(in);
            this.selectMode = in.readByte() == 1;
            this.viewOptions = in.readParcelable(MediaListAdapter.ViewOptions.class.getClassLoader());
            int n = in.readInt();
            // A size of -1 gives null. A size of 0 gives an empty list, and no items are read.
            this.fileInfoList = n < 0 ? null : new ArrayList<FileInfo>(n);
            if (n > 0)
                in.readTypedList(this.fileInfoList, FileInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The boolean is stored as 1 or 0 and read back by comparing with 1.
            out.writeByte((byte) (selectMode ? 1 : 0));
            out.writeParcelable(viewOptions, flags);
            // A null list is written as size -1 and read back as null. After a restore before any
            // data was loaded, onAttachedToWindow therefore calls reload.
            int n = fileInfoList == null ? -1 : fileInfoList.size();
            out.writeInt(n);
            if (n > 0)
                out.writeTypedList(fileInfoList);
        }

        // Required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    // Restores the state through the private Parcel constructor.
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
