/*
 * Shows the saved never-save entries in a searchable list and lets each entry be deleted with an
 * undo window. init loads every entry into the neverSaves field and the adapter. onQueryTextChange
 * filters that field into the adapter, so the field always holds the full set while the adapter
 * may show only a subset. A deletion takes the entry out of both right away, but writes to the
 * database only later, through doRemoveNeverSave. That happens when its snackbar times out or is
 * swiped, when another deletion starts, or on pause. Because removeNeverSave commits any earlier
 * deletion first, at most one deletion is pending at a time, held in neverSaveToRemove.
 */
package com.torbelix.android;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import com.torbelix.android.components.TentaDialogFragment;
import com.torbelix.android.components.bookmark.NeverSaveAdapter;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.NeverSave;
import com.torbelix.android.data.NeverSaveDataSource;

import java.util.ArrayList;
import java.util.List;

public class NeverSaveActivity extends TentaActivity implements SearchView.OnQueryTextListener, NeverSaveAdapter.NeverSaveClickListener
{
	/**
	 * Written in onSaveInstanceState, read back in init, then applied in onCreateOptionsMenu.
	 */
	private static final String KEY_SEARCH = "NSA.Search";

	private ArrayList<NeverSave> neverSaves = new ArrayList<>();
	private RecyclerView neverSaveRecyclerView;
	private NeverSaveAdapter neverSaveAdapter;
	/**
	 * The deletion shown but not yet written to the database; null when none is pending. The undo
	 * and dismissal callbacks compare it by identity with their own entry.
	 */
	private NeverSave neverSaveToRemove;
	private SearchView search;
	/**
	 * Held because the SearchView only exists after onCreateOptionsMenu, which runs after init.
	 */
	private CharSequence searchSavedQuery;


	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_neversave;
	}

	@Override
	public boolean mustValidate()
	{
		return true;
	}

	@Override
	public void init(Bundle savedInstanceState)
	{
		Toolbar myToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Create the recycler view
		neverSaveRecyclerView = this.findViewById(R.id.list);

		// Create data elements
		NeverSave header = NeverSave.createHeader();

		// Create the adapter
		neverSaveAdapter = new NeverSaveAdapter(this, NeverSaveAdapter.CREATIONTIME_COMPARATOR);
		neverSaveAdapter.setEditable(true);
		neverSaveAdapter.setNeverSaveListener(this);
		neverSaveAdapter.setHeader(header);
		neverSaveRecyclerView.setAdapter(neverSaveAdapter);

		// neverSaves holds only data entries. The header goes to the adapter alone, so filter
		// never sees it.
		neverSaves = NeverSaveDataSource.getNeverSaves(new DBContext(this, null));

		// Send data to adapter
		neverSaveAdapter.edit().add(header).add(neverSaves).commit();

		// Restore search data if present
		if (savedInstanceState != null) {
			this.searchSavedQuery = savedInstanceState.getCharSequence(KEY_SEARCH);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores null when the search is collapsed or the menu was never created, so nothing is
		// restored later.
		outState.putCharSequence(KEY_SEARCH, search != null && !search.isIconified() ? search.getQuery().toString() : null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_neversave, menu);

		search = (SearchView) menu.findItem(R.id.action_search).getActionView();
		search.setQueryHint(getString(R.string.search));
		search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search.setMaxWidth(Integer.MAX_VALUE);
		search.setOnQueryTextListener(this);

		// Optionally restore search query
		if (this.searchSavedQuery != null) {
			search.setIconified(false);
			search.setQuery(this.searchSavedQuery, false);
			// Cleared so that a later menu rebuild does not apply the old query again.
			this.searchSavedQuery = null;
		}

		return true;
	}

	@Override
	public void onClick(View v)
	{
		// Does nothing
	}

	@Override
	public void onBackPressed()
	{
		// Listen for search and react on back to dismiss it
		if (search != null && !search.isIconified()) {
			// While the search is open, back collapses it instead of leaving the screen.
			search.onActionViewCollapsed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause()
	{
		// Perform the pending delete, if any
		doRemoveNeverSave();
		super.onPause();
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// do nothing as we intercept on text change
		return false;
	}

	@Override
	public boolean onQueryTextChange(String query)
	{
		// Filters the full neverSaves list rather than the adapter contents, so a shorter query
		// brings back entries that a longer one hid. An empty query matches every entry.
		List<NeverSave> filteredList = filter(neverSaves, query);
		neverSaveAdapter.edit().replaceAll(filteredList).commit();
		neverSaveRecyclerView.scrollToPosition(0);
		return true;
	}

	private static List<NeverSave> filter(ArrayList<NeverSave> neverSaves, String query)
	{
		query = query.toLowerCase();
		final List<NeverSave> filteredList = new ArrayList<>();

		for (NeverSave neverSave : neverSaves) {
			// Title and domain are joined with no separator, so a match can span both. For
			// example, title "News" and domain "example.org" give "newsexample.org", which the
			// query "SEXA" matches once lowercased.
			final String text = (neverSave.getTitle() + neverSave.getDomain()).toLowerCase();
			if (text.contains(query)) {
				filteredList.add(neverSave);
			}
		}
		return filteredList;
	}

	private void removeNeverSave(NeverSave neverSave)
	{
		// Finish previous deletion if any
		doRemoveNeverSave();

		// Remove visually the item
		neverSaves.remove(neverSave);
		// The entry leaves both the full list and the adapter, so it also disappears from any
		// later filter result until undo.
		neverSaveAdapter.edit().remove(neverSave).commit();

		// Save it in case of undo
		neverSaveToRemove = neverSave;

		// Create a snackbar with undo
		final Snackbar snackbar = Snackbar.make(neverSaveRecyclerView, getString(R.string.msg_deleted, neverSave.getDomain()), Snackbar.LENGTH_LONG);
		snackbar.setAction(R.string.undo, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// A deletion already committed, e.g. on pause, is not restored
				if (neverSaveToRemove != neverSave) {
					return;
				}
				// Restore the element
				neverSaves.add(neverSave);
				neverSaveAdapter.edit().add(neverSave).commit();
				neverSaveToRemove = null;
			}
		});

		// Listen for the dismissal of the snackbar to finish the deletion
		snackbar.addCallback(new Snackbar.Callback() {
			@Override
			public void onDismissed(Snackbar snackbar, int event)
			{
				super.onDismissed(snackbar, event);
				// Only the undo tap keeps the entry. Timeout or swipe commit the delete while it is
				// still pending; one replaced by another snackbar was already committed then.
				if (event != DISMISS_EVENT_ACTION && neverSaveToRemove == neverSave) {
					doRemoveNeverSave();
				}
			}
		});

		// Show the snackbar
		snackbar.show();
	}

	/**
	 * Clearing the field after the write turns any later call into a no-op, so pause and snackbar
	 * dismissal cannot delete the same entry twice.
	 */
	private void doRemoveNeverSave()
	{
		if (neverSaveToRemove != null) {
			NeverSaveDataSource.removeData(new DBContext(this, null), neverSaveToRemove);
			neverSaveToRemove = null;
		}
	}

	@Override
	public void onNeversaveMenuClicked(final NeverSave neverSave, final View forView)
	{
		// The popup is built and shown from the view's message queue rather than directly inside
		// the adapter callback.
		forView.post(new Runnable() {
			public void run()
			{
				final PopupMenu popup = new PopupMenu(NeverSaveActivity.this, forView);
				popup.getMenuInflater().inflate(R.menu.neversave_popup, popup.getMenu());
				popup.setOnMenuItemClickListener(new NeverSaveMenuListener(neverSave));
				popup.show();
			}
		});
	}

	@Override
	public void onNeverSaveClicked(NeverSave neverSave)
	{
		// Tapping an entry only shows an information dialog; it does not open or change the entry.
		TentaDialogFragment
			.newInstance(null, 0, R.string.ns_clickdialog_title, R.string.ns_clickdialog_message, false, R.string.got_it, 0)
			.show(getSupportFragmentManager(), "nsClickDialog");
	}

	private final class NeverSaveMenuListener implements PopupMenu.OnMenuItemClickListener
	{
		private final NeverSave neverSave;

		private NeverSaveMenuListener(NeverSave neverSave)
		{
			this.neverSave = neverSave;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item)
		{
			final int itemId = item.getItemId();
			// Other popup items are still reported as handled but do nothing.
			if (itemId == R.id.menu_delete) {
				removeNeverSave(neverSave);
			}
			return true;
		}
	}
}
