/*
 * Shows a list of FileInfo items, choosing layouts, sort order and section headers from a
 * ViewOptions value. The constructor turns ViewOptions into a comparator and an optional
 * Sectioning and passes both to the SectionedListAdapter base. getItemViewType maps the view mode
 * and the item's kind to an item view type code, and onCreateItemViewHolder maps that code to a
 * layout and a holder class. Holders bind the name, selection state and an icon or an
 * asynchronously loaded thumbnail, and pass clicks to the MediaListClickListener. ViewOptions is
 * Parcelable, so the chosen mode can be saved as three enum ordinals and rebuilt.
 */
package com.torbelix.android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.SectionedListAdapter;
import com.torbelix.android.widgets.SortedListAdapter;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Items are FileInfo and section keys are Long; the sort order and the sectioning are fixed at
 * construction because viewOptions is final.
 */
public class MediaListAdapter extends SectionedListAdapter<FileInfo, Long> {

    public enum ViewAs {
        LIST, DETAILED_LIST, GRID, VAULT_GRID, DEFAULT_LIST
    }

    public enum SortBy {
        TIME, TYPE, NAME, SIZE, VAULT_ROOT_TYPE, TIME_NOSECT
    }

    public enum SortDirection {
        ASCENDING, DESCENDING
    }

    /**
     * Section and header view types are negative, so they never collide with the item view type
     * codes 0 to 5 below.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_SECTION_TYPE = -1;
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_SECTION_TIME = -2;
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_HEADER = -3;

    /**
     * Item view type codes produced by getItemViewType and consumed by onCreateItemViewHolder;
     * each code selects one layout.
     */
    protected static final int TYPE_SIMPLE_LIST = 0;
    protected static final int TYPE_DETAILED_LIST = 1;
    protected static final int TYPE_DETAILED_LIST_FOLDER = 2;
    protected static final int TYPE_GRID = 3;
    protected static final int TYPE_VAULT_GRID = 4;
    protected static final int TYPE_MEDIA_GRID = 5;

    private static final Comparator<FileInfo> TIME_COMPARATOR = new Comparator<FileInfo>() {

        @Override
        public int compare(@NonNull FileInfo o1, @NonNull FileInfo o2) {
            return o1.getModificationTime().compareTo(o2.getModificationTime());
        }
    };

    private static final Comparator<FileInfo> NAME_COMPARATOR = new Comparator<FileInfo>() {

        @Override
        public int compare(@NonNull FileInfo o1, @NonNull FileInfo o2) {
            // A null name counts as empty, so in ascending order it sorts before any real name;
            // case is ignored, so "apple" comes before "Banana".
            String n1 = o1.getName() != null ? o1.getName() : "";
            String n2 = o2.getName() != null ? o2.getName() : "";
            return n1.compareToIgnoreCase(n2);
        }
    };

    private static final Comparator<FileInfo> SIZE_COMPARATOR = new Comparator<FileInfo>() {

        @Override
        public int compare(@NonNull FileInfo o1, @NonNull FileInfo o2) {
            return TentaUtils.compareLongs(o1.getSize(), o2.getSize());
        }
    };

    private static final Comparator<FileInfo> FOLDERS_FIRST_COMPARATOR = new Comparator<FileInfo>() {

        @Override
        public int compare(@NonNull FileInfo o1, @NonNull FileInfo o2) {
            // Folders score 0 and files 1, so the result is negative only when o1 alone is a
            // folder. Two folders or two files compare equal, which leaves the order to the next
            // comparator in the chain.
            return (o1.isFolder() ? 0 : 1) - (o2.isFolder() ? 0 : 1);
        }
    };

