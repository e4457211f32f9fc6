package com.torbelix.android.components.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * A {@link SortedListAdapter} that can group its items into sections, each shown under a section
 * header, and can keep a single heading entry on top of the list.
 *
 * @param <D> The type of domain object the adapter uses.
 * @param <S> the type of section in case sectioning is used.
 */
public abstract class SectionedListAdapter<D, S>
		extends SortedListAdapter<Object> {

	/**
	 * Chosen once in the constructor: sectioning takes priority over heading, and the default
	 * applies when neither is set.
	 */
	@NonNull public final ItemCallback                               callback;
	/**
	 * Maps each section to its header and item count. A key is present only while its header is in
	 * the list and its count is above zero. Sections must have equals and hashCode that agree.
	 */
	@NonNull public final HashMap<S, SectionState<S>>                sectionHeaders =
			new HashMap<>();
	// groups items into sections, each shown under a section header
	@Nullable public final Sectioning<D, S> sectioning;
	// optional heading entry kept on top of the list
	public final           Heading                                   heading;

	public SectionedListAdapter(
			@NonNull final Context context,
			@NonNull final Comparator<D> comparator,
			@Nullable final Sectioning<D, S> sectioning,
			@Nullable final Heading heading) {

		// The comparator comes from a static helper because instance fields cannot be used before
		// super() returns.
		super(context, Object.class, comparatorFor(comparator, sectioning, heading));

		this.callback = sectioning != null ? new SectionCallback() : heading != null ? new HeadingCallback() : new
				DefaultCallback();
		this.sectioning = sectioning;
		this.heading = heading;

		// Goes through super.edit(), because this class's edit() always throws. The heading is a
		// header with a null section, and the comparators put it first.
		if (heading != null) super.edit()
				.add(new SectionHeader(null))
				.commit();
	}

	/**
	 * Return a comparator depending on what features are used
	 */
	@NonNull
	private static <D, S> Comparator<Object> comparatorFor(
			@NonNull final Comparator<D> comparator, @Nullable final Sectioning<D, S> sectioning,
			@Nullable final Heading heading) {

		if (sectioning != null) return (Comparator<Object>) new SectionComparator(sectioning,
				comparator);
		else if (heading != null) return (Comparator<Object>) new HeadingComparator<>(comparator);
		else return (Comparator<Object>) comparator;
	}

	/**
	 * Return true if the two items represent the same object or false if they are different.
	 *
	 * @param item1 The first item to check.
	 * @param item2 The second item to check.
	 * @return Return true if the two items represent the same object or false if they are different.
	 */
	public abstract boolean isSameItem(@NonNull D item1, @NonNull D item2);

	/**
	 * Implement this method to create the view holder for a regular item of the given view type.
	 *
	 * @param inflater A {@link LayoutInflater} to inflate the view with.
	 * @param parent   The parent the created {@link SortedListAdapter.ViewHolder} eventually gets
	 *                 attached to.
	 * @param viewType View type for which a view holder has to be returned.
	 * @return a {@link SortedListAdapter.ViewHolder} for the requested viewType.
	 */
	public abstract SortedListAdapter.ViewHolder<D> onCreateItemViewHolder(
			@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent, int viewType);

	/**
	 * Implement this method to tell whether two items have the same content.
	 *
	 * @param item1 The first item to check.
	 * @param item2 The second item to check.
	 * @return true if the contents are the same or false if those are visually different.
	 */
	public abstract boolean isSameContent(@NonNull D item1, @NonNull D item2);

	/**
	 * Implement this method to inform the adapter about view types of your items.
	 * <p>
	 * Defaults to 0.
	 *
	 * @param item the item at the given position.
	 * @return the view type of the item.
	 */
	@SuppressWarnings("SameReturnValue") public int getItemViewType(@SuppressWarnings("unused") @NonNull D item) {return 0;}

	/**
	 * This method returns a {@link SortedListAdapter.Editor} for the regular items of this adapter.
	 * Section headers and the heading entry are kept up to date by the returned editor.
	 *
	 * @return The editor which can be used to edit this adapters content.
	 */
	public SortedListAdapter.Editor<D> beginEdit() {
		// Callers must edit through here so that section headers, counts and the heading stay in
		// step with the items.
		return sectioning != null
		       ? new SectionEditor(super.edit())
		       : heading != null
		         ? new HeadingEditor(super.edit())
		         : (SortedListAdapter.Editor<D>) super.edit();
	}

	/**
	 * Blocked so that raw edits cannot add or remove headers behind the section bookkeeping.
	 */
	@Override public SortedListAdapter.Editor<Object> edit() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final SortedListAdapter.ViewHolder<Object> createViewHolder(
			final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
		// The heading view type is checked first. Heading and section view types must differ from
		// every item view type, or items get the wrong holder.
		if (heading != null && viewType == heading.getViewType())
			return new HeadingViewHolder(heading.onCreateHeaderView(inflater, parent));
		if (sectioning != null && viewType == sectioning.getViewType())
			return (SortedListAdapter.ViewHolder<Object>) sectioning.onCreateSectionViewHolder(inflater, parent);
		return (SortedListAdapter.ViewHolder<Object>) onCreateItemViewHolder(inflater, parent, viewType);
	}

	@SuppressWarnings("ComparatorNotSerializable")
	public static final class SectionComparator<D, S>
			implements Comparator<Object> {

		private final Sectioning<D, S> sectioning;
		private final Comparator<D>    itemComparator;
		private final Comparator<S>    sectionComparator;

		public SectionComparator(
				@NonNull final Sectioning<D, S> sectioning,
				@NonNull final Comparator<D> itemComparator) {

			this.sectioning = sectioning;
			this.sectionComparator = sectioning.getSectionComparator();
			this.itemComparator = itemComparator;
		}

		/**
		 * Orders by section, then puts a header before the items of its own section, then orders
		 * items with the item comparator. getSection must not return null, so a null section can
		 * only be the heading, which sorts first.
		 */
		@Override
		public final int compare(@NonNull Object obj1, @NonNull Object obj2) {
			boolean header1 = obj1 instanceof SectionHeader;
			boolean header2 = obj2 instanceof SectionHeader;
			@SuppressWarnings("unchecked") final S section1 = header1
			                                                  ? ((SectionHeader<S>) obj1).section
			                                                  : sectioning.getSection((D) obj1);
			@SuppressWarnings("unchecked") final S section2 = header2
			                                                  ? ((SectionHeader<S>) obj2).section
			                                                  : sectioning.getSection((D) obj2);

			// A null section means the heading entry, which sorts before everything else.
			if (section1 == null && section2 == null) return 0;
			else if (section1 == null) return -1;
			else if (section2 == null) return 1;

			int sectionResult = this.sectionComparator.compare(section1, section2);
			if (sectionResult != 0) return sectionResult;
			else if (header1 && header2) return 0;
			else if (header1) return -1;
			else if (header2) return 1;
			else {
				@SuppressWarnings("unchecked") final int itemResult = itemComparator.compare(((D) obj1), ((D) obj2));
				return itemResult;
			}
		}
	}

	/**
	 * Keeps the heading entry before all items; items are ordered by the wrapped comparator.
	 */
	@SuppressWarnings("ComparatorNotSerializable")
	public static final class HeadingComparator<D>
			implements Comparator<Object> {

		private final Comparator<D> comparator;

		public HeadingComparator(Comparator<D> comparator) {this.comparator = comparator;}

		/**
		 * Assumes at most one header, the heading. Any header compares as smaller, even against
		 * another header.
		 */
		@Override public int compare(@NonNull final Object obj1, @NonNull final Object obj2) {
			if (obj1 instanceof SectionHeader) return -1;
			else if (obj2 instanceof SectionHeader) return 1;
			else {
				@SuppressWarnings("unchecked") final int itemResult = comparator.compare(((D) obj1), ((D) obj2));
				return itemResult;
			}
		}
	}

	@Override
	public final boolean itemsMatch(@Nullable final Object item1, @NonNull final Object item2) {
		return callback.areItemsTheSame(item1, item2);
	}

	@Override
	public final boolean contentsMatch(@Nullable final Object item1, @NonNull final Object item2) {
		return callback.areContentsTheSame(item1, item2);
	}

	/**
	 * A header with a null section is the heading entry; any other header is a section header.
	 */
	@Override public int getItemViewType(final int position) {
		Object obj = getItem(position);
		if (obj instanceof SectionHeader) {
			// Reached only when a heading was given, because only the heading uses a null section.
			if (((SectionHeader) obj).section == null) return heading.getViewType();
			else return sectioning == null ? 1 : sectioning.getViewType();
		}

		@SuppressWarnings("unchecked") @NonNull final D item = (D) obj;

		return getItemViewType(item);
	}

	/**
	 * Binds the item at the given position. The heading entry binds nothing, a section header binds
	 * its section.
	 *
	 * @param holder   The {@link SortedListAdapter.ViewHolder} to bind the item to.
	 * @param position The position of the item.
	 */
	@Override public void onBindViewHolder(final SortedListAdapter.ViewHolder<Object> holder, final int position) {
		final Object obj = getItem(position);
		if (obj instanceof SectionHeader) {
			final S section = ((SectionHeader<S>) obj).section;
			// The heading entry has no section, so its holder is never bound.
			if (section != null) holder.bind(section);
		}
		else {
			@SuppressWarnings("unchecked") final D item = (D) obj;
			holder.bind(item);
		}
	}

	/**
	 * This method returns the regular item at a given position.
	 *
	 * @param position The position of the item to return.
	 * @return the item at a given position or {@code null} if position is a header.
	 */
	@Nullable public D getRegularItem(final int position) {
		Object obj = getItem(position);
		return obj instanceof SectionHeader ? null : (D) obj;
	}

	public static final class SectionHeader<S> {

		@Nullable public final S section;

		public SectionHeader(@Nullable S section) {this.section = section;}
	}

	public interface Sectioning<D, S> {
		@NonNull
		S getSection(@NonNull D item);

		@NonNull
		SortedListAdapter.ViewHolder<S> onCreateSectionViewHolder(@NonNull LayoutInflater inflater,
		                                                          @NonNull ViewGroup parent);

		int getViewType();

		@NonNull
		Comparator<S> getSectionComparator();
	}

	public interface Heading {

		/**
		 * Return the view shown as the heading entry of the list.
		 */
		@NonNull
		View onCreateHeaderView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

		/**
		 * Return an unique viewType to use
		 */
		int getViewType();
	}

	public int indexOfSection(@NonNull S section) {
		final SectionFilter filter = new SectionFilter(section);
		Object found = filterOne(filter);
		return found != null ? indexOf(found) : -1;
	}

	public final class SectionEditor
			implements SortedListAdapter.Editor<D> {

		private final SortedListAdapter.Editor<Object> editor;
		// Items removed and whether the list was cleared in this edit; the list itself changes only
		// at commit.
		private final List<D> removed = new ArrayList<>();
		private boolean cleared;

		public SectionEditor(final SortedListAdapter.Editor<Object> editor) {
			this.editor = editor;
		}

		/**
		 * The first item of a section also adds that section's header. The count tracks how many
		 * items the section holds.
		 */
		@Override public final SortedListAdapter.Editor<D> add(D item) {
			if (sectioning == null) return this;

			final S section = sectioning.getSection(item);
			SectionState<S> state = sectionHeaders.get(section);

			if (state == null) {
				state = new SectionState<>(section);
				sectionHeaders.put(section, state);
				editor.add(state.header);
			}

			// increment item count for section, unless the item is already present and stays
			if (cleared || indexOf(item) < 0 || wasRemoved(item)) ++state.count;
			// now add to editor
			editor.add(item);
			return this;
		}

		@Override
		public final SortedListAdapter.Editor<D> remove(D item) {
			// Removing an item whose section is not tracked does nothing and leaves the count
			// unchanged.
			if (sectioning == null) return this;

			final S section = sectioning.getSection(item);
			final SectionState<S> sectionState = sectionHeaders.get(section);
			if (sectionState == null) return this;

			// first update count/local elements
			--sectionState.count;
			removed.add(item);
			// reflect change to editor
			editor.remove(item);

			// The header and map entry go away with the last item, so empty sections never show a
			// header.
			if (sectionState.count == 0) {
				editor.remove(sectionState.header);
				sectionHeaders.remove(section);
			}
			return this;
		}

		@Override public final SortedListAdapter.Editor<D> removeAll() {
			sectionHeaders.clear();
			cleared = true;
			editor.removeAll();
			// Clearing also drops the heading entry, so it is added back here.
			if (heading != null) editor.add(new SectionHeader(null));
			return this;
		}

		@Override public final SortedListAdapter.Editor<D> replace(final int index, final D item) {
			// The index must point to a regular item; the item there is removed with full section
			// bookkeeping.
			this.remove((D) getItem(index));
			this.add(item);
			return this;
		}

		@Override public final SortedListAdapter.Editor<D> replaceAll(final List<D> items) {
			// Removes current items missing from the new list and adds new items not yet present.
			// Items in both lists stay, so their section counts are unchanged.
			final var removeFilter = new ReplaceFilter(items);
			final List<D> itemsToRemove = (List<D>) filter(removeFilter);
			final var itemsToAdd = new ArrayList<D>();
			for (D item : items) if (indexOf(item) < 0) itemsToAdd.add(item);
			this.remove(itemsToRemove);
			this.add(itemsToAdd);
			return this;
		}

		@Override public final SortedListAdapter.Editor<D> add(final List<D> items) {
			if (sectioning == null) return this;

			//ensure sorted by section to group sections together
			Collections.sort(items, comparator);

			SectionState<S> sectionState = null;
			for (D item : items) {
				final S section = sectioning.getSection(item);
				if (sectionState == null || !section.equals(sectionState.section)) {
					// section was changed
					sectionState = sectionHeaders.get(section);

					if (sectionState == null) {
						sectionState = new SectionState<>(section);
						sectionHeaders.put(section, sectionState);
						editor.add(sectionState.header);
					}
				}

				++sectionState.count;
				editor.add(item);
			}
			return this;
		}

		@Override public final SortedListAdapter.Editor<D> remove(final List<D> items) {
			if (sectioning == null) return this;

			// ensure sorted by section to group sections together
			Collections.sort(items, comparator);

			SectionState<S> sectionState = null;
			// Walks the sorted list backwards and refreshes the section state only when the
			// section changes.
			for (int pos = items.size(); --pos >= 0; ) {
				final D item = items.get(pos);
				final S section = sectioning.getSection(item);
				if (sectionState == null || !section.equals(sectionState.section))
					sectionState = sectionHeaders.get(section);
				// Items of untracked sections are skipped, not removed.
				if (sectionState == null) continue;

				// update count/local elements
				--sectionState.count;
				removed.add(item);
				// now propagate to editor
				editor.remove(item);

				if (sectionState.count == 0) {
					editor.remove(sectionState.header);
					sectionHeaders.remove(section);
				}
			}

			return this;
		}

		private boolean wasRemoved(final D item) {
			for (D r : removed) if (isSameItem(r, item)) return true;
			return false;
		}

		@Override public final void commit() {
			editor.commit();
			removed.clear();
			cleared = false;
		}
	}

	/**
	 * Header and count for one section; count is how many of the section's items are in the
	 * adapter.
	 */
	public static final class SectionState<S> {

		public final S             section;
		public final SectionHeader<S> header;

		public int count;

		public SectionState(Object section) {
			//noinspection unchecked
			this.section = (S) section;
			this.header = new SectionHeader(section);
			this.count = 0;
		}

		public SectionState() {
			throw null;
		}
	}

	public interface ItemCallback {

		boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2);

		boolean areContentsTheSame(@NonNull Object item1, @NonNull Object item2);
	}

	public final class DefaultCallback
			implements ItemCallback {

		DefaultCallback() {

		}

		@Override
		public final boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
			//noinspection unchecked
			return isSameItem((D) item1, (D) item2);
		}

		@Override
		public final boolean areContentsTheSame(@NonNull Object item1, @NonNull Object item2) {
			//noinspection unchecked
			return isSameContent((D) item1, (D) item2);
		}
	}

	public final class HeadingCallback
			implements ItemCallback {

		HeadingCallback() {}

		@Override
		public final boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
			boolean header1 = item1 instanceof SectionHeader;
			boolean header2 = item2 instanceof SectionHeader;

			if (header1 && header2) return true;
			else if (header1 || header2) return false;
			else {
				//noinspection unchecked
				return isSameItem((D) item1, (D) item2);
			}
		}

		@Override
		public final boolean areContentsTheSame(@NonNull Object item1, @NonNull Object item2) {
			boolean header1 = item1 instanceof SectionHeader;
			boolean header2 = item2 instanceof SectionHeader;

			// Headers have no content to compare, so they never trigger a content change.
			if (header1 || header2) return true;

			//noinspection unchecked
			return isSameContent((D) item1, (D) item2);
		}
	}

	public final class SectionCallback
			implements ItemCallback {

		SectionCallback() {

		}

		@Override
		public final boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
			boolean header1 = item1 instanceof SectionHeader;
			boolean header2 = item2 instanceof SectionHeader;

			// Headers match when their sections are equal, and two null sections both mean the
			// heading entry.
			if (header1 && header2) {
				S section1 = (S) ((SectionHeader) item1).section;
				S section2 = (S) ((SectionHeader) item2).section;
				if (section1 == section2) return true;
				return section1 != null && section2 != null && section1.equals(section2);
			}
			else if (header1 || header2) return false;
			//noinspection unchecked
			return isSameItem((D) item1, (D) item2);
		}

		@Override
		public final boolean areContentsTheSame(@NonNull Object item1, @NonNull Object item2) {
			boolean header1 = item1 instanceof SectionHeader;
			boolean header2 = item2 instanceof SectionHeader;

			if (header1 || header2) return true;

			//noinspection unchecked
			return isSameContent((D) item1, (D) item2);
		}
	}

	public final class HeadingEditor implements Editor<D> {

		private final Editor<Object> editor;
		public HeadingEditor(Editor editor){
			this.editor = editor;
		}

		@Override public final Editor<D> add(final D item) {
			editor.add(item);
			return this;
		}

		@Override public final Editor<D> remove(final D item) {
			editor.remove(item);
			return this;
		}

		/**
		 * The underlying removeAll also removes the heading, so it is added back.
		 */
		@Override public final Editor<D> removeAll() {
			editor.removeAll();
			editor.add(new SectionHeader(null));
			return this;
		}

		@Override public final Editor<D> replace( final int index,  final D item) {
			editor.replace(index, item);
			return this;
		}

		@Override public final Editor<D> replaceAll( final List<D> items) {
			editor.replaceAll((List<Object>) items);
			return this;
		}

		@Override public final Editor<D> add( final List<D> items) {
			editor.add((List<Object>) items);
			return this;
		}

		@Override public final Editor<D> remove( final List<D> items) {
			editor.remove((List<Object>) items);
			return this;
		}

		@Override public final void commit() {
			editor.commit();
		}

	}
}
