/*
 * Adapts FileInfo items for a sorted, optionally sectioned list whose behaviour is fixed by the
 * MediaListViewOptions passed at construction. Those options choose the item comparator and an
 * optional sectioning, by high-level type or by modification month, and both are handed to
 * SectionedListAdapter. getItemViewType maps the viewAs setting and the item kind to an int from 0
 * to 5, and onCreateItemViewHolder inflates the matching layout into one of the nested holder
 * classes. The holders bind selection tint, name, date, size and an icon or asynchronously loaded
 * thumbnail, and a new bind cancels any load still pending from an earlier bind. Clicks go to
 * MediaListClickListener with the adapter position and the bound item.
 */
package com.torbelix.android.fragments.vault;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.SectionedListAdapter;
import com.torbelix.android.components.widgets.SortedListAdapter;
import com.torbelix.android.utils.TentaUtils;
import com.torbelix.android.vault.fileinfo.FileInfo;
import com.torbelix.android.vault.filemanager.FileManager;

import java.util.Comparator;

public class MediaListAdapter extends SectionedListAdapter {

   /**
    * Fixed content types
    */
   public static final int TYPE_SECTION_TIME = -2;
   /**
    * These are negative so the section and header view types can never collide with the item view
    * types 0 to 5 returned by getItemViewType.
    */
   public static final int TYPE_SECTION_TYPE = -1;
   public static final int TYPE_HEADER = -3;

   /**
    * Picks the item layout; getItemViewType treats LIST and DEFAULT_LIST alike, both mapping to
    * the simple type 0.
    */
   public enum ViewAs {
      LIST,
      DETAILED_LIST,
      GRID,
      VAULT_GRID,
      DEFAULT_LIST
   }

   /**
    * Only TIME and TYPE get sectioning from createSectioning. TIME_NOSECT sorts exactly like TIME
    * but with no month headers.
    */
   public enum SortBy {
      TIME,
      TYPE,
      NAME,
      SIZE,
      VAULT_ROOT_TYPE,
      TIME_NOSECT   // By time, but without month sectioning
   }

   public enum SortDirection {
      ASCENDING,
      DESCENDING
   }

   /**
    * The return value of itemLongClicked becomes the onLongClick result, so returning true marks
    * the long click as consumed.
    */
   public interface MediaListClickListener {

      public void itemClicked(int itemIndex, FileInfo fi);
      public boolean itemLongClicked(int itemIndex, FileInfo fi);
   }

   public interface MediaThumbnailLoader {

      /**
       * @return A Runnable which can be called at any time to cancel any pending operation, in case the
       * ViewHolder is being unbound, for example.
       */
      @NonNull
      Runnable loadThumbnail(@NonNull FileInfo fi, @NonNull FileManager.Callback<Bitmap> callback);
   }

   /**
    * Base holder for every item layout. It keeps the inflated view's original background so a
    * selection tint can be undone when the view is rebound to another item.
    */
   public class MediaViewHolder extends SortedListAdapter.ViewHolder<FileInfo> implements View.OnClickListener, View.OnLongClickListener {

      public final View rootView;
      public final TextView nameView;
      public final Drawable background;
      public final int selectedColor;

      public MediaViewHolder(View view) {
         super(view);

         rootView = view;
         nameView = view.findViewById(R.id.tv_name);
         final Context c = view.getContext();
         background = view.getBackground();
         // Only the state list's default colour is kept, so the tint is a single fixed colour
         // whatever state the view is in.
         selectedColor = c.getResources().getColorStateList(R.color.bgtint_vault_item_select).getDefaultColor();
         view.setOnClickListener(this);
         view.setOnLongClickListener(this);
      }

      @Override
      public void bindItem(FileInfo fi) {
         // Media grid items (view type 5) don't tint their background when selected
         if (getItemViewType() != 5) {
            itemView.setSelected(fi.isSelected());
            if (fi.isSelected()) {
               rootView.setBackgroundColor(selectedColor);
            } else {
               // Restore the drawable captured in the constructor; without this a recycled view
               // would keep the tint of the item it showed before.
               rootView.setBackground(background);
            }
         }
         // findViewById returns null when a layout has no tv_name view, and then no name is set.
         if (nameView != null) {
            nameView.setText(fi.getName());
         }
      }