    private static final Comparator<FileInfo> VAULT_ROOT_TYPE_COMPARATOR = new Comparator<FileInfo>() {

        @Override
        public int compare(@NonNull FileInfo o1, @NonNull FileInfo o2) {
            // Ranks are small non-negative ints, so this subtraction cannot overflow.
            return getRank(o1) - getRank(o2);
        }

        // Both folder types rank at the count of Type constants, one past the highest ordinal, so
        // folders sort after every file type; for example, with 8 constants a folder ranks 8.
        // Other types keep FileInfo.Type declaration order.
        private int getRank(@NonNull FileInfo fi) {

            switch(fi.getType()) {
                case STANDARD_FOLDER:
                case EMPTY_FOLDER:
                    return FileInfo.Type.values().length;
            }
            return fi.getType().ordinal();
        }
    };

    private final Context context;
    private final MediaListClickListener listener;
    private final ViewOptions viewOptions;
    private final MediaThumbnailLoader thumbnailLoader;

    /**
     * The comparator and the sectioning are built by static helpers before super runs, because
     * instance fields are not yet set at that point; a null thumbnailLoader turns thumbnails off.
     */
    public MediaListAdapter(@NonNull Context context, @NonNull MediaListClickListener listener, @NonNull ViewOptions viewOptions, @Nullable Heading header, @Nullable MediaThumbnailLoader thumbnailLoader) {

        super(context, getComparator(viewOptions), getSectioning(context, viewOptions), header);
        this.context = context;
        this.listener = listener;
        this.viewOptions = viewOptions;
        this.thumbnailLoader = thumbnailLoader;
    }

    @Override
    public int getItemViewType(@NonNull FileInfo item) {

        // DETAILED_LIST uses a separate layout for folders, and GRID uses the media layout for
        // visual media. The default branch throws only for a ViewAs constant with no case; all
        // five current constants are handled.
        switch(viewOptions.viewAs) {

            case LIST:
            case DEFAULT_LIST: return TYPE_SIMPLE_LIST;
            case DETAILED_LIST: return item.isFolder() ? TYPE_DETAILED_LIST_FOLDER : TYPE_DETAILED_LIST;
            case GRID: return item.isVisualMedia() ? TYPE_MEDIA_GRID : TYPE_GRID;
            case VAULT_GRID: return TYPE_VAULT_GRID;
            default: throw new RuntimeException("Unhandled viewAs type!");
        }
    }

    @Override
    public MediaViewHolder onCreateItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {

        // LIST, GRID and VAULT_GRID layouts share MediaViewHolderSimple, and both detailed layouts
        // share MediaViewHolderDetailed; any code outside 0 to 5 throws.
        switch (viewType) {
            case TYPE_SIMPLE_LIST: return new MediaViewHolderSimple(layoutInflater.inflate(R.layout.media_list_item_simple, parent, false));
            case TYPE_DETAILED_LIST: return new MediaViewHolderDetailed(layoutInflater.inflate(R.layout.media_list_item_detailed, parent, false));
            case TYPE_DETAILED_LIST_FOLDER: return new MediaViewHolderDetailed(layoutInflater.inflate(R.layout.media_list_item_detailed_folder, parent, false));
            case TYPE_GRID: return new MediaViewHolderSimple(layoutInflater.inflate(R.layout.media_list_item_grid, parent, false));
            case TYPE_VAULT_GRID: return new MediaViewHolderSimple(layoutInflater.inflate(R.layout.media_list_item_grid_vault, parent, false));
            case TYPE_MEDIA_GRID: return new MediaViewHolderMedia(layoutInflater.inflate(R.layout.media_list_item_grid_media, parent, false));
            default: throw new RuntimeException("Unhandled viewAs type!");
        }
    }

    public interface MediaListClickListener {

        void itemClicked(int position, FileInfo item);
        boolean itemLongClicked(int position, FileInfo item);
    }

    /**
     * The returned Runnable cancels the load; holders run it when they are rebound before the
     * result arrives.
     */
    public interface MediaThumbnailLoader {

        @NonNull
        Runnable loadThumbnail(@NonNull FileInfo fileInfo, @NonNull FileManager.Callback<Bitmap> callback);
    }

    @Override
    protected boolean areSameItems(@NonNull FileInfo item1, @NonNull FileInfo item2) {
        // Identity is the path, so an item whose attributes change stays the same item, and
        // haveSameItemContents reports the change through equals.
        return item1.getPath().equals(item2.getPath());
    }

