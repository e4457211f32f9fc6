package com.torbelix.android.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//
// This class adds support for grouping data into distinct sections for SortedListAdapter
//
// User can divide the list in one of the following ways:
//  - Sections: list is divided into distinct sections (data is sorted by section)
//  - Header: first item in the list is a header, all other items are part of one big regular section
//  - None: normal SortedListAdapter
//
// Client must use {@link #beginEdit()} to change the data, because {@link #edit()} throws
// {@link UnsupportedOperationException}; a plain {@link SortedListAdapter.Editor} is not capable
// of adding or removing sections.
//
public abstract class SectionedListAdapter<D, S> extends SortedListAdapter<Object> {
    // Provides basic type safety
    private static class SectionItem<S> {
        /**
         * Null only for the header row. Sections created from SectionInfo are non-null.
         */
        @Nullable
        private final S section;

        public SectionItem(@Nullable S section) {
            this.section = section;
        }
    }

    // This class provides grouping data into sections
    public interface Sectioning<D, S> {
        // If this method returns null, the item is placed at the head of the list
        @NonNull
        S getSection(@NonNull D item);

        // Customizes sections ordering
        @NonNull
        Comparator<S> getSectionComparator();

        /**
         * Must differ from the header type and from every item view type.
         */
        int getViewType();

        @NonNull
        SortedListAdapter.ViewHolder<S> onCreateSectionViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
    }

    // This class divides the list into two sections: a header and regular items
    public interface Heading {
        int getViewType();

        @NonNull
        View onCreateHeaderView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
    }

