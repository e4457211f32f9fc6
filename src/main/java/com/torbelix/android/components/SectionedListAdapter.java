/*
 * Keeps a sorted list of data items together with synthetic section rows, so that one flat sorted
 * list in the base adapter yields grouped rows. Each row is either a data item of type D or a
 * private SectionItem wrapper. With a Sectioning, each section that has items gets one
 * SectionItem. With a Heading, a SectionItem holding null stands for a heading row at the top. The
 * comparator chosen in the constructor places wrappers before their items, and the Equalizer
 * chosen with it tells the base adapter how rows compare when diffing. Edits go through beginEdit
 * so that section rows are added and removed alongside the data.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torbelix.android.widgets.SortedListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * D is the caller's data type and S the section key; the base adapter is typed on Object because
 * it stores both D items and SectionItem rows, which is why most methods here cast.
 */
public abstract class SectionedListAdapter<D, S> extends SortedListAdapter<Object> {

    /**
     * Supplies the section key for each data item, the order of sections, and the view type and
     * holder for section rows; getSection results are used as HashMap keys, so S needs consistent
     * equals and hashCode.
     */
    public interface Sectioning<D, S> {
        S getSection(D dataItem);
        Comparator<S> getSectionComparator();
        int getViewType();
        ViewHolder<S> onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * Describes a single header row shown above all items; its holder binds nothing, so the header
     * view is static.
     */
    public interface Heading {
        int getViewType();
        View onCreateHeaderView(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * Marker row stored in the base list in place of a data item; a null section denotes the
     * heading row.
     */
    private static class SectionItem<S> {
        private final S section;

        public SectionItem(S section) {
            this.section = section;
        }
    }


    /**
     * Sectioning takes precedence over heading when choosing the comparator and equalizer. Either
     * may be null, and with both null the adapter behaves as a plain sorted list of D.
     */
    public SectionedListAdapter(
            Context context,
            Comparator<D> itemComparator,
            Sectioning<D, S> sectioning,
            Heading heading) {

        super(context, Object.class,
                (Comparator<Object>) createComparator(itemComparator, sectioning, heading));
        this.equalizer = sectioning != null ? new SectioningEqualizer() :
                heading != null ? new HeadingEqualizer() :
                        new ItemEqualizer();
        this.sectioning = sectioning;
        this.heading = heading;

        // The heading is represented by a section item without a section
        if (heading != null) {
            // Goes through super.edit() because this class's edit() throws; the editors' removeAll
            // puts this row back after clearing.
            super.edit().add(new SectionItem(null)).commit();
        }
    }


    /**
     * When both sectioning and heading are null it returns the item comparator itself, which the
     * constructor's cast treats as Comparator<Object>, so in that mode only D values are stored.
     */
    private static <D, S> Comparator<?> createComparator(
            Comparator<D> itemComparator, Sectioning<D, S> sectioning, Heading heading) {

        return sectioning != null ? new SectioningComparator<>(sectioning, itemComparator) :
                heading != null ? new HeadingComparator<>(itemComparator) : itemComparator;
    }

    /**
     * Returns null for section or heading rows, so callers can tell data rows from synthetic ones
     * by position.
     */
    @Nullable
    public D getRegularItem(int position) {
        Object item = getItem(position);
        return item instanceof SectionItem ? null : (D) item;
    }


    /**
     * Diff callbacks from the base adapter go to the Equalizer picked in the constructor, which
     * handles wrapper rows before delegating to the abstract D comparisons.
     */
    @Override
    protected boolean areItemsTheSame(Object item1, Object item2) {
        return equalizer.areItemsTheSame(item1, item2);
    }

    @Override
    protected boolean areItemContentsTheSame(Object item1, Object item2) {
        return equalizer.areItemContentsTheSame(item1, item2);
    }

    /**
     * Subclasses override this to give data rows distinct view types; these must differ from the
     * heading and section view types, because onCreateViewHolder checks those first.
     */
    protected int getItemViewType(D dataItem) { return 0; }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);

        if (item instanceof SectionItem) {
            // A null section means the heading row when a heading was passed in; otherwise the
            // row uses the section view type.
            return ((SectionItem) item).section == null && heading != null ?
                    heading.getViewType() : sectioning.getViewType();

        } else {
            return this.getItemViewType((D) item);
        }
    }

    protected abstract ViewHolder<D> onCreateItemViewHolder(
            LayoutInflater inflater, ViewGroup parent, int viewType);