    @Override
    protected boolean haveSameItemContents(@NonNull FileInfo item1, @NonNull FileInfo item2) {
        return item1.equals(item2);
    }

    /**
     * Only TIME and TYPE get section headers; every other sort, TIME_NOSECT included, passes null
     * to the base.
     */
    private static Sectioning getSectioning(@NonNull Context context, @NonNull ViewOptions viewOptions) {

        switch(viewOptions.sortBy) {

            case TIME: return new SectioningByTime(context, viewOptions.sortDirection);
            case TYPE: return new SectioningByType(context, viewOptions.sortDirection);
        }
        return null;
    }

    public static Comparator<FileInfo> getComparator(@NonNull ViewOptions viewOptions) {

        // Reversal wraps only the secondary key, so folders stay first in descending order too.
        boolean reverse = viewOptions.sortDirection == SortDirection.DESCENDING;

        switch(viewOptions.sortBy) {

            case TIME:
            case TIME_NOSECT:
                return new TentaUtils.CombinedComparator<>(FOLDERS_FIRST_COMPARATOR, reverse ? TentaUtils.reverseComparator(TIME_COMPARATOR) : TIME_COMPARATOR);
            // TYPE orders by name alone and ignores direction inside a group; the grouping and its
            // direction come from SectioningByType.
            case TYPE:
                return NAME_COMPARATOR;
            case SIZE:
                return new TentaUtils.CombinedComparator<>(FOLDERS_FIRST_COMPARATOR, reverse ? TentaUtils.reverseComparator(SIZE_COMPARATOR) : SIZE_COMPARATOR);
            // The vault root order is type rank, then name, always ascending.
            case VAULT_ROOT_TYPE:
                return new TentaUtils.CombinedComparator<>(VAULT_ROOT_TYPE_COMPARATOR, NAME_COMPARATOR);
            // NAME and any SortBy value not listed above end up here.
            case NAME:
            default:
                return new TentaUtils.CombinedComparator<>(FOLDERS_FIRST_COMPARATOR, reverse ? TentaUtils.reverseComparator(NAME_COMPARATOR) : NAME_COMPARATOR);
        }
    }

    private static abstract class Sectioning implements SectionedListAdapter.Sectioning<FileInfo, Long> {

        protected final Context context;
        private final SortDirection sortDirection;

        Sectioning(@NonNull Context context, @NonNull SortDirection sortDirection) {
            this.context = context;
            this.sortDirection = sortDirection;
        }

        /**
         * Builds a new comparator on every call; the descending version negates compareLongs
         * rather than swapping arguments.
         */
        @Override
        @NonNull
        public Comparator<Long> getSectionComparator() {
            return sortDirection == SortDirection.ASCENDING ?
                    new Comparator<Long>() {

                        @Override
                        public int compare(Long o1, Long o2) {
                            return TentaUtils.compareLongs(o1, o2);
                        }
                    } :
                    new Comparator<Long>() {

                        @Override
                        public int compare(Long o1, Long o2) {
                            return -TentaUtils.compareLongs(o1, o2);
                        }
                    };
        }
    }

    private static class SectioningByType extends Sectioning {

        SectioningByType(@NonNull Context context, @NonNull SortDirection sortDirection) {
            super(context, sortDirection);
        }

        @Override
        @NonNull
        public Long getSection(@NonNull FileInfo item) {
            // Folders get key -1, which no ordinal can equal, so they form their own section, and
            // it comes first when sections ascend.
            return item.isFolder() ? -1L : (long) item.getHighLevelType().ordinal();
        }

        @Override
        @NonNull
        public ViewHolder<Long> onCreateSectionViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {

            return new MediaSectionViewHolder(layoutInflater.inflate(R.layout.media_list_item_section, parent, false)) {

                @Override
                protected String getLabel(Long section) {
                    // Reverses getSection: -1 gives the folders label, and any other key is used
                    // as an index into HighLevelType.values().
                    return section == -1L ?
                            SectioningByType.this.context.getString(R.string.mv_folders) :
                            SectioningByType.this.context.getString(FileInfo.HighLevelType.values()[section.intValue()].getNameResource());
                }
            };
        }