    // Helper interface used to provide comparison of items for differential update
    private interface Equalizer {
        boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2);
        boolean areItemContentsTheSame(@NonNull Object item1, @NonNull Object item2);
    }

    // Compares data in categories. First section A then section B. If section A equals section B
    // then continue with comparing items inside the section.
    // If one of sections is null then items from this section are placed before, so the null section
    // can be used for the "one big common section". If both sections are null then the items with null
    // sections are compared without any weight applied to them, so this mode also can be used for
    // the "one big common section".
    private static class SectioningComparator<D, S> implements Comparator<Object> {
        private final Sectioning<D, S> sectioning;
        private final Comparator<S> sectionComparator;
        private final Comparator<D> itemComparator;

        private SectioningComparator(@NonNull Sectioning<D, S> sectioning, @NonNull Comparator<D> itemComparator) {
            this.sectioning = sectioning;
            this.sectionComparator = sectioning.getSectionComparator();
            this.itemComparator = itemComparator;
        }

        @Override
        public int compare(@NonNull Object item1, @NonNull Object item2) {
            boolean isSectionItem1 = item1 instanceof SectionItem;
            boolean isSectionItem2 = item2 instanceof SectionItem;
            S section1 = isSectionItem1 ? ((SectionItem<S>)item1).section : sectioning.getSection((D)item1);
            S section2 = isSectionItem2 ? ((SectionItem<S>)item2).section : sectioning.getSection((D)item2);
            // Two null sections compare equal without consulting either comparator, so the header
            // row and null-section items are never ordered against each other here.
            if (section1 == null && section2 == null) return 0;
            // A null section sorts ahead of every non-null one, which keeps the header row at
            // position 0 when sectioning and heading are combined.
            if (section1 == null) return -1;
            if (section2 == null) return 1;
            int ret = sectionComparator.compare(section1, section2);
            if (ret != 0) return ret;
            // Within one section the section row sorts before every regular item, so each header
            // sits directly above its items.
            if (isSectionItem1 && isSectionItem2) return 0;
            if (isSectionItem1) return -1;
            if (isSectionItem2) return 1;
            return itemComparator.compare((D)item1, (D)item2);
        }
    }

    // Compares data in "one header + regular items" categories with regular comparator.
    private static class HeadingComparator<D> implements Comparator<Object> {
        private final Comparator<D> itemComparator;

        private HeadingComparator(@NonNull Comparator<D> itemComparator) {
            this.itemComparator = itemComparator;
        }

        @Override
        public int compare(@NonNull Object item1, @NonNull Object item2) {
            if (item1 instanceof SectionItem) return -1;
            if (item2 instanceof SectionItem) return 1;
            // Regular items keep the caller's order. The header row always compares as first.
            return itemComparator.compare((D)item1, (D)item2);
        }
    }

    // Compares data in flat group of items with regular comparator.
    private class ItemEqualizer implements Equalizer {
        @Override
        public boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
            return areSameItems((D)item1, (D)item2);
        }

        @Override
        public boolean areItemContentsTheSame(@NonNull Object item1, @NonNull Object item2) {
            return haveSameItemContents((D)item1, (D)item2);
        }
    }

    // Compares data when it is divided into categories
    private class SectioningEqualizer implements Equalizer {
        @Override
        public boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
            boolean isSectionItem1 = item1 instanceof SectionItem;
            boolean isSectionItem2 = item2 instanceof SectionItem;
            if (isSectionItem1 && isSectionItem2) {
                S section1 = ((SectionItem<S>)item1).section;
                S section2 = ((SectionItem<S>)item2).section;
                // Covers two null sections, i.e. the header row, before equals() is called.
                if (section1 == section2) return true;
                if (section1 == null || section2 == null) return false;
                return section1.equals(section2);
            }
            if (isSectionItem1 || isSectionItem2) return false;
            return areSameItems((D)item1, (D)item2);
        }

        @Override
        public boolean areItemContentsTheSame(@NonNull Object item1, @NonNull Object item2) {
            // Section and header rows have no content beyond their section, so they never need
            // rebinding once areItemsTheSame matched.
            if (item1 instanceof SectionItem || item2 instanceof SectionItem) return true;
            return haveSameItemContents((D) item1, (D) item2);
        }
    }

    // Compares data in "one header + regular items" categories
    private class HeadingEqualizer implements Equalizer {
        @Override
        public boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
            boolean isSectionItem1 = item1 instanceof SectionItem;
            boolean isSectionItem2 = item2 instanceof SectionItem;
            // There is only one header row, so any two section items are the same row.
            if (isSectionItem1 && isSectionItem2) return true;
            if (isSectionItem1 || isSectionItem2) return false;
            return areSameItems((D)item1, (D)item2);
        }

        @Override
        public boolean areItemContentsTheSame(@NonNull Object item1, @NonNull Object item2) {
            if (item1 instanceof SectionItem || item2 instanceof SectionItem) return true;
            return haveSameItemContents((D) item1, (D) item2);
        }
    }

    // This class counts how many items are in a section. If the count becomes zero, the section is deleted.
    private class SectionInfo {
        private final S section;
        private final SectionItem<S> sectionItem;
        /**
         * Number of regular items currently in the section. It reaches zero only when the last one
         * is removed.
         */
        private int counter;

        private SectionInfo(@NonNull S section) {
            this.section = section;
            // One SectionItem is created per section and kept here, so remove() can pass the exact
            // object that was added.
            this.sectionItem = new SectionItem<>(section);
            this.counter = 0;
        }
    }

    // Smart-Editor that treats properly sections when they need to be deleted or added.
    private class SectionedEditorImpl implements Editor<D> {
        private final Editor<Object> superEditor;
        // Items removed and whether the list was cleared in this edit; the list itself changes
        // only at commit.
        private final List<D> removed = new ArrayList<>();
        private boolean cleared;

        private SectionedEditorImpl(Editor<Object> superEditor) {
            this.superEditor = superEditor;
        }

        @Override
        public Editor<D> add(D item) {
            S section = sectioning.getSection(item);
            SectionInfo sectionInfo = sectionMap.get(section);
            if (sectionInfo == null) {
                sectionInfo = new SectionInfo(section);
                sectionMap.put(section, sectionInfo);
                superEditor.add(sectionInfo.sectionItem);
            }
            // An item already present is only updated by the add, so it is not counted again.
            if (cleared || indexOf(item) < 0 || wasRemoved(item)) sectionInfo.counter++;
            superEditor.add(item);
            return this;
        }

        @Override
        public Editor<D> add(List<D> data) {
            // Sorts the caller's list in place. Sorting groups items of one section next to each
            // other, so the map lookup below runs only when the section changes.
            Collections.sort(data, comparator);
            SectionInfo sectionInfo = null;
            for (D item : data) {
                S section = sectioning.getSection(item);
                // sectionInfo is reused while consecutive items share a section. A new section row
                // is added before that section's first item.
                if (sectionInfo == null || !section.equals(sectionInfo.section)) {
                    sectionInfo = sectionMap.get(section);
                    if (sectionInfo == null) {
                        sectionInfo = new SectionInfo(section);
                        sectionMap.put(section, sectionInfo);
                        superEditor.add(sectionInfo.sectionItem);
                    }
                }
                sectionInfo.counter++;
                superEditor.add(item);
            }
            return this;
        }

        @Override
        public Editor<D> remove(D item) {
            S section = sectioning.getSection(item);
            SectionInfo sectionInfo = sectionMap.get(section);
            // Expects the item's section to be in sectionMap already, meaning the item was added
            // through this editor.
            sectionInfo.counter--;
            removed.add(item);
            superEditor.remove(item);
            // The regular item is removed before its section row. The map entry goes with the last
            // item, so a later add creates a fresh row.
            if (sectionInfo.counter == 0) {
                superEditor.remove(sectionInfo.sectionItem);
                sectionMap.remove(section);
            }
            return this;
        }

        @Override
        public Editor<D> remove(List<D> data) {
            Collections.sort(data, comparator);
            SectionInfo sectionInfo = null;
            // Walks the sorted list from the end. A section row is removed as soon as its counter
            // reaches zero.
            for (int i=data.size()-1; i>=0; i--) {
                D item = data.get(i);
                S section = sectioning.getSection(item);
                if (sectionInfo == null || !section.equals(sectionInfo.section)) {
                    sectionInfo = sectionMap.get(section);
                }
                sectionInfo.counter--;
                removed.add(item);
                superEditor.remove(item);
                if (sectionInfo.counter == 0) {
                    superEditor.remove(sectionInfo.sectionItem);
                    sectionMap.remove(section);
                }
            }
            return this;
        }

        @Override
        public Editor<D> replace(int position, D item) {
            // The position must hold a regular item, since the row at position is cast to D.
            remove((D) getItem(position));
            add(item);
            return this;
        }

        @Override
        public Editor<D> replaceAll(final List<D> data) {
            final List<Object> superList = filter(new Filter<Object>() {
                @Override
                public boolean test(Object item) {
                    // Only regular items missing from the new data are removed. Section rows are
                    // left to the counters in remove().
                    return !data.contains(item) && !(item instanceof SectionItem);
                }
            });
            List<D> superData = new ArrayList<>();
            for (D item : data) {
                // Items already present are skipped, so they keep their rows and section counters.
                // Only new items go through add().
                if (indexOf(item) < 0) {
                    superData.add(item);
                }
            }
            // Removal runs before addition, so a section emptied and refilled in one call gets a
            // new section row.
            remove((List) superList);
            add(superData);
            return this;
        }

        @Override
        public Editor<D> removeAll() {
            // The counters are cleared along with the rows. Otherwise later adds would find stale
            // SectionInfo entries and add no section rows.
            sectionMap.clear();
            cleared = true;
            superEditor.removeAll();
            if (heading != null) {
                // removeAll() also drops the header row, so it is put back whenever a heading is
                // configured.
                superEditor.add(new SectionItem(null));
            }
            return this;
        }

        private boolean wasRemoved(D item) {
            for (D r : removed) if (areSameItems(r, item)) return true;
            return false;
        }

        @Override
        public void commit() {
            superEditor.commit();
            removed.clear();
            cleared = false;
        }
    }

    // Dumb wrapper that implements simple data container
    private class HeadingEditorImpl implements Editor<D> {
        private final Editor<Object> superEditor;

        private HeadingEditorImpl(Editor<Object> superEditor) {
            this.superEditor = superEditor;
        }

        @Override
        public Editor<D> add(D item) {
            superEditor.add(item);
            return this;
        }

        @Override
        public Editor<D> add(List<D> data) {
            superEditor.add((List<Object>)data);
            return this;
        }

        @Override
        public Editor<D> remove(D item) {
            superEditor.remove(item);
            return this;
        }

        @Override
        public Editor<D> remove(List<D> data) {
            superEditor.remove((List<Object>)data);
            return this;
        }

        @Override
        public Editor<D> replace(int position, D item) {
            superEditor.replace(position, item);
            return this;
        }

        @Override
        public Editor<D> replaceAll(List<D> data) {
            superEditor.replaceAll((List<Object>)data);
            // The new data holds no header row, so replaceAll() drops it; it is put back as in
            // removeAll().
            superEditor.add(new SectionItem(null));
            return this;
        }

        @Override
        public Editor<D> removeAll() {
            superEditor.removeAll();
            // This editor only exists when heading is non-null. The header row is restored after
            // clearing, so position 0 stays the header.
            superEditor.add(new SectionItem(null));
            return this;
        }

        @Override
        public void commit() {
            superEditor.commit();
        }
    }

    private final Sectioning<D, S> sectioning;
    private final Heading heading;
    private final Equalizer equalizer;
    /**
     * Keyed by S through equals/hashCode. It holds an entry only for sections that currently have
     * at least one regular item.
     */
    private final Map<S, SectionInfo> sectionMap = new HashMap<>();

    // If both sectioning and heading are null - the semantics of this class
    // does not differ from {@link SortedListAdapter}.
    // The comparator shall not treat section items as items of type {@param <D>}.
    public SectionedListAdapter(@NonNull Context context, @NonNull Comparator<D> comparator, @Nullable Sectioning<D, S> sectioning, @Nullable Heading heading) {
        // Sectioning takes priority over heading. With neither, the caller's comparator is used
        // directly on the stored objects.
        super(context, Object.class, sectioning != null ? new SectioningComparator<D, S>(sectioning, comparator) : heading != null ? new HeadingComparator<>(comparator) : (Comparator) comparator);
        this.equalizer = sectioning != null ? new SectioningEqualizer() : heading != null ? new HeadingEqualizer() : new ItemEqualizer();
        this.sectioning = sectioning;
        this.heading = heading;
        if (heading != null) {
            // super.edit() is used because this class's edit() throws. The header row exists from
            // construction on.
            super.edit().add(new SectionItem(null)).commit();
        }
    }

    @Override
    protected boolean areItemsTheSame(Object item1, Object item2) {
        return equalizer.areItemsTheSame(item1, item2);
    }

    @Override
    protected boolean areItemContentsTheSame(Object item1, Object item2) {
        return equalizer.areItemContentsTheSame(item1, item2);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof SectionItem) {
            // A null-section row is only added when heading is set, and a non-null one only when
            // sectioning is set, so the dereference matches the mode.
            return ((SectionItem<S>)item).section == null ? heading.getViewType() : sectioning.getViewType();
        }
        return getItemViewType((D)item);
    }

    @Override
    protected ViewHolder<Object> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Header and section view types are checked before item types. They must differ from
        // values returned by getItemViewType(D), which defaults to 0.
        if (heading != null && viewType == heading.getViewType()) {
            return new ViewHolder<Object>(heading.onCreateHeaderView(inflater, parent)) {
                @Override
                protected void performBind(Object item) {

                }
            };
        }
        if (sectioning != null && viewType == sectioning.getViewType()) {
            return (ViewHolder)sectioning.onCreateSectionViewHolder(inflater, parent);
        }
        return (ViewHolder)onCreateItemViewHolder(inflater, parent, viewType);
    }

    protected int getItemViewType(@NonNull D item) {
        return 0;
    }

    protected abstract ViewHolder<D> onCreateItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(ViewHolder<Object> holder, int position) {
        Object item = getItem(position);
        if (item instanceof SectionItem) {
            S section = ((SectionItem<S>)item).section;
            // The header holder is never bound. A section holder receives the S value, not the
            // wrapper.
            if (section != null) holder.bind(section);
        } else {
            holder.bind(item);
        }
    }

    @Nullable
    public D getRegularItem(int position) {
        Object item = getItem(position);
        // Header and section rows return null, so callers can map a position to data without
        // seeing wrappers.
        if (item instanceof SectionItem) return null;
        return (D)item;
    }

    public int indexOfSection(final @NonNull S section) {
        Object item = filterOne(new Filter<Object>() {
            @Override
            public boolean test(Object item) {
                if (item instanceof SectionItem) {
                    S itemSection = ((SectionItem<S>) item).section;
                    // The header row never matches, because section is non-null and equals(null)
                    // is false.
                    if (section.equals(itemSection)) return true;
                }
                return false;
            }
        });
        // Returns -1 when the section has no row, i.e. when it currently has no items.
        return item != null ? indexOf(item) : -1;
    }

    @Override
    public Editor<Object> edit() {
        throw new UnsupportedOperationException();
    }

    public Editor<D> beginEdit() {
        // Returns an editor that keeps section and header rows consistent. Only the plain mode
        // hands out the superclass editor directly.
        return sectioning != null ? new SectionedEditorImpl(super.edit()) : heading != null ? new HeadingEditorImpl(super.edit()) : (Editor)super.edit();
    }

    protected abstract boolean areSameItems(@NonNull D a, @NonNull D b);

    protected abstract boolean haveSameItemContents(@NonNull D a, @NonNull D b);
}