    /**
     * Picks the holder by view type in the order heading, section, item; a subclass view type
     * equal to either of the first two would get the wrong holder.
     */
    @Override
    protected ViewHolder<Object> onCreateViewHolder(
            LayoutInflater inflater, ViewGroup parent, int viewType) {

        if (heading != null && viewType == heading.getViewType()) {
            // This holder ignores binding because onBindViewHolder never binds the heading row.
            return new ViewHolder<Object>(heading.onCreateHeaderView(inflater, parent)) {
                @Override
                protected void performBind(Object item) {}
            };

        } else if (sectioning != null && viewType == sectioning.getViewType()) {
            return (ViewHolder<Object>) sectioning.onCreateSectionViewHolder(inflater, parent);

        }

        return (ViewHolder<Object>) onCreateItemViewHolder(inflater, parent, viewType);
    }

    /**
     * Section rows bind the section key S rather than the wrapper, so section holders receive S;
     * the heading row, with its null section, is left unbound.
     */
    @Override
    public void onBindViewHolder(ViewHolder<Object> holder, int position) {
        Object item = getItem(position);

        if (item instanceof SectionItem) {
            Object section = ((SectionItem) item).section;
            if (section != null) {
                holder.bind(section);
            }
        } else {
            holder.bind(item);
        }
    }

    /**
     * Orders by section first, then puts a section's own row ahead of its items, then falls back
     * to the item comparator. For example, with sections A < B the order is heading, A row, A
     * items, B row, B items.
     */
    private static class SectioningComparator<D, S> implements Comparator<Object> {
        private final Comparator<S> sectionComparator;
        private final Comparator<D> itemComparator;
        private final Sectioning<D, S> sectioning;

        private SectioningComparator(Sectioning<D, S> sectioning,
                                     Comparator<D> itemComparator) {
            this.sectioning = sectioning;
            this.sectionComparator = sectioning.getSectionComparator();
            this.itemComparator = itemComparator;
        }

        @Override
        public int compare(Object o1, Object o2) {
            final boolean o1Section = o1 instanceof SectionItem;
            final boolean o2Section = o2 instanceof SectionItem;

            final Object section1 = o1Section ?
                    ((SectionItem) o1).section :
                    sectioning.getSection((D) o1);

            final Object section2 = o2Section ?
                    ((SectionItem) o2).section :
                    sectioning.getSection((D) o2);

            // Null sections sort before all others, which keeps the heading row at the top.
            if (section1 == null && section2 == null) {
                return 0;

            } else if (section1 == null) {
                return -1;

            } else if (section2 == null) {
                return 1;
            }

            int result = sectionComparator.compare((S) section1, (S) section2);
            if (result != 0) {
                return result;
            }

            // Within a section, the section item comes first
            if (o1Section && o2Section) {
                return 0;

            } else if (o1Section) {
                return -1;

            } else if (o2Section) {
                return 1;
            }

            return itemComparator.compare((D) o1, (D) o2);
        }
    }

    /**
     * Used when only a heading is set: a SectionItem sorts before every data item, and data items
     * keep the item comparator's order.
     */
    private static class HeadingComparator<D> implements Comparator<Object> {
        private final Comparator<D> itemComparator;

        private HeadingComparator(Comparator<D> itemComparator) {
            this.itemComparator = itemComparator;
        }

        @Override
        public int compare(Object o1, Object o2) {
            if (o1 instanceof SectionItem) {
                return -1;

            } else if (o2 instanceof SectionItem) {
                return 1;
            }

            return itemComparator.compare((D) o1, (D) o2);
        }
    }


    /**
     * Abstracts the identity and content checks the base adapter uses for diffing, so that wrapper
     * rows can be handled per mode.
     */
    private interface Equalizer {
        boolean areItemsTheSame(Object item1, Object item2);
        boolean areItemContentsTheSame(Object item1, Object item2);
    }

    /**
     * Subclasses define identity and content equality for data items only; the equalizers below
     * never pass a wrapper row to these.
     */
    protected abstract boolean areSameItems(D oldItem, D newItem);
    protected abstract boolean haveSameItemContents(D oldItem, D newItem);

    /**
     * Used when neither sectioning nor heading is set, so every row is a D.
     */
    private class ItemEqualizer implements Equalizer {
        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            return areSameItems((D) item1, (D) item2);
        }

        @Override
        public boolean areItemContentsTheSame(Object item1, Object item2) {
            return haveSameItemContents((D) item1, (D) item2);
        }
    }

