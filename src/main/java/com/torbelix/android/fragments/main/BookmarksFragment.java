package com.torbelix.android.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.torbelix.android.R;
import com.torbelix.android.fragments.main.bookmark.BookmarkAdapter;
import com.torbelix.android.fragments.main.bookmark.GoToFolderDialog;
import com.torbelix.android.fragments.main.bookmark.OpenInZoneDialog;
import com.torbelix.android.repo.main.BookmarkBridge;
import com.torbelix.android.repo.main.CardsBridge;
import com.torbelix.android.repo.main.ZoneBridge;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.Zone;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.vault.FileInfo;
import com.torbelix.android.vault.FileManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class BookmarksFragment extends AMainFragment implements
        SearchView.OnQueryTextListener,
        BookmarkAdapter.BookmarkClickListener,
        OpenInZoneDialog.Callback,
        GoToFolderDialog.Callback {

    /**
     * Public so callers can refer to this key, which the fragment itself never reads.
     */
    public static final String KEY_PICKER = "BA.Picker";

    @SuppressWarnings("SpellCheckingInspection")
    private static final String GPROP_SECTIONING = "bookmark.sectioning";

    // Dialog tags
    private static final String DLG_OPEN_IN_ZONE        = "Ba.Dlg.OpenInZone";
    private static final String DLG_GO_TO_FOLDER        = "Ba.Dlg.GoToFolder";

    // Savedstate keys fragments
    private static final String KEY_SECTIONING          = "Ba.Sectioning";
    private static final String KEY_SEARCH              = "BA.Search";

    // Data store
    private List<BookmarkModel> bookmarks = new ArrayList<>();

    private BookmarkAdapter<?> bookmarkAdapter;
    private RecyclerView bookmarkRecycler;
    private SearchView search;
    private CharSequence searchSavedQuery;
    private boolean picker;
    private Zone zone;
    private BookmarkSectioning bookmarkSectioning;
    /**
     * Bookmark already hidden from the list whose delete waits for its undo snackbar to be
     * dismissed or for another removal to start; null when no delete is pending.
     */
    private BookmarkModel bookmarkToRemove;

    public BookmarksFragment() {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BookmarksFragmentArgs args = BookmarksFragmentArgs.fromBundle(requireArguments());

        // zone is set only when the live data emits, so it stays null until the first emission,
        // and a missing zone is rejected there rather than here.
        ZoneBridge.loadZoneChanges(args.getZoneId())
                .observe(getViewLifecycleOwner(), zoneModel -> {
                    zone = zoneModel;
                    if (zone == null) {
                        throw new IllegalArgumentException("BookmarksActivity started without a zone being provided!");
                    }
                });

        // Must be set before setupToolbar and setupBookmarkAdapter, which read it for the title
        // and for the adapter's editable flag.
        picker = args.getPicker();

        // Setup Toolbar
        setupToolbar(view.findViewById(R.id.toolbar));

        // Setup add button
        ((FloatingActionButton) view.findViewById(R.id.btn_addbookmark))
                .setOnClickListener(v -> openEditor(null));

        // Restore saved state
        BookmarkSectioning sectioning;
        // Dialogs recreated by the child fragment manager hold no reference to this new fragment
        // instance, so the callback is attached again; without it their selections would reach no
        // listener.
        if (savedInstanceState != null) {
            Fragment fr;
            FragmentManager fmgr = getChildFragmentManager();

            // Restore listener for dialog (OpenInZone)
            if (null != (fr = fmgr.findFragmentByTag(DLG_OPEN_IN_ZONE))) {
                ((OpenInZoneDialog)fr).setCallback(this);
            }

            // Restore listener for dialog (GoToFolder)
            if (null != (fr = fmgr.findFragmentByTag(DLG_GO_TO_FOLDER))) {
                ((GoToFolderDialog)fr).setCallback(this);
            }

            // Setup search query
            searchSavedQuery = savedInstanceState.getCharSequence(KEY_SEARCH);

            // Setup sectioning
            sectioning = BookmarkSectioning
                    .values()[savedInstanceState.getInt(KEY_SECTIONING, BookmarkSectioning.TITLE.ordinal())];
        }
        else {
            // A fresh start uses the sectioning last stored in Globals, or TITLE if none was
            // stored; saved state takes precedence on recreation.
            sectioning = BookmarkSectioning
                    .values()[Globals.getInt(GPROP_SECTIONING, BookmarkSectioning.TITLE.ordinal())];
        }

        // Setup recycler view
        bookmarkRecycler = view.findViewById(R.id.list);
        // Must run before the bookmark observer is registered, because fillBookmarkAdapter uses
        // the adapter created here.
        setupBookmarkAdapter(sectioning);

        // Register a observer to the bookmark loading
        BookmarkBridge.loadBookmarks()
                .observe(getViewLifecycleOwner(), bookmarkModels -> {
                    bookmarks = bookmarkModels;
                    fillBookmarkAdapter();
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // A query is kept only while the search view is expanded; null means it is restored
        // collapsed.
        outState.putCharSequence(KEY_SEARCH,
                search == null || search.isIconified() ? null : search.getQuery().toString());

        // Stored as an ordinal; setupBookmarkAdapter has already set this during onViewCreated.
        outState.putInt(KEY_SECTIONING, bookmarkSectioning.ordinal());
    }

    /**
     * Builds a new adapter for the sectioning and records the choice; callers fill it afterwards
     * through fillBookmarkAdapter.
     */
    private void setupBookmarkAdapter(BookmarkSectioning sectioning) {
        bookmarkSectioning = sectioning;

        final Context ctx = requireContext();
        switch (bookmarkSectioning) {
            case TITLE:
                bookmarkAdapter = new BookmarkAdapter.ByTitle(ctx);
                break;

            case DOMAIN:
                bookmarkAdapter = new BookmarkAdapter.ByDomain(ctx);
                break;

            case FOLDER:
                bookmarkAdapter = new BookmarkAdapter.ByFolder(ctx);
                break;

            case TYPE:
                bookmarkAdapter = new BookmarkAdapter.ByType(ctx);
                break;

            // Only reachable if a constant is added to BookmarkSectioning without a case here.
            default:
                throw new RuntimeException("Unhandled sectioning: " + bookmarkSectioning);
        }
        bookmarkAdapter.setEditable(!picker);
        bookmarkAdapter.setBookmarkListener(this);
        bookmarkRecycler.swapAdapter(bookmarkAdapter, false);
    }

    /**
     * Rebuilds the list under the new sectioning and persists it, so the next fresh open starts
     * with the same choice.
     */
    private void switchBookmarkAdapter(BookmarkSectioning sectioning) {
        setupBookmarkAdapter(sectioning);
        fillBookmarkAdapter();

        // Save property to global store
        Globals.set(GPROP_SECTIONING, sectioning.ordinal());
    }

    /**
     * Clears and reloads the list, filtered by any shown search query, in one edit, so no stale
     * entries survive a reload.
     */
    private void fillBookmarkAdapter() {
        bookmarkAdapter.beginEdit()
                .removeAll()
                .add(search == null || search.isIconified()
                        ? bookmarks : filter(bookmarks, search.getQuery().toString()))
                .commit();
    }

    private void setupToolbar(MaterialToolbar toolbar) {
        // Setup navigation handler
        toolbar.setNavigationOnClickListener(v -> popBackStack());

        // Setup title
        toolbar.setTitle(picker ? R.string.add_favorite_bookmark : R.string.bookmarks);

        // Inflate menu
        toolbar.inflateMenu(R.menu.menu_bookmarks);

        // Setup search facility
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        search = (SearchView) item.getActionView();
        search.setQueryHint(getString(R.string.search));
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Lets the expanded search view take the whole toolbar width instead of the default cap.
        search.setMaxWidth(Integer.MAX_VALUE);
        search.setOnQueryTextListener(this);
        // The restored query is applied once and then cleared, so a later toolbar setup does not
        // apply it again.
        if (searchSavedQuery != null) {
            search.setIconified(false);
            search.setQuery(searchSavedQuery, false);
            searchSavedQuery = null;
        }

        // Setup listener
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.action_sectioning_by_title) {
            switchBookmarkAdapter(BookmarkSectioning.TITLE);
        }
        else if (itemId == R.id.action_sectioning_by_domain) {
            switchBookmarkAdapter(BookmarkSectioning.DOMAIN);
        }
        else if (itemId == R.id.action_sectioning_by_folder) {
            switchBookmarkAdapter(BookmarkSectioning.FOLDER);
        }
        else if (itemId == R.id.action_goto_folder) {
            openGoToFolder();
        }
        else if (itemId == R.id.action_deleteall) {
            BookmarkBridge.deleteAllBookmarks();
        }
        // Export bookmarks
        else if (itemId == R.id.action_bookmark_export) {
            exportBookmarks();
            return true;
        }
        // Import bookmarks
        else if (itemId == R.id.action_bookmark_import) {
            selectFileToImport();
            return true;
        }

        // Every branch except export and import ends here, including unrecognised ids.
        bookmarkRecycler.scrollToPosition(0);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Commits any pending delete when leaving, since the undo snackbar can no longer be acted
        // on afterwards.
        doRemoveBookmark();
        super.onPause();
    }

    // SearchView.OnQueryTextListener
    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters the full list, so deleting characters from the query brings back earlier
        // matches.
        List<BookmarkModel> filtered = filter(bookmarks, newText);
        bookmarkAdapter.beginEdit()
                .replaceAll(filtered)
                .commit();
        bookmarkRecycler.scrollToPosition(0);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Filters the specified list of bookmarks
    private static List<BookmarkModel> filter(List<BookmarkModel> bookmarks, String pattern) {
        pattern = pattern.toLowerCase();
        List<BookmarkModel> filtered = new ArrayList<>();
        for (BookmarkModel bookmark : bookmarks) {
            final String composite = (bookmark.getTitle() + "$" + bookmark.getUrl()).toLowerCase();
            if (composite.contains(pattern)) {
                filtered.add(bookmark);
            }
        }
        return filtered;
    }

    // Initiate go to folder operation.
    private void openGoToFolder() {
        GoToFolderDialog.newInstance(this).show(getChildFragmentManager(), DLG_GO_TO_FOLDER);
    }

    // GoToFolderDialog.Callback implementation
    // Executes a scroll to the specified folder
    @Override public void goToFolder(long folderId) {
        // Switch to sectioning by folder
        switchBookmarkAdapter(BookmarkSectioning.FOLDER);
        // indexOfCategory gives -1 for an unknown folder, and then nothing scrolls. The cast holds
        // because the switch above just installed a ByFolder adapter.
        int pos = ((BookmarkAdapter.ByFolder)bookmarkAdapter).indexOfCategory(folderId);
        if (pos != -1) {
            ((LinearLayoutManager)bookmarkRecycler.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        }
    }

    // Sets up and displays the given zone in the browser view
    private void openBrowser(@Nullable BookmarkModel bookmark, @Nullable Zone... targetZone) {
        // Bookmarks without a URL to open are ignored.
        if (bookmark == null || bookmark.getBrowserUrl() == null || bookmark.getBrowserUrl().isEmpty()) {
            return;
        }
        // The first zone passed wins; with none, this fragment's own zone is used.
        Zone zone = targetZone != null && targetZone.length != 0 ? targetZone[0] : this.zone;

        getMainContentViewModel().proposeContent(zone.getId(), bookmark.getBrowserUrl());
        // Returns to the main destination and keeps it on the back stack.
        popBackStack(R.id.nav_main, false);
    }

    // BookmarkAdapter.BookmarkClickListener implementation
    @Override
    public void onBookmarkClicked(BookmarkModel bookmark) {
        if (picker) {
            // In picker mode the speed dial insert is started and the fragment leaves at once,
            // without waiting for its result.
            CardsBridge.insertSpeedDial(bookmark).onFirst(cardModelFuture -> {
            });
            popBackStack();
        }
        else {
            openBrowser(bookmark);
        }
    }

    // BookmarkAdapter.BookmarkClickListener implementation
    @Override
    public void onBookmarkMenuClicked(BookmarkModel bookmark, View v) {
        v.post(() -> {
            Context context = new ContextThemeWrapper(requireContext(), R.style.TentaTheme_Overlay_PopupTheme);
            PopupMenu popup = new PopupMenu(context, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.bookmark_popup, popup.getMenu());
            popup.setOnMenuItemClickListener(new BookmarkMenuListener(bookmark));
            popup.show();
        });
    }

    private final class BookmarkMenuListener implements PopupMenu.OnMenuItemClickListener {
        private final BookmarkModel bookmark;

        private BookmarkMenuListener(BookmarkModel bookmark) {
            this.bookmark = bookmark;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_openin) {
                openBookmarkInZone(bookmark);
            }
            else if (itemId == R.id.menu_delete) {
                removeBookmark(bookmark);
            }
            else if (itemId == R.id.menu_edit) {
                openEditor(bookmark);
            }
            return true;
        }
    }

    // Removes the specified bookmark from the adapter.
    private void removeBookmark(BookmarkModel bookmark) {
        // Only one delete can be pending, so the earlier one is committed first; otherwise that
        // bookmark would stay hidden but never be deleted.
        doRemoveBookmark();

        // Delete from adapter list
        bookmarkAdapter.beginEdit().remove(bookmark).commit();
        bookmarks.remove(bookmark);

        // Save to be removed
        bookmarkToRemove = bookmark;

        // Show the snackbar allowing undo
        Snackbar snackbar = Snackbar.make(
                bookmarkRecycler,
                getString(R.string.msg_deleted, bookmark.getTitle()),
                Snackbar.LENGTH_LONG);

        // Setup callback for undo delete
        snackbar.setAction(R.string.undo, v -> {
            // A deletion already committed, e.g. on pause, is not restored
            if (bookmarkToRemove != bookmark) {
                return;
            }
            BookmarkModel _bookmark = bookmark;
            // Reinsert bookmark
            bookmarkAdapter.beginEdit().add(_bookmark).commit();
            bookmarks.add(_bookmark);
            // Reset the bookmark to remove
            bookmarkToRemove = null;
        });

        // Callback to be invoked when the Snackbar disappears.
        snackbar.addCallback(new Snackbar.Callback() {
            /**
             * @implNote
             * For this case, we always know when the snackbar is dismissed and it is not
             * when an UNDO action has been performed, we can safely invoke the actual delete of
             * the bookmark.
             *
             * @param snackbar The snackbar which has been dismissed.
             * @param event The event why the snackbar has been dismissed.
             */
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // DISMISS_EVENT_ACTION means undo was pressed and the pending bookmark has already
                // been cleared; any other dismissal commits the delete while it is still pending.
                if (event != DISMISS_EVENT_ACTION && bookmarkToRemove == bookmark) {
                    doRemoveBookmark();
                }
            }
        });

        // Show snackbar
        snackbar.show();
    }

    /**
     * Clears the pending bookmark after deleting it, so repeated calls delete it only once.
     */
    private void doRemoveBookmark() {
        if (bookmarkToRemove != null) {
            BookmarkBridge.deleteBookmark(bookmarkToRemove.getId());
            bookmarkToRemove = null;
        }
    }

    // Opens the bookmark editor
    private void openEditor(BookmarkModel bookmark) {
        BookmarksFragmentDirections.ActionBookmarksToBookmarkeditor action =
                BookmarksFragmentDirections.actionBookmarksToBookmarkeditor();
        // A null bookmark opens the editor without one, as the add button does.
        action.setBookmark(bookmark);
        navigate(action);
    }

    // Opens a bookmark in a specified zone.
    private void openBookmarkInZone(BookmarkModel bookmark) {
        OpenInZoneDialog.newInstance(bookmark, this).show(getChildFragmentManager(), DLG_OPEN_IN_ZONE);
    }

    // OpenInZoneDialog.Callback implementation
    @Override
    public void onOpenInZoneSelected(BookmarkModel bookmark, Zone targetZone) {
        openBrowser(bookmark, targetZone);
    }

    /**
     * Export the set of bookmarks to a html file.
     */
    private void exportBookmarks() {
        getString(R.string.bookmarks_html_header);

        // Collect to a dt string
        final StringBuilder b = new StringBuilder();
        for (BookmarkModel bookmark : bookmarks) {
            try {
                if (bookmark != null) {
                    // Creation time goes from milliseconds to seconds, e.g. 1700000000000 becomes
                    // "1700000000". A bookmark that throws while formatting is skipped and the
                    // rest are still appended.
                    b.append(getString(
                            R.string.bookmark_html_dt,
                            bookmark.getBrowserUrl(),
                            Integer.toString((int) (bookmark.getCreationTime().getTime() / 1000L)),
                            bookmark.getCategoryName(),
                            bookmark.getTitle()));
                }
            }
            catch (Exception e) {
                // Parse error
            }
        }

        // No bookmarks, just return
        if (b.length() <= 0) {
            return;
        }

        // Do the final formatting
        getString(R.string.bookmark_html_dl, b.toString());

        // Show status
        Toast.makeText(requireContext(), R.string.uc, Toast.LENGTH_SHORT)
                .show();
        //TODO: Invoke FileManager to handle the saving operation
    }

    /**
     * Select a html file with bookmarks to be imported
     */
    private void selectFileToImport() {
        Toast.makeText(requireContext(), R.string.uc, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Imports bookmarks elements from a file.
     * @param fileSystem The filesystem, probably should be existing upon return from selectFileToImport
     * @param fileInfo The FileInfo of the file, path to the markup file.
     */
    private void importBookmarks(FileManager.FileSystem fileSystem, FileInfo fileInfo) {
        final Context context = requireContext();
        try {
            InputStream is = FileManager.getFor(context, fileSystem).read(fileInfo);
            // An unreadable file ends the import without any message.
            if (is == null) {
                return;
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new InputStreamReader(is));
            // Doctype declarations are not processed, and namespace prefixes stay part of tag
            // names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            List<BookmarkModel> newBookmarks = new ArrayList<>();
            int eventType = parser.getEventType();
            //TODO: Parse tags with 'dt' with subtag 'a'.
            // If previous line contains a 'dt' tag with subtag 'h3', it may be either category or 'folder'

            Toast.makeText(requireContext(), R.string.uc, Toast.LENGTH_SHORT)
                    .show();
        }
        catch (Exception e) {
            // Parse error
        }
    }

    // MainFragment implementation
    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_bookmarks;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_bookmarks;
    }

    @Override
    protected int getThemeResource() {
        return R.style.TentaTheme_DarkActionBar;
    }

    /**
     * These ordinals are stored in saved state and in Globals, so reordering or inserting
     * constants changes what stored values mean; appending keeps them valid.
     */
    private enum BookmarkSectioning {
        TITLE,
        DOMAIN,
        FOLDER,
        TYPE
    }
}