        @Override
        public int getViewType() {
            return TYPE_SECTION_TYPE;
        }
    }

    private static class SectioningByTime extends Sectioning {

        SectioningByTime(@NonNull Context context, @NonNull SortDirection sortDirection) {
            super(context, sortDirection);
        }

        @Override
        @NonNull
        public Long getSection(@NonNull FileInfo item) {
            // The key is a month value from FileInfo; the label formats it as a Date, so it is
            // read as epoch milliseconds.
            return item.getModificationMonth();
        }

        @Override
        @NonNull
        public ViewHolder<Long> onCreateSectionViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {

            return new MediaSectionViewHolder(layoutInflater.inflate(R.layout.media_list_item_section, parent, false)) {

                @Override
                protected String getLabel(Long section) {
                    // Produces the short month name, a comma and the four-digit year in the
                    // default locale, using a new formatter on each bind.
                    return new SimpleDateFormat("MMM, yyyy", Locale.getDefault()).format(new Date(section));
                }
            };
        }

        @Override
        public int getViewType() {
            return TYPE_SECTION_TIME;
        }
    }

    /**
     * Section rows hold a single label whose text subclasses derive from the Long key.
     */
    private static abstract class MediaSectionViewHolder extends ViewHolder<Long> {

        private final TextView mLabel;

        public MediaSectionViewHolder(View itemView) {
            super(itemView);
            mLabel = itemView.findViewById(R.id.tv_label);
        }

        @Override
        protected void performBind(Long item) {
            mLabel.setText(getLabel(item));
        }

        protected abstract String getLabel(Long item);
    }

    public class MediaViewHolder extends ViewHolder<FileInfo> implements View.OnClickListener, View.OnLongClickListener {

        protected final View mBackground;
        protected final Drawable defBackground;
        protected final TextView mName;

        /**
         * The root view is also the background target, and its original drawable is kept so an
         * unselected item can get it back after a selection colour.
         */
        public MediaViewHolder(View itemView) {
            super(itemView);
            mBackground = itemView;
            defBackground = mBackground.getBackground();
            mName = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        protected void performBind(FileInfo item) {

            //Media grid items show their selection through their own icon
            if(getItemViewType() != TYPE_MEDIA_GRID) {
                // Restoring the saved drawable matters because a reused holder may still show the
                // cyan from a previously bound selected item.
                if(item.isSelected())
                    mBackground.setBackgroundColor(context.getResources().getColor(R.color.cyan_30));
                else
                    mBackground.setBackground(defBackground);
            }

            // The name view is looked up by id and may be absent from a layout, so it is only set
            // when found.
            if(mName != null)
                mName.setText(item.getName());
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position together with the item bound to it.
            listener.itemClicked(getAdapterPosition(), getCurrentItem());
        }

        @Override
        public boolean onLongClick(View v) {
            return listener.itemLongClicked(getAdapterPosition(), getCurrentItem());
        }
    }

    private class MediaViewHolderSimple extends MediaViewHolder {

        protected final ImageView mIcon;

        /**
         * When true, selection replaces the icon with a check mark; the media grid passes false
         * and shows selection through its own overlay.
         */
        protected final boolean selectIcon;

        /**
         * Cancel handle for a thumbnail load; non-null only while a load started by this holder is
         * still pending.
         */
        protected Runnable thumbnailLoadCanceller;

        public MediaViewHolderSimple(@NonNull View itemView) {
            this(itemView, true);
        }

        protected MediaViewHolderSimple(@NonNull View itemView, boolean selectIcon) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_icon);
            this.selectIcon = selectIcon;
        }