    private class SectioningEqualizer implements Equalizer {
        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            final boolean item1Section = item1 instanceof SectionItem;
            final boolean item2Section = item2 instanceof SectionItem;

            // Two section rows are the same row when their keys are equal; two null keys, as for
            // heading rows, also match.
            if (item1Section && item2Section) {
                final S section1 = ((SectionItem<S>) item1).section;
                final S section2 = ((SectionItem<S>) item2).section;

                return  section1 == section2 ||
                        (section1 != null && section2 != null &&
                                section1.equals(section2));

            } else if (item1Section || item2Section) {
                // A wrapper row is never the same row as a data item.
                return false;
            }

            return areSameItems((D) item1, (D) item2);
        }

        /**
         * Any pair involving a wrapper reports equal contents; only pairs of data items reach
         * haveSameItemContents.
         */
        @Override
        public boolean areItemContentsTheSame(Object item1, Object item2) {
            final boolean item1Section = item1 instanceof SectionItem;
            final boolean item2Section = item2 instanceof SectionItem;

            return item1Section || item2Section ||
                    haveSameItemContents((D) item1, (D) item2);
        }
    }

    /**
     * With only a heading, any two wrapper rows are treated as the same row.
     */
    private class HeadingEqualizer implements Equalizer {
        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            final boolean item1Section = item1 instanceof SectionItem;
            final boolean item2Section = item2 instanceof SectionItem;

            if (item1Section && item2Section) {
                return true;

            } else if (item1Section || item2Section) {
                return false;
            }

            return areSameItems((D) item1, (D) item2);
        }

        @Override
        public boolean areItemContentsTheSame(Object item1, Object item2) {
            final boolean item1Section = item1 instanceof SectionItem;
            final boolean item2Section = item2 instanceof SectionItem;

            return item1Section || item2Section ||
                    haveSameItemContents((D) item1, (D) item2);
        }
    }


    @Nullable
    private final Sectioning<D, S> sectioning;
    @Nullable
    private final Heading heading;
    private final Equalizer equalizer;
    /**
     * Tracks, for each section key present in the list, its wrapper row and how many data items it
     * holds. Only SectionedEditorImpl updates it, and it must stay in step with the base list.
     */
    private final Map<S, SectionInfo> sectionMap = new HashMap<>();

    /**
     * counter is the number of data items in the section, and the section's row is removed when it
     * reaches zero. The same SectionItem instance is kept so that exactly that row can later be
     * removed from the base list.
     */
    private class SectionInfo {
        private final S section;
        private final SectionItem<S> sectionItem;
        private int counter;

        private SectionInfo(S section) {
            this.section = section;
            this.sectionItem = new SectionItem<>(section);
            this.counter = 0;
        }
    }


    /**
     * Finds the wrapper whose section equals the given key and returns its position, or -1 when
     * that section has no row. The key must not be null, since equals is called on it.
     */
    public int indexOfSection(S section) {
        Object scratch = filterOne(new Filter<Object>() {
            @Override
            public boolean test(Object item) {
                if (item instanceof SectionItem) {
                    Object itemSection = ((SectionItem) item).section;
                    return section.equals(itemSection);

                } else {
                    return false;
                }
            }
        });

        return scratch != null ? indexOf(scratch) : -1;
    }


    /**
     * Blocks the base editor so that edits cannot bypass the wrapper bookkeeping; beginEdit is
     * used instead.
     */
    @Override
    public Editor<Object> edit() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns an editor over D that matches the constructor's mode; without sectioning or heading,
     * the base editor is cast and used directly.
     */
    public Editor<D> beginEdit() {
        return sectioning != null ? new SectionedEditorImpl(super.edit()) :
                heading != null ? new HeadingEditorImpl(super.edit()) : (Editor<D>) super.edit();
    }

    /**
     * Passes edits straight through, since the heading comparator keeps the heading row first;
     * only removeAll needs care, putting the heading row back after clearing.
     */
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
        public Editor<D> add(List<D> items) {
            superEditor.add((List<Object>) items);
            return this;
        }

        @Override
        public Editor<D> remove(D item) {
            superEditor.remove(item);
            return this;
        }

        @Override
        public Editor<D> remove(List<D> items) {
            superEditor.remove((List<Object>) items);
            return this;
        }

        @Override
        public Editor<D> replace(int index, D item) {
            superEditor.replace(index, item);
            return this;
        }

        @Override
        public Editor<D> replaceAll(List<D> items) {
            superEditor.replaceAll((List<Object>) items);
            return this;
        }

        @Override
        public Editor<D> removeAll() {
            superEditor.removeAll();
            superEditor.add(new SectionItem<>(null));
            return this;
        }

        @Override
        public void commit() {
            superEditor.commit();
        }
    }

    /**
     * Keeps one section row per section that has items: adding the first item of a section adds
     * its row, and removing the last item removes it.
     */
    private class SectionedEditorImpl implements Editor<D> {

        private final Editor<Object> superEditor;

        private SectionedEditorImpl(Editor<Object> superEditor) {
            this.superEditor = superEditor;
        }

        /**
         * Example: adding an item in a new section X adds X's row, sets its counter to 1 and then
         * adds the item; a second X item only raises the counter to 2.
         */
        @Override
        public Editor<D> add(D item) {
            S section = sectioning.getSection(item);
            SectionInfo sectionInfo = sectionMap.get(section);

            if (sectionInfo == null) {
                sectionInfo = new SectionInfo(section);
                sectionMap.put(section, sectionInfo);

                superEditor.add(sectionInfo.sectionItem);
            }

            sectionInfo.counter++;

            superEditor.add(item);
            return this;
        }

        /**
         * The item's section must already be in sectionMap; its counter falls, and the section row
         * goes when the count reaches zero.
         */
        @Override
        public Editor<D> remove(D item) {
            S section = sectioning.getSection(item);
            SectionInfo sectionInfo = sectionMap.get(section);

            sectionInfo.counter--;

            superEditor.remove(item);

            // Drop the section item together with the last item of its section
            if (sectionInfo.counter == 0) {
                superEditor.remove(sectionInfo.sectionItem);
                sectionMap.remove(section);
            }

            return this;
        }

        /**
         * Sorts the caller's list in place with comparator so that items of one section arrive
         * together; sectionInfo is then looked up again only when the section changes between
         * consecutive items, and equals is called on each item's section.
         */
        @Override
        public Editor<D> add(List<D> items) {
            Collections.sort(items, comparator);
            SectionInfo sectionInfo = null;

            for (D item : items) {
                S section = sectioning.getSection(item);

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

        /**
         * Walks the sorted list from the end, updating counts and removing each section row as
         * soon as its last listed item brings the count to zero.
         */
        @Override
        public Editor<D> remove(List<D> items) {
            Collections.sort(items, comparator);
            SectionInfo sectionInfo = null;

            for (int i = items.size() - 1; i >= 0; i--) {
                D item = items.get(i);
                S section = sectioning.getSection(item);

                if (sectionInfo == null || !section.equals(sectionInfo.section)) {
                    sectionInfo = sectionMap.get(section);
                }

                sectionInfo.counter--;

                superEditor.remove(item);

                if (sectionInfo.counter == 0) {
                    superEditor.remove(sectionInfo.sectionItem);
                    sectionMap.remove(section);
                }
            }

            return this;
        }

        /**
         * Removes the row currently at index and adds the new item, so that both section counts
         * stay correct; index must point to a data row, since that row is cast to D.
         */
        @Override
        public Editor<D> replace(int index, D item) {
            remove((D) getItem(index));
            add(item);
            return this;
        }

        /**
         * Computes a difference: data rows absent from items are removed, items not yet in the
         * list are added, and items already present are kept. Section rows are skipped in the scan
         * and follow from the counts.
         */
        @Override
        public Editor<D> replaceAll(List<D> items) {
            List<Object> itemsToRemove = filter(new Filter<Object>() {
                @Override
                public boolean test(Object item) {
                    return !items.contains(item) && !(item instanceof SectionItem);
                }
            });

            List<D> itemsToAdd = new ArrayList<>();

            for (D item : items) {
                if (indexOf(item) < 0) {
                    itemsToAdd.add(item);
                }
            }

            remove((List<D>) (List<?>) itemsToRemove);
            add(itemsToAdd);

            return this;
        }

        /**
         * Clears all counts along with the rows, and restores the heading row when a heading was
         * given, as the constructor does.
         */
        @Override
        public Editor<D> removeAll() {
            sectionMap.clear();
            superEditor.removeAll();

            if (heading != null) {
                superEditor.add(new SectionItem<>(null));
            }

            return this;
        }

        @Override
        public void commit() {
            superEditor.commit();
        }
    }
}
