/*
 * Shows a navigation history that the caller passes in the launching intent as a parcelable
 * History. The user can filter it, add or remove bookmarks, and pick an entry. A pick is returned
 * to the caller as an action plus the entry's id and URL, and the activity finishes.
 * getHistoryFromWebView is the static helper that builds such a History from a web view, marking
 * entries whose URL is already bookmarked. The search text survives recreation through saved state
 * and is reapplied once the options menu creates the search view.
 */
package com.torbelix.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.torbelix.android.components.history.History;
import com.torbelix.android.components.history.HistoryAdapter;
import com.torbelix.android.components.history.HistoryEntry;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.xwalk.refactor.XWalkNavigationHistory;
import com.torbelix.xwalk.refactor.XWalkNavigationItem;
import com.torbelix.xwalk.refactor.XWalkView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * History activity.
 *
 */

@SuppressWarnings("ConstantConditions")
public class HistoryActivity extends TentaActivity
        implements
        HistoryAdapter.Callback,
        SearchView.OnQueryTextListener {

    //
    // Constants: Keys
    //

    public static final String KEY_HISTORY = "HA.History";

    /**
     * Saved-state key for the search text. Null is stored when the search view is collapsed.
     */
    public static final String KEY_SEARCH = "Ha.Search";
    public static final String KEY_URL = "HA.Url";

    /**
     * Result extras. KEY_ACTION holds one of the ACTION_ constants, with KEY_ID and KEY_URL from
     * the chosen entry.
     */
    public static final String KEY_ACTION = "Ha.Action";
    public static final String KEY_ID = "Ha.Id";

    //
    // Constants: Actions
    //

    public static final String ACTION_OPEN = "Ha.Action.Open";
    public static final String ACTION_OPEN_NEWTAB = "Ha.Action.OpenNewTab";
    /**
     * Reports the entry's site back to the caller; nothing is removed here.
     */
    public static final String ACTION_NUKE = "Ha.Action.Nuke";

    //
    // Components
    //

    private HistoryAdapter adapter;

    // Search Bar
    private SearchView search;
    /**
     * Restored in init but applied in onCreateOptionsMenu, because the search view exists only
     * after the menu is inflated. It is cleared once used.
     */
    private CharSequence searchSavedQuery;

    //
    // ==========================================================================================
    // OVERRIDDEN METHODS: TENTA ACTIVITY
    // ==========================================================================================
    //

    @Override // TentaActivity
    public void init(Bundle savedInstanceState) {

        // Single Action Bar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Back button
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter
        adapter = new HistoryAdapter(this, getHistory());
        // The adapter starts with the full history from the intent, and searching later replaces
        // its contents.
        adapter.setCallback(this);

        // Get a hold of the RecyclerView and set the adapter
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // Restore the saved search query
        if (savedInstanceState != null)
            searchSavedQuery = savedInstanceState.getCharSequence(KEY_SEARCH);
    }

    @Override // TentaActivity
    protected int getLayoutResource() {

        return R.layout.activity_history;
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override // Activity
    public boolean onCreateOptionsMenu(Menu menu) {

        // Let's do the menu
        getMenuInflater().inflate(R.menu.menu_history, menu);

        // Search component
        search = (SearchView) menu.findItem(R.id.action_search).getActionView();

        search.setQueryHint(getString(R.string.search));
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Removes the width cap so the expanded field can fill the toolbar.
        search.setMaxWidth(Integer.MAX_VALUE);
        search.setOnQueryTextListener(this);

        // Query from state?
        if (searchSavedQuery != null) {

            // Expands first, then restores the text without submitting it. The text change still
            // runs onQueryTextChange, which refilters the list.
            search.setIconified(false);
            search.setQuery(searchSavedQuery, false);
            searchSavedQuery = null;
        }

        return true;
    }

    @Override // Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A collapsed or not yet created search stores null, so recreation does not re-expand it.
        outState.putCharSequence(KEY_SEARCH, search == null || search.isIconified() ? null : search.getQuery().toString());
    }

    @Override // Activity
    public void onBackPressed() {

        // If Search is expanded -> collapse; else finish
        if (search != null && !search.isIconified())
            search.onActionViewCollapsed();
        else
            super.onBackPressed();
    }

    @Override // OnClickListener
    public void onClick(View view) {
    }

    //
    // ==========================================================================================
    // INTERFACE: SearchView.OnQueryTextListener
    // ==========================================================================================
    //

    @Override // OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView default, since filtering already runs on
        // every change.
        return false;
    }

    /**
     * Filters the full intent history on each change, not the current list, so deleting characters
     * widens the results again. Title and URL are joined with "$" so a match cannot span their
     * boundary: title "ab", URL "cd" and needle "bc" give "ab$cd", which is no match. An empty
     * needle keeps every entry.
     */
    @Override // OnQueryTextListener
    public boolean onQueryTextChange(String newText) {

        // Match case-insensitively
        String needle = newText.toLowerCase();

        // The slate and the haystack
        List<HistoryEntry> slate = new ArrayList<>();
        List<HistoryEntry> haystack = getHistory().getEntries();

        // Add haystack entries that contain the needle
        for (HistoryEntry entry : haystack)
            if ((entry.getTitle() + "$" + entry.getUrl()).toLowerCase().contains(needle))
                slate.add(entry);

        // Adapter, tear everything out, add the slate
        adapter.replaceAll(slate);

        // Query has been handled
        return true;
    }

    //
    // ==========================================================================================
    // INSTANCE METHODS
    // ==========================================================================================
    //

    /**
     * Retrieves the {@link History} instance.
     */
    private History getHistory() {

        // Reads the parcel from the intent on each call; a missing extra gives null.
        return this.getIntent().getParcelableExtra(KEY_HISTORY);
    }

    //
    // ==========================================================================================
    // INTERFACE: HistoryAdapter.Callback
    // ==========================================================================================
    //

    @Override // HistoryAdapter.Callback
    public void openEntry(@NonNull HistoryEntry entry) {
        finishWithAction(ACTION_OPEN, entry);
    }

    @Override // HistoryAdapter.Callback
    public void openEntryInNewTab(@NonNull HistoryEntry entry) {
        finishWithAction(ACTION_OPEN_NEWTAB, entry);
    }

    @Override // HistoryAdapter.Callback
    public void addEntryBookmark(@NonNull HistoryEntry entry) {

        try {
            // The bookmark is built with id 0 and the current time. Only a non-null insert result
            // sets the entry's bookmark id, and an UninitializedException leaves the entry
            // unchanged.
            Bookmark bookmark = new Bookmark(0, entry.getTitle(), entry.getUrl(), null, System.currentTimeMillis());
            if ((bookmark = BookmarkDataSource.insertData(new DBContext(this, null), bookmark)) != null)
                entry.setBookmarkId(bookmark.getId());

        } catch (UninitializedException e) {
        }
    }

    @Override // HistoryAdapter.Callback
    public void removeEntryBookmark(@NonNull HistoryEntry entry) {

        // The entry is reset to 0 only when removal succeeds, so its bookmark state follows
        // storage.
        if (BookmarkDataSource.removeData(new DBContext(this, null), ITentaData.Type.BOOKMARK, entry.getBookmarkId())) {
            entry.setBookmarkId(0);
        }
    }

    @Override // HistoryAdapter.Callback
    public void nukeEntrySite(@NonNull HistoryEntry entry) {
        finishWithAction(ACTION_NUKE, entry);
    }

    /**
     * Returns the chosen action and entry to the caller and finishes.
     */
    private void finishWithAction(@NonNull String action, @NonNull HistoryEntry entry) {

        // Build intent, set result and finish
        Intent intent = new Intent();
        // For entries built by getHistoryFromWebView, the id is the entry's index in navigation
        // history.
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_ID, entry.getId());
        intent.putExtra(KEY_URL, entry.getUrl());

        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Builds a {@link History} object from a {@link XWalkView}
     */
    public static History getHistoryFromWebView(@NonNull XWalkView view) {

        // Retrieve the bookmarks map
        Map<String, Bookmark> bookmarksMap = BookmarkDataSource.getBookmarksMap(new DBContext(view.getContext(), null));

        // Will build the history out of the navigation history
        XWalkNavigationHistory nHistory = view.getNavigationHistory();

        // Bookmarks are read once into a map keyed by URL, then matched per entry by exact URL.
        List<HistoryEntry> entries = new ArrayList<>(nHistory.size());

        HistoryEntry entry;
        Bookmark bookmark;

        XWalkNavigationItem item;

        // Run through the history
        for (int i = 0; i < nHistory.size(); i++) {

            item = nHistory.getItemAt(i);

            // Index i becomes the entry id.
            entry = new HistoryEntry(i, item.getUrl(),item.getTitle());

            // Check bookmark
            bookmark = bookmarksMap.get(entry.getUrl());

            if (bookmark != null)
                entry.setBookmarkId(bookmark.getId());

            entries.add(entry);
        }

        // The web view's current index is passed along, so History can tell which entry is active.
        return new History(entries, nHistory.getCurrentIndex());
    }
}