      @Override
      public void onClick(View v) {
         // clickListener belongs to the enclosing adapter; the holder passes it the current
         // position together with the item it last bound.
         final MediaListClickListener listener = clickListener;
         listener.itemClicked(getAdapterPosition(), getCurrentItem());
      }

      @Override
      public boolean onLongClick(View v) {
         final MediaListClickListener listener = clickListener;
         return listener.itemLongClicked(getAdapterPosition(), getCurrentItem());
      }
   }

   /**
    * Shows either a check mark (when selectable and selected), an asynchronously loaded thumbnail,
    * or the generic icon for the item's type. pendingLoad holds the cancel action of a load that
    * has not finished yet.
    */
   public class ThumbnailViewHolder extends MediaViewHolder {

      public final ImageView iconView;
      public Runnable pendingLoad;
      public final boolean selectable;

      public ThumbnailViewHolder(@NonNull View view, boolean selectable) {
         super(view);
         iconView = view.findViewById(R.id.iv_icon);
         this.selectable = selectable;
      }

      @Override
      public void bindItem(FileInfo fi) {

         super.bindItem(fi);

         // Cancel the load started for the previous item; otherwise a late callback could put that
         // item's image into this recycled view.
         if (pendingLoad != null) {
            pendingLoad.run();
            pendingLoad = null;
         }

         if (selectable && fi.isSelected()) {
            iconView.setImageResource(R.drawable.ic_check_circle);
         } else if (thumbnailLoader != null && fi.hasThumbnail()) {
            // Clear the old bitmap so the previous item's image does not show while the new load
            // is running.
            iconView.setImageBitmap(null);
            // The returned Runnable is kept so that the next bind can cancel it; both callbacks
            // clear it once the load has finished.
            pendingLoad = thumbnailLoader.loadThumbnail(fi, new FileManager.Callback<Bitmap>() {
               @Override
               public void onSuccess(@Nullable Bitmap result) {
                  iconView.setImageBitmap(result);
                  pendingLoad = null;
               }

               @Override
               public void onFailure() {
                  // If the load fails, fall back to the same type icon used for items that have no
                  // thumbnail.
                  iconView.setImageResource(fi.getType().getIconResource());
                  pendingLoad = null;
               }
            });
         } else {
            iconView.setImageResource(fi.getType().getIconResource());
         }
      }
   }

   /**
    * Grid cell for visual media (view type 5). Because selectable is false the icon always shows
    * the thumbnail or type icon; selection appears only through the separate select overlay, and a
    * play badge marks videos.
    */
   public final class MediaGridViewHolder extends ThumbnailViewHolder {

      public final ImageView selectIcon;
      public final ImageView playIcon;

      public MediaGridViewHolder(View view) {
         super(view, false);
         selectIcon = view.findViewById(R.id.iv_select);
         playIcon = view.findViewById(R.id.iv_play);
      }