        @Override
        protected void performBind(FileInfo item) {

            super.performBind(item);

            // Cancels the previous item's load first, so a late result cannot overwrite the icon
            // of the item now bound.
            if(thumbnailLoadCanceller != null) {
                thumbnailLoadCanceller.run();
                thumbnailLoadCanceller = null;
            }

            if(selectIcon && item.isSelected()) {
                mIcon.setImageResource(R.drawable.ic_check_circle_cyan_24px);
            } else if(thumbnailLoader != null && item.hasThumbnail()) {

                // Clears the old image so the previous item's picture is not shown while the new
                // thumbnail loads.
                mIcon.setImageBitmap(null);
                //try to load thumbnail
                thumbnailLoadCanceller = thumbnailLoader.loadThumbnail(item, new FileManager.Callback<Bitmap>() {

                    @Override
                    public void onSuccess(@Nullable Bitmap bitmap) {
                        mIcon.setImageBitmap(bitmap);
                        thumbnailLoadCanceller = null;
                    }

                    @Override
                    public void onFailure() {
                        // On failure the item falls back to the same type icon used when no
                        // thumbnail exists.
                        mIcon.setImageResource(item.getType().getIconResource());
                        thumbnailLoadCanceller = null;
                    }
                });
            } else
                mIcon.setImageResource(item.getType().getIconResource());
        }
    }

    private class MediaViewHolderMedia extends MediaViewHolderSimple {

        protected final ImageView mIconSelect;
        protected final ImageView mIconPlay;

        public MediaViewHolderMedia(View itemView) {
            super(itemView, false);
            mIconSelect = itemView.findViewById(R.id.iv_select);
            mIconPlay = itemView.findViewById(R.id.iv_play);
        }

        @Override
        protected void performBind(FileInfo item) {
            super.performBind(item);
            // The media grid shows selection as a separate overlay and marks videos with a play
            // badge.
            mIconSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            mIconPlay.setVisibility(item.getType() == FileInfo.Type.VIDEO_FILE ? View.VISIBLE : View.GONE);
        }
    }

    private class MediaViewHolderDetailed extends MediaViewHolderSimple {

        protected final TextView mSize;
        protected final TextView mLastModified;

        public MediaViewHolderDetailed(View itemView) {
            super(itemView);
            mSize = itemView.findViewById(R.id.tv_size);
            mLastModified = itemView.findViewById(R.id.tv_lastmodified);
        }

        @Override
        protected void performBind(FileInfo item) {
            super.performBind(item);
            // Date and time each use the user's system format and are joined by a space.
            mLastModified.setText(DateFormat.getDateFormat(context).format(item.getModificationTime()) + " " + DateFormat.getTimeFormat(context).format(item.getModificationTime()));
            // Size text is set only for files; folders leave whatever the layout holds.
            if(!item.isFolder())
                mSize.setText(TentaUtils.formatFileSize(item.getSize()));
        }
    }

    /**
     * Immutable set of view settings; the parcel stores the three enum ordinals, so reordering
     * enum constants changes how saved data is read.
     */
    public static final class ViewOptions implements Parcelable {

        public final ViewAs viewAs;
        public final SortBy sortBy;
        public final SortDirection sortDirection;

        public ViewOptions(ViewAs viewAs, SortBy sortBy, SortDirection sortDirection) {
            this.viewAs = viewAs;
            this.sortBy = sortBy;
            this.sortDirection = sortDirection;
        }

        private ViewOptions(Parcel in) {
            // Reads must follow the same order writeToParcel writes: viewAs, then sortBy, then
            // sortDirection.
            viewAs = ViewAs.values()[in.readInt()];
            sortBy = SortBy.values()[in.readInt()];
            sortDirection = SortDirection.values()[in.readInt()];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(viewAs.ordinal());
            dest.writeInt(sortBy.ordinal());
            dest.writeInt(sortDirection.ordinal());
        }

        public static final Creator<ViewOptions> CREATOR = new Creator<ViewOptions>() {

            @Override
            public ViewOptions createFromParcel(Parcel in) {
                return new ViewOptions(in);
            }

            @Override
            public ViewOptions[] newArray(int size) {
                return new ViewOptions[size];
            }
        };
    }
}
