/*
 * Shows bookmarks as a sectioned list. Every variant sorts bookmarks with the same creation-time
 * comparator and differs only in the Sectioning it passes to the private constructor. That
 * Sectioning decides each bookmark's section key, how sections are ordered, how a section header
 * is drawn and which view type it reports. ByTitle and ByDomain group by the first letter of a
 * string, ByFolder by category id and ByType by instant-login status. Bookmark rows are drawn by
 * ViewHolder, which reads the shared listener and editable flag at bind time, while limit caps how
 * many rows are reported.
 */
package com.torbelix.android.components.bookmark;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.torbelix.android.R;
import com.torbelix.android.components.SizedImageView;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.Category;
import com.torbelix.android.util.FaviconUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.SectionedListAdapter;
import com.torbelix.android.widgets.SortedListAdapter;

import elbero.Elbero;

import java.net.URI;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class BookmarkAdapter<S> extends SectionedListAdapter<Bookmark, S> {

    /**
     * Sections by the lower-cased first code point of the title, so a bookmark titled "Mail" lands
     * in section 109 under the header "M".
     */
    public static class ByTitle extends BookmarkAdapter<Integer> {
        public ByTitle(Context context) {
            super(context, new AlphabeticalSectioning() {
                @Override
                protected
                @Nullable
                String getSortString(@NonNull Bookmark item) {
                    return item.getTitle();
                }

                @Override
                public int getViewType() {
                    return VIEW_TYPE_SECTION_BY_TITLE;
                }
            });
        }
    }

    /**
     * Uses the same letter sectioning as ByTitle, applied to the main domain that
     * Elbero.getMainDomain returns for the bookmark URL instead of to the title.
     */
    public static class ByDomain extends BookmarkAdapter<Integer> {
        public ByDomain(Context context) {
            super(context, new AlphabeticalSectioning() {
                // Keyed by URL, so Elbero.getMainDomain runs once per distinct URL. The map only
                // grows for the lifetime of this sectioning.
                private final Map<String, String> domainCache = new HashMap<>();

                @Override
                protected
                @Nullable
                String getSortString(@NonNull Bookmark item) {
                    String url = item.getUrl();
                    String sortString = domainCache.get(url);
                    if (sortString == null) {
                        sortString = Elbero.getMainDomain(url);
                        domainCache.put(url, sortString);
                    }

                    return sortString;
                }

                @Override
                public int getViewType() {
                    return VIEW_TYPE_SECTION_BY_DOMAIN;
                }
            });
        }
    }

    /**
     * Groups bookmarks by category, ordering folder sections by ascending category id, with the
     * category name as the header label.
     */
    public static class ByFolder extends BookmarkAdapter<BookmarkAdapter.CategorySection> {
        public ByFolder(Context context) {
            super(context, new Sectioning<Bookmark, BookmarkAdapter.CategorySection>() {
                @NonNull
                @Override
                public Comparator<BookmarkAdapter.CategorySection> getSectionComparator() {
                    return new Comparator<BookmarkAdapter.CategorySection>() {
                        @Override
                        public int compare(@NonNull BookmarkAdapter.CategorySection lhs, @NonNull BookmarkAdapter.CategorySection rhs) {
                            return lhs.id - rhs.id;
                        }
                    };
                }

                @NonNull
                @Override
                public CategorySection getSection(@NonNull Bookmark item) {
                    // A fresh CategorySection is built for each bookmark. Equality and hashing use
                    // only the id, so all bookmarks of one category fall into the same section.
                    Category category = item.getCategory();
                    return new CategorySection(category.getId(), category.getName());
                }

                @NonNull
                @Override
                public SortedListAdapter.ViewHolder<CategorySection> onCreateSectionViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                    return new SectionViewHolder<CategorySection>(layoutInflater.inflate(R.layout.bookmark_section, viewGroup, false)) {
                        @Override
                        protected String getLabel(CategorySection section) {
                            return section.name;
                        }
                    };
                }

                @Override
                public int getViewType() {
                    return VIEW_TYPE_SECTION_FOLDER;
                }
            });
        }

        /**
         * Looks up a folder section by id alone. The probe carries a null name, which works
         * because CategorySection compares only ids.
         */
        public int indexOfCategory(int categoryId) {
            return indexOfSection(new CategorySection(categoryId, null));
        }
    }

    /**
     * Splits bookmarks into two sections: instant-login bookmarks map to 0 and sort before all
     * others, which map to 1.
     */
    public static class ByType extends BookmarkAdapter<Integer> {
        public ByType(Context context) {
            super(context, new Sectioning<Bookmark, Integer>() {
                @NonNull
                @Override
                public Comparator<Integer> getSectionComparator() {
                    return INT_COMPARATOR;
                }

                @NonNull
                @Override
                public Integer getSection(@NonNull Bookmark item) {
                    return item.isInstantLogin() ? 0 : 1;
                }

                @NonNull
                @Override
                public SortedListAdapter.ViewHolder<Integer> onCreateSectionViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                    return new SectionViewHolder<Integer>(layoutInflater.inflate(R.layout.bookmark_section, viewGroup, false)) {
                        @Override
                        protected String getLabel(Integer section) {
                            return section == 0 ? context.getString(R.string.instant_login) :
                                    context.getString(R.string.standard_bookmark);
                        }
                    };
                }

                @Override
                public int getViewType() {
                    return VIEW_TYPE_SECTION_TYPE;
                }
            });
        }
    }

    /**
     * Each sectioning returns one of these distinct codes from getViewType.
     */
    private static final int VIEW_TYPE_SECTION_BY_TITLE = -1;
    private static final int VIEW_TYPE_SECTION_BY_DOMAIN = -2;
    private static final int VIEW_TYPE_SECTION_FOLDER = -3;
    private static final int VIEW_TYPE_SECTION_TYPE = -4;
    /**
     * Puts later creation times first, because the arguments to compareLongs are swapped. When
     * compareLongs orders ascending, a bookmark created at 200 sorts before one created at 100.
     */
    private static final Comparator<Bookmark> CREATIONTIME_COMPARATOR = new Comparator<Bookmark>() {
        @Override
        public int compare(Bookmark lhs, Bookmark rhs) {
            return TentaUtils.compareLongs(rhs.getCreationTime(), lhs.getCreationTime());
        }
    };

    /**
     * Subtraction stays far from overflow for the keys used here: code points up to 0x10FFFF, '?'
     * and the type keys 0 and 1.
     */
    private static final Comparator<Integer> INT_COMPARATOR = new Comparator<Integer>() {
        @Override
        public int compare(@NonNull Integer lhs, @NonNull Integer rhs) {
            return lhs - rhs;
        }
    };

    /**
     * Read when a row is bound, so a change affects only rows bound afterwards.
     */
    private BookmarkClickListener listener;

    /**
     * When true, bound rows show the menu button and wire it to the listener; this is applied only
     * while a listener is set.
     */
    private boolean editable = false;

    private int limit = Integer.MAX_VALUE;

    /**
     * Private, so only the nested variants can be created. All of them share the creation-time
     * item comparator and pass null as the last argument.
     */
    private BookmarkAdapter(Context context, Sectioning<Bookmark, S> sectioning) {
        super(context, CREATIONTIME_COMPARATOR, sectioning, null);
    }

    public void setBookmarkListener(BookmarkClickListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        // Trims the list to the first limit rows. For example, with limit 5 and 12 rows from the
        // superclass, 5 are reported.
        return Math.min(limit, super.getItemCount());
    }

    @Override
    protected boolean areSameItems(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
        // Identity is the bookmark id, so an edited bookmark stays the same row;
        // haveSameItemContents then uses equals to tell whether its contents changed.
        return oldItem.getId() == newItem.getId();
    }

    @Override
    protected boolean haveSameItemContents(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    protected SortedListAdapter.ViewHolder<Bookmark> onCreateItemViewHolder(@NonNull LayoutInflater layoutInflater,
                                                                @NonNull ViewGroup viewGroup, int viewType) {
        // Every item row uses the editable layout whatever the viewType; performBind decides
        // whether its menu button shows.
        return new ViewHolder(layoutInflater.inflate(R.layout.bookmark_item_editable, viewGroup, false));
    }

    public interface BookmarkClickListener {
        void onBookmarkClicked(Bookmark bookmark);

        void onBookmarkMenuClicked(Bookmark bookmark, View anchor);
    }

    public final class ViewHolder extends SortedListAdapter.ViewHolder<Bookmark> {

        private final View root;
        private final TextView title;
        private final TextView address;
        private final View menu;

        private final View secured;
        private final TextView securedText;

        private final SizedImageView icon;

        public ViewHolder(View view) {
            super(view);
            this.root = view;
            this.title = root.findViewById(R.id.title);
            this.address = root.findViewById(R.id.address);
            this.menu = root.findViewById(R.id.btn_menu);

            this.secured = root.findViewById(R.id.lv_secured);
            this.securedText = root.findViewById(R.id.secure_enabled_text);

            this.icon = root.findViewById(R.id.img);
            this.icon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }

        @Override
        protected void performBind(final Bookmark bookmark) {
            FaviconUtils.load(bookmark, icon);
            title.setText(bookmark.getTitle());
            // Instant-login rows replace the host line with the secured panel, whose text is
            // formatted from the client id and redirect URL. Other rows show only the host part
            // that java.net.URI parses from the URL. Any exception here, such as an unparsable
            // URL, clears and hides the address, and the secured panel keeps the visibility set
            // before the throw.
            try {
                if (bookmark.isInstantLogin()) {
                    secured.setVisibility(View.VISIBLE);
                    securedText.setText(root.getContext().getString(R.string.instant_login,
                            bookmark.getInstantClientId(),
                            bookmark.getRedirectUrl()));
                    address.setVisibility(View.GONE);
                } else {
                    secured.setVisibility(View.GONE);
                    URI uri = new URI(bookmark.getUrl());
                    address.setText(uri.getHost());
                    address.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignore) {
                address.setText(null);
                address.setVisibility(View.GONE);
            }
            // One listener serves both targets and tells them apart by view id. A tap on the menu
            // button reports a menu click with the button as anchor; any other tap on the row
            // reports a bookmark click. With no listener set, bind changes neither click handlers
            // nor menu visibility.
            if (listener != null) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() != R.id.btn_menu) {
                            listener.onBookmarkClicked(bookmark);
                        } else {
                            listener.onBookmarkMenuClicked(bookmark, v);
                        }
                    }
                };
                root.setOnClickListener(onClickListener);
                if (menu != null) {
                    if (editable) {
                        menu.setOnClickListener(onClickListener);
                        menu.setVisibility(View.VISIBLE);
                    } else {
                        menu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Section header holder shared by all sectionings. It binds the title TextView to the label
     * its subclass computes from the section key.
     */
    private static abstract class SectionViewHolder<S> extends SortedListAdapter.ViewHolder<S> {

        private final TextView title;

        SectionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }

        @Override
        protected void performBind(S item) {
            title.setText(getLabel(item));
        }

        protected abstract String getLabel(S section);
    }

    private static abstract class AlphabeticalSectioning implements Sectioning<Bookmark, Integer> {
        @NonNull
        @Override
        public Comparator<Integer> getSectionComparator() {
            return INT_COMPARATOR;
        }

        @NonNull
        @Override
        public Integer getSection(@NonNull Bookmark item) {
            // Null or empty sort strings fall into the '?' section (63). Otherwise the key is the
            // lower-cased first code point, so "apple" and "Apple" both give 97, and a character
            // outside the Basic Multilingual Plane counts as one code point rather than a
            // surrogate half.
            String sortString = getSortString(item);
            if (sortString != null && sortString.length() > 0) {
                return Character.toLowerCase(sortString.codePointAt(0));
            } else {
                return (int) '?';
            }
        }

        @Nullable
        protected abstract String getSortString(@NonNull Bookmark item);

        @NonNull
        @Override
        public SortedListAdapter.ViewHolder<Integer> onCreateSectionViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
            return new SectionViewHolder<Integer>(layoutInflater.inflate(R.layout.bookmark_section, viewGroup, false)) {
                @Override
                protected String getLabel(Integer section) {
                    // Turns the key back into an upper-cased string, so 97 gives "A" and 63 gives
                    // "?"; keys not above zero get an empty label.
                    return section > 0 ? (new String(Character.toChars(section))).toUpperCase() : "";
                }
            };
        }
    }

    /**
     * Section key for ByFolder. Since equals and hashCode use only id, name serves just as the
     * header label.
     */
    private static class CategorySection {
        private final int id;
        private final String name;

        private CategorySection(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CategorySection that = (CategorySection) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