      @Override
      public void bindItem(FileInfo fi) {

         super.bindItem(fi);

         selectIcon.setVisibility(fi.isSelected() ? View.VISIBLE : View.GONE);
         if (fi.getType() == FileInfo.Type.VIDEO_FILE) {
            playIcon.setVisibility(View.VISIBLE);
         } else {
            playIcon.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Holder for view types 1 and 2, adding the modification date and time and, for files only, the
    * size.
    */
   public final class DetailedViewHolder extends ThumbnailViewHolder {

      public final TextView sizeView;
      public final TextView dateView;

      public DetailedViewHolder(View view) {
         super(view, true);
         sizeView = view.findViewById(R.id.tv_size);
         dateView = view.findViewById(R.id.tv_lastmodified);
      }

      @Override
      public void bindItem(FileInfo fi) {

         super.bindItem(fi);

         // The date and the time are formatted separately with the device's date and time
         // settings, read through the adapter's context, and then joined with a space.
         dateView.setText(DateFormat.getDateFormat(context).format(fi.getModificationTime())
                 + " "
                 + DateFormat.getTimeFormat(context).format(fi.getModificationTime()));
         if (!fi.isFolder()) {
            sizeView.setText(TentaUtils.formatFileSize(fi.getSize()));
         }
      }
   }

   /**
    * Header row for one section key. bindItem is final, so subclasses only decide how a Long key
    * becomes a title.
    */
   public static abstract class SectionViewHolder extends SortedListAdapter.ViewHolder<Long> {

      public final TextView titleView;

      public SectionViewHolder(View view) {
         super(view);

         titleView = view.findViewById(R.id.tv_label);
      }

      @Override
      public final void bindItem(Long section) {

         titleView.setText(getSectionTitle(section));
      }

      public abstract String getSectionTitle(Long section);
   }

   /**
    * Shared base for both sectionings: section keys are Longs ordered in the chosen direction.
    */
   public static abstract class BaseSectioning implements SectionedListAdapter.Sectioning<FileInfo, Long> {

      public final Context context;
      public final SortDirection direction;

      public BaseSectioning(@NonNull Context context, @NonNull SortDirection direction) {
         this.context = context;
         this.direction = direction;
      }

      @NonNull
      @Override
      public final Comparator<Long> getSectionComparator() {
         // With ASCENDING smaller keys come first. For example, in TypeSectioning the folder key
         // -1 sorts ahead of every type ordinal, while DESCENDING places it last.
         return (direction == SortDirection.ASCENDING ?
                 new AscendingLongComparator() :
                 new DescendingLongComparator());
      }
   }

   public static final class TypeSectioning extends BaseSectioning {

      public TypeSectioning(@NonNull Context context, @NonNull SortDirection direction) {
         super(context, direction);
      }

      // Folders get section -1, other items the ordinal of their high level type
      @NonNull
      @Override
      public Long getSection(@NonNull FileInfo fi) {
         if (fi.isFolder()) {
            return -1L;
         } else {
            return (long) fi.getHighLevelType().ordinal();
         }
      }

      @Override
      public int getViewType() {
         return TYPE_SECTION_TYPE;
      }

      @NonNull
      @Override
      public SortedListAdapter.ViewHolder<Long> onCreateSectionViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

         return new SectionViewHolder(inflater.inflate(R.layout.vault_list_item_section, parent, false)) {
            @Override
            public String getSectionTitle(Long section) {
               // Reverses getSection: -1 gives the folders label, and any other key is used as an
               // index into HighLevelType.values() to find the name resource.
               return section.longValue() == -1L ? TypeSectioning.this.context.getString(R.string.mv_folders)
                       : TypeSectioning.this.context.getString(FileInfo.HighLevelType.values()[section.intValue()].getNameResource());
            }
         };
      }

   }

   /**
    * Groups items by getModificationMonth(); MonthSectionViewHolder turns that key into the title
    * shown.
    */
   public static final class MonthSectioning extends BaseSectioning {

      public MonthSectioning(@NonNull Context context, @NonNull SortDirection direction) {
         super(context, direction);
      }

      @NonNull
      @Override
      public Long getSection(@NonNull FileInfo fi) {
         return fi.getModificationMonth();
      }

      @Override
      public int getViewType() {
         return TYPE_SECTION_TIME;
      }

      @NonNull
      @Override
      public SortedListAdapter.ViewHolder<Long> onCreateSectionViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
         return new MonthSectionViewHolder(inflater.inflate(R.layout.vault_list_item_section, parent, false));
      }
   }

