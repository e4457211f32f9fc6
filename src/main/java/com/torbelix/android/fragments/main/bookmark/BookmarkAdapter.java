/*
 * Shows bookmarks in a sectioned, sorted list. Items are compared by creation time through
 * CREATIONTIME_COMPARATOR. Each public subclass passes a Sectioning that decides a bookmark's
 * section, the order of sections and each header's label: ByTitle and ByDomain group by the first
 * character of a sort string, ByType separates instant logins from plain bookmarks, and ByFolder
 * groups by category id. Every bookmark row binds through the inner ViewHolder, which reports taps
 * to the BookmarkClickListener set on the adapter. setEditable decides whether rows show their
 * menu button, and setLimit caps how many rows are reported.
 */
package com.torbelix.android.fragments.main.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.HotspotButton;
import com.torbelix.android.widgets.SectionedListAdapter;
import com.torbelix.android.widgets.SortedListAdapter;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.utils.FaviconUtils;
import com.torbelix.android.utils.TentaUtils;

import elbero.Elbero;

import java.net.URI;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class BookmarkAdapter<S> extends SectionedListAdapter<BookmarkModel, S> {
    /**
     * Passes the second item's creation time first, so the result is the reverse of calling
     * compareLongs on the two items in their given order.
     */
    private static final Comparator<BookmarkModel> CREATIONTIME_COMPARATOR =
            (o1, o2) -> TentaUtils.compareLongs(o2.getCreationTime().getTime(),
                    o1.getCreationTime().getTime());


    /**
     * Sorts Integer sections in ascending order: ByType uses it to put section 0 before section 1,
     * and alphabetical sectioning uses it to order sections by code point.
     */
    private static final Comparator<Integer> INT_COMPARATOR = (lhs, rhs) -> lhs - rhs;
    /**
     * Header view types, one for each sectioning, each returned from that sectioning's
     * getViewType.
     */
    private static final int VIEW_TYPE_SECTION_BY_TITLE = -1;
    private static final int VIEW_TYPE_SECTION_BY_DOMAIN = -2;
    private static final int VIEW_TYPE_SECTION_FOLDER = -3;
    private static final int VIEW_TYPE_SECTION_TYPE = -4;

    /**
     * Only read in performBind; while it is null, rows are bound without click handlers.
     */
    private BookmarkClickListener listener;
    /**
     * Read at bind time, so a change only affects rows bound afterwards.
     */
    private boolean editable = false;
    /**
     * The default of Integer.MAX_VALUE leaves the count uncapped.
     */
    private int limit = Integer.MAX_VALUE;

    /**
     * Private, so instances come only from the nested ByTitle, ByDomain, ByType and ByFolder
     * subclasses, each passing its own sectioning.
     */
    private BookmarkAdapter(Context context,
                            SectionedListAdapter.Sectioning<BookmarkModel, S> sectioning) {
        super(context, CREATIONTIME_COMPARATOR, sectioning, null);
    }

    public void setBookmarkListener(BookmarkClickListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLimit(int limit) { this.limit = limit; }

    /**
     * The viewType argument is ignored, so every bookmark row uses the editable layout; its menu
     * button is hidden at bind time when the adapter is not editable.
     */
    @Override
    protected SortedListAdapter.ViewHolder<BookmarkModel> onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.bookmark_item_editable, parent, false));
    }

    /**
     * Identity is the bookmark id, while haveSameItemContents compares the whole model with
     * equals. An edited bookmark that keeps its id therefore counts as the same item with changed
     * contents.
     */
    @Override
    protected boolean areSameItems(BookmarkModel item1, BookmarkModel item2) {
        return item1.getId() == item2.getId();
    }

    @Override
    protected boolean haveSameItemContents(BookmarkModel item1, BookmarkModel item2) {
        return item1.equals(item2);
    }

    @Override
    public int getItemCount() {
        // Caps the count the view sees: with a limit of 5 and 12 entries from the parent adapter,
        // only the first 5 positions are shown.
        return Math.min(limit, super.getItemCount());
    }

    /**
     * Binds one bookmark row; child views are looked up once here and reused on every rebind.
     */
    public final class ViewHolder extends SortedListAdapter.ViewHolder<BookmarkModel> {
        private final View root;
        private final TextView title;
        private final TextView address;
        private final View menu;
        private final HotspotButton secured;
        private final AppCompatImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = root.findViewById(R.id.title);
            address = root.findViewById(R.id.address);
            menu = root.findViewById(R.id.btn_menu);
            secured = root.findViewById(R.id.hotspot_secure);
            icon = root.findViewById(R.id.img);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @Override
        protected void performBind(BookmarkModel item) {
            // The favicon and title are always set, and the address and secured hotspot depend on
            // whether the bookmark is an instant login.
            FaviconUtils.load(item, icon);
            title.setText(item.getTitle());
            try {
                // An instant login shows the secured hotspot, labelled from its client id and
                // redirect URL, and hides the address.
                if (item.isInstantLogin()) {
                    secured.setVisibility(View.VISIBLE);
                    secured.setText(root.getContext().getString(R.string.instant_login, item.getInstantClientId(), item.getRedirectUrl()));
                    address.setVisibility(View.GONE);
                } else {
                    secured.setVisibility(View.GONE);
                    // Only the host is shown. A URL with no authority part parses but has a null
                    // host, which leaves the text empty, and a null URL makes the URI constructor
                    // throw, which lands in the catch below.
                    URI uri = new URI(item.getUrl());
                    address.setText(uri.getHost());
                    address.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // an unparsable URL clears and hides the address
                address.setText(null);
                address.setVisibility(View.GONE);
            }
            // One lambda serves both targets and tells them apart by view id: a tap on the menu
            // button opens the menu, and a tap anywhere else on the row opens the bookmark.
            if (listener != null) {
                View.OnClickListener clickListener = v -> {
                    if (v.getId() == R.id.btn_menu) {
                        listener.onBookmarkMenuClicked(item, v);
                    } else {
                        listener.onBookmarkClicked(item);
                    }
                };
                root.setOnClickListener(clickListener);
                if (menu != null) {
                    // When the adapter is not editable, the menu button is hidden and gets no
                    // click listener.
                    if (editable) {
                        menu.setOnClickListener(clickListener);
                    } else {
                        menu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Receives taps from bookmark rows; the menu callback also gets the tapped button view.
     */
    public interface BookmarkClickListener {
        void onBookmarkClicked(BookmarkModel item);
        void onBookmarkMenuClicked(BookmarkModel item, View view);
    }

    /**
     * Sections by the first character of the title, so a title starting with "n" lands under the
     * header "N".
     */
    public static class ByTitle extends BookmarkAdapter<Integer> {
        public ByTitle(Context context) {
            super(context, new AlphabeticalSectioning() {
                @Override
                protected String getSortString(BookmarkModel item) {
                    return item.getTitle();
                }

                @Override
                public int getViewType() { return VIEW_TYPE_SECTION_BY_TITLE; }
            });
        }
    }

    /**
     * Sections by the main domain of the URL, as Elbero.getMainDomain computes it.
     */
    public static class ByDomain extends BookmarkAdapter<Integer> {
        public ByDomain(Context context) {
            super(context, new AlphabeticalSectioning() {
                // Caches domains by URL for each adapter and never removes entries. A null result
                // is stored but reads back as a miss, so it is recomputed on the next lookup.
                private final Map<String, String> domainCache = new HashMap<>();

                @Override
                protected String getSortString(BookmarkModel item) {
                    String url = item.getUrl();
                    String domain = domainCache.get(url);
                    if (domain == null) {
                        domain = Elbero.getMainDomain(url);
                        domainCache.put(url, domain);
                    }
                    return domain;
                }

                @Override
                public int getViewType() { return VIEW_TYPE_SECTION_BY_DOMAIN; }
            });
        }
    }

    /**
     * Each section is the lower-cased first code point of getSortString, and sections are ordered
     * by that numeric value.
     */
    private abstract static class AlphabeticalSectioning implements SectionedListAdapter.Sectioning<BookmarkModel, Integer> {
        @Override
        public Comparator<Integer> getSectionComparator() {
            return INT_COMPARATOR;
        }

        @Override
        public Integer getSection(BookmarkModel item) {
            String sortString = this.getSortString(item);
            // For example, "Apple" gives 'a' (97), while null or an empty string gives '?' (63),
            // which sorts before lower-case letters. Lower-casing puts "Apple" and "apple" in the
            // same section.
            if (sortString == null || sortString.length() <= 0) {
                // If the pages can't be sorted, we put them in the category of '?'
                return (int) '?';
            } else {
                return Character.toLowerCase(sortString.codePointAt(0));
            }
        }

        @Override
        public SortedListAdapter.ViewHolder<Integer> onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SectionViewHolder<Integer>(inflater.inflate(R.layout.bookmark_section,
                    parent, false)) {
                @Override
                protected String getLabel(Integer section) {
                    // Turns the code point back into text and upper-cases it, so section 97 is
                    // labelled "A" and section 63 is labelled "?". Values of zero or less get an
                    // empty label.
                    if (section > 0) {
                        return new String(Character.toChars(section)).toUpperCase();
                    } else {
                        return "";
                    }
                }
            };
        }

        protected abstract String getSortString(BookmarkModel item);
    }

    /**
     * Uses two sections, 0 for instant logins and 1 for all other bookmarks, ordered ascending so
     * logins come first.
     */
    public static class ByType extends BookmarkAdapter<Integer> {
        public ByType(Context context) {
            super(context, new Sectioning<BookmarkModel, Integer>() {
                @Override
                public Comparator<Integer> getSectionComparator() {
                    return INT_COMPARATOR;
                }

                @Override
                public Integer getSection(BookmarkModel item) {
                    //logins before bookmarks
                    return !item.isInstantLogin() ? 1 : 0;
                }

                @Override
                public SortedListAdapter.ViewHolder<Integer> onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
                    return new SectionViewHolder<Integer>(inflater.inflate(R.layout.bookmark_section,
                            parent, false)) {
                        @Override
                        protected String getLabel(Integer section) {
                            // The context used here is the ByType constructor argument, captured
                            // by the anonymous classes.
                            return section == 0 ? context.getString(R.string.instant_login)
                                    : context.getString(R.string.standard_bookmark);
                        }
                    };
                }

                @Override
                public int getViewType() { return VIEW_TYPE_SECTION_TYPE; }
            });
        }
    }

    /**
     * Section key for ByFolder. equals and hashCode use only id, so the name serves only as the
     * header label.
     */
    private static class CategorySection {
        private final long id;
        private final String name;

        private CategorySection(long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CategorySection that = (CategorySection) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    public static class ByFolder extends BookmarkAdapter<CategorySection> {
        public ByFolder(Context context) {
            super(context, new Sectioning<BookmarkModel, CategorySection>() {
                @Override
                public Comparator<CategorySection> getSectionComparator() {
                    // Folders are ordered by id, not by name.
                    return (lhs, rhs) -> TentaUtils.compareLongs(lhs.id, rhs.id);
                }

                @Override
                public CategorySection getSection(BookmarkModel item) {
                    // Creates a new key on every call; bookmarks with the same category id still
                    // share a section because equals compares ids only.
                    return new CategorySection(item.getCategoryId(), item.getCategoryName());
                }

                @Override
                public SortedListAdapter.ViewHolder<CategorySection> onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
                    return new SectionViewHolder<CategorySection>(inflater.inflate(R.layout.bookmark_section,
                            parent, false)) {
                        @Override
                        protected String getLabel(CategorySection section) {
                            return section.name;
                        }
                    };
                }

                @Override
                public int getViewType() { return VIEW_TYPE_SECTION_FOLDER; }
            });
        }

        /**
         * The name is null because equality ignores it; the position comes from indexOfSection on
         * the parent adapter.
         */
        public int indexOfCategory(long id) {
            return this.indexOfSection(new CategorySection(id, null));
        }
    }

    /**
     * Header holder whose layout root must be a TextView, since the constructor casts itemView
     * directly; subclasses supply only the label text.
     */
    private abstract static class SectionViewHolder<S> extends SortedListAdapter.ViewHolder<S> {
        private final TextView title;

        SectionViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView;
        }

        @Override
        protected void performBind(S item) {
            this.title.setText(getLabel(item));
        }

        protected abstract String getLabel(S section);
    }
}