   /**
    * NAME, SIZE and the TIME variants put folders before files with folderComparator and reverse
    * only the second comparator, so folders stay first in either direction. TYPE and
    * VAULT_ROOT_TYPE ignore the direction. An unmatched sortBy hits the default label and falls
    * through to NAME.
    */
   public static Comparator<FileInfo> getComparator(@NonNull MediaListViewOptions options) {

      final boolean descending = options.sortDirection == SortDirection.DESCENDING;
      switch (options.sortBy) {
         default:
         case NAME:
            return new TentaUtils.CombinedComparator<>(folderComparator, (descending ? TentaUtils.reverseComparator(nameComparator) : nameComparator));

         case TYPE:
            return nameComparator;

         case SIZE:
            return new TentaUtils.CombinedComparator<>(folderComparator, (descending ? TentaUtils.reverseComparator(sizeComparator) : sizeComparator));

         case TIME:
         case TIME_NOSECT:
            return new TentaUtils.CombinedComparator<>(folderComparator, (descending ? TentaUtils.reverseComparator(timeComparator) : timeComparator));

         case VAULT_ROOT_TYPE:
            return new TentaUtils.CombinedComparator<>(vaultRootTypeComparator, nameComparator);
      }
   }

   /**
    * Oldest first, using the natural ordering of the modification time values.
    */
   public static final Comparator timeComparator = new Comparator() {
      @Override
      public int compare(@NonNull Object o1, @NonNull Object o2) {
         final FileInfo fi1 = (FileInfo)o1;
         final FileInfo fi2 = (FileInfo)o2;
         return fi1.getModificationTime().compareTo(fi2.getModificationTime());
      }
   };

   /**
    * Null names are treated as empty, so they sort before any non-empty name. Case is ignored, so
    * "a" and "A" tie.
    */
   public static final Comparator nameComparator = new Comparator() {
      @Override
      public int compare(@NonNull Object o1, @NonNull Object o2) {
         final FileInfo fi1 = (FileInfo)o1;
         final FileInfo fi2 = (FileInfo)o2;
         final String name1 = fi1.getName() == null ? "" : fi1.getName();
         final String name2 = fi2.getName() == null ? "" : fi2.getName();
         return name1.compareToIgnoreCase(name2);
      }
   };

   /**
    * Smallest size first.
    */
   public static final Comparator sizeComparator = new Comparator() {
      @Override
      public int compare(@NonNull Object o1, @NonNull Object o2) {
         final FileInfo fi1 = (FileInfo)o1;
         final FileInfo fi2 = (FileInfo)o2;
         return TentaUtils.compareLongs(fi1.getSize(), fi2.getSize());
      }
   };

   /**
    * Maps folders to 0 and files to 1, so a folder compared with a file gives -1 and the folder
    * comes first. Two folders or two files give 0.
    */
   public static final Comparator folderComparator = new Comparator() {
      @Override
      public int compare(@NonNull Object o1, @NonNull Object o2) {
         final FileInfo fi1 = (FileInfo)o1;
         final FileInfo fi2 = (FileInfo)o2;
         return (fi1.isFolder() ? 0 : 1) - (fi2.isFolder() ? 0 : 1);
      }
   };

   /**
    * Ranks each item by its Type ordinal, but both folder types get rank values().length, one more
    * than any ordinal, so folders come after every file type. For example, a file with ordinal 2
    * against a folder gives 2 minus that length, a negative value, so the file comes first. All
    * ranks are small, so the subtraction cannot overflow.
    */
   public static final Comparator vaultRootTypeComparator = new Comparator() {

      // Order folders last
      private int getTypeRank(@NonNull FileInfo fi) {
         switch(fi.getType()) {
            case STANDARD_FOLDER:
            case EMPTY_FOLDER:
               return FileInfo.Type.values().length;
            default:
               return fi.getType().ordinal();
         }
      }

      @Override
      public int compare(@NonNull Object o1, @NonNull Object o2) {
         final FileInfo fi1 = (FileInfo)o1;
         final FileInfo fi2 = (FileInfo)o2;

         return getTypeRank(fi1) - getTypeRank(fi2);
      }
   };

   public final Context context;
   public final MediaListViewOptions viewOptions;
   public final MediaListClickListener clickListener;
   public final MediaThumbnailLoader thumbnailLoader;

   /**
    *
    * @param headingView May be null if no header is required
    */
   public MediaListAdapter(@NonNull Context context, @NonNull MediaListClickListener clickListener, @NonNull MediaListViewOptions options,
                           @Nullable SectionedListAdapter.Heading headingView, @Nullable MediaThumbnailLoader thumbnailLoader) {

      // The comparator and sectioning come from static helpers because no instance field can be
      // used until super returns. The sectioning is null for sorts that have no sections.
      super(context, getComparator(options), createSectioning(context, options), headingView);

      this.context = context;
      this.clickListener = clickListener;
      this.viewOptions = options;
      this.thumbnailLoader = thumbnailLoader;
   }

   /**
    * Only TYPE and TIME get sections; every other sortBy, TIME_NOSECT included, returns null.
    */
   private static BaseSectioning createSectioning(Context context, MediaListViewOptions viewOptions) {
      switch (viewOptions.sortBy) {
         case TYPE:
            return new TypeSectioning(context, viewOptions.sortDirection);
         case TIME:
            return new MonthSectioning(context, viewOptions.sortDirection);
         default:
            return null;
      }
   }

   // View types: 0 simple, 1 detailed, 2 detailed folder, 3 grid, 4 vault grid, 5 media grid
   public int getItemViewType(@NonNull FileInfo fi) {

      switch(viewOptions.viewAs) {
         case LIST:
         case DEFAULT_LIST:
            return 0;
         case DETAILED_LIST:
            // In detailed mode folders get their own layout type, 2, instead of type 1.
            return (fi.isFolder() ? 2 : 1);
         case GRID:
            // Visual media use the media grid (type 5); everything else uses the plain grid (type
            // 3).
            return (fi.isVisualMedia() ? 5 : 3);
         case VAULT_GRID:
            return 4;
         default:
            // viewAs must be LIST, DETAILED_LIST, GRID, VAULT_GRID or DEFAULT_LIST. Any other
            // value reaches this throw.
            throw new RuntimeException("Unhandled viewAs type!");
      }
   }

   @Override
   public boolean isSameItem(@NonNull Object item1, @NonNull Object item2) {
      final FileInfo fi1 = (FileInfo)item1;
      final FileInfo fi2 = (FileInfo)item2;
      return fi1.getPath().equals(fi2.getPath());
   }

   @Override
   public boolean isSameContent(@NonNull Object item1, @NonNull Object item2) {
      // Whether a matched row is redrawn depends on FileInfo.equals, so only the fields it
      // compares can trigger a rebind.
      return ((FileInfo)item1).equals(item2);
   }

   @Override
   public int getItemViewType(@NonNull Object item) {
      return getItemViewType((FileInfo)item);
   }

   @Override
   public MediaViewHolder onCreateItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {

      MediaViewHolder holder;

      // The cases must cover every value getItemViewType can return. Types 0, 3 and 4 all use a
      // selectable ThumbnailViewHolder and differ only in their layout.
      switch (viewType) {
         case 0:
            holder = new ThumbnailViewHolder(inflater.inflate(R.layout.vault_list_item_simple, parent, false), true);
            break;
         case 1:
            holder = new DetailedViewHolder(inflater.inflate(R.layout.vault_list_item_detailed, parent, false));
            break;
         case 2:
            holder = new DetailedViewHolder(inflater.inflate(R.layout.vault_list_item_detailed_folder, parent, false));
            break;
         case 3:
            holder = new ThumbnailViewHolder(inflater.inflate(R.layout.vault_list_item_grid, parent, false), true);
            break;
         case 5:
            holder = new MediaGridViewHolder(inflater.inflate(R.layout.vault_list_item_grid_media, parent, false));
            break;
         case 4:
            holder = new ThumbnailViewHolder(inflater.inflate(R.layout.vault_list_item_grid_vault, parent, false), true);
            break;
         default:
            throw new RuntimeException("Unhandled viewAs type!");
      }
      return holder;
   }

}
