/*
 * Shows the stored bookmarks in a list that can be searched and grouped four ways, and opens,
 * edits, deletes, imports and exports them. It loads every bookmark into an in-memory list and
 * rebuilds the adapter from it. Edits, imports and deletions write to the database inside named
 * transactions, locked on the shared SQLite helper. A deletion first hides the bookmark and keeps
 * it pending behind an undo snackbar, and it reaches the database only when the snackbar closes,
 * another deletion starts or the activity pauses. In picker mode, tapping a bookmark attaches it
 * to the speed dial from the launching intent and returns that speed dial as the result.
 */
package com.torbelix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import com.torbelix.android.components.SaveToDialog;
import com.torbelix.android.components.bookmark.BookmarkAdapter;
import com.torbelix.android.components.bookmark.GoToFolderDialog;
import com.torbelix.android.components.bookmark.OpenInZoneDialog;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.Category;
import com.torbelix.android.data.CategoryDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.SpeedDial;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BookmarksActivity extends TentaActivity
		implements android.support.v7.widget.SearchView.OnQueryTextListener,
				BookmarkAdapter.BookmarkClickListener,
				OpenInZoneDialog.Callback,
				GoToFolderDialog.Callback {

	/**
	 * Fragment tags for the two dialogs; init looks them up by these tags after a recreation.
	 */
	private static final String DLG_GO_TO_FOLDER = "Ba.Dlg.GoToFolder";
	private static final String DLG_OPEN_IN_ZONE = "Ba.Dlg.OpenInZone";

	/**
	 * Intent extra that turns on picker mode; it is public so that launchers can set it.
	 */
	public static final String KEY_PICKER = "BA.Picker";
	private static final String KEY_SEARCH = "BA.Search";
	private static final String KEY_SECTIONING = "Ba.Sectioning";

	private static final String GPROP_SECTIONING = "bookmark.sectioning";

	private RecyclerView bookmarkRecycler;
	private android.support.v7.widget.SearchView search;
	/**
	 * Query saved across a recreation, kept until the search view exists in onCreateOptionsMenu
	 * and then cleared.
	 */
	private CharSequence searchSavedQuery;

	private BookmarkAdapter<?> bookmarkAdapter;
	private BookmarkSectioning bookmarkSectioning;
	/**
	 * Full unfiltered bookmark list; the adapter shows either all of it or the subset that matches
	 * the search.
	 */
	private ArrayList<Bookmark> bookmarks = new ArrayList<>();

	/**
	 * Bookmark that is deleted on screen but still in the database while its undo snackbar is
	 * pending; null when none is pending.
	 */
	private Bookmark bookmarkToRemove;
	private Zone zone;
	private boolean picker;

	@Override
	public void init(Bundle savedInstanceState) {

		// The zone is required because openBrowser falls back to it when no zone is chosen.
		zone = getIntent().getParcelableExtra("tenta.zone");
		if (zone == null) {
			throw new IllegalArgumentException("BookmarksActivity started without a zone being provided!");
		}

		picker = getIntent().getBooleanExtra(KEY_PICKER, false);

		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Picker mode only selects a bookmark, so the title changes and editing is turned off
		// later in setupBookmarkAdapter.
		setTitle(picker ? R.string.add_favorite_bookmark : R.string.bookmarks);

		FloatingActionButton addBookmarkBtn = (FloatingActionButton)findViewById(R.id.btn_addbookmark);
		addBookmarkBtn.setOnClickListener(this);

		// The fragment manager restores open dialogs on recreation, but this activity must attach
		// itself again as their callback.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			Fragment dialog = fm.findFragmentByTag(DLG_OPEN_IN_ZONE);
			if (dialog != null) {
				((OpenInZoneDialog)dialog).setCallback(this);
			}
			dialog = fm.findFragmentByTag(DLG_GO_TO_FOLDER);
			if (dialog != null) {
				((GoToFolderDialog)dialog).setCallback(this);
			}

			searchSavedQuery = savedInstanceState.getCharSequence(KEY_SEARCH);
		}

		BookmarkSectioning sectioning;
		// Saved instance state takes precedence over the stored preference. Both hold enum
		// ordinals, so reordering BookmarkSectioning changes what stored values mean.
		if (savedInstanceState != null) {
			int ordinal = savedInstanceState.getInt(KEY_SECTIONING, BookmarkSectioning.TITLE.ordinal());
			sectioning = BookmarkSectioning.values()[ordinal];
		}
		else {
			int prefOrdinal = GlobalProps.getInt(this, GPROP_SECTIONING, BookmarkSectioning.TITLE.ordinal());
			sectioning = BookmarkSectioning.values()[prefOrdinal];
		}

		bookmarkRecycler = (RecyclerView)findViewById(R.id.list);
		setupBookmarkAdapter(sectioning);

		// The adapter is built before the data is loaded; fillBookmarkAdapter needs both.
		bookmarks = BookmarkDataSource.getBookmarks(new DBContext(this, null));
		fillBookmarkAdapter();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		CharSequence searchVal = null;
		// The query is saved only while the search field is expanded; otherwise null is stored,
		// and after a recreation the field stays collapsed.
		if (search != null && !search.isIconified()) {
			searchVal = search.getQuery().toString();
		}
		outState.putCharSequence(KEY_SEARCH, searchVal);
		outState.putInt(KEY_SECTIONING, bookmarkSectioning.ordinal());
	}

	/**
	 * Creates a new adapter for the chosen grouping and swaps it into the recycler. The adapter
	 * starts empty, so callers must fill it afterwards, as switchBookmarkAdapter and init do.
	 */
	private void setupBookmarkAdapter(@NonNull BookmarkSectioning sectioning) {
		bookmarkSectioning = sectioning;
		switch (bookmarkSectioning) {
			case TITLE:
				bookmarkAdapter = new BookmarkAdapter.ByTitle(this);
				break;
			case DOMAIN:
				bookmarkAdapter = new BookmarkAdapter.ByDomain(this);
				break;
			case FOLDER:
				bookmarkAdapter = new BookmarkAdapter.ByFolder(this);
				break;
			case TYPE:
				bookmarkAdapter = new BookmarkAdapter.ByType(this);
				break;
			default:
				throw new RuntimeException("Unhandled sectioning: " + sectioning);
		}

		bookmarkAdapter.setEditable(!picker);
		bookmarkAdapter.setBookmarkListener(this);
		bookmarkRecycler.swapAdapter(bookmarkAdapter, false);
	}

	/**
	 * Unlike setupBookmarkAdapter, this also stores the choice as the preference that init reads
	 * on a fresh start.
	 */
	private void switchBookmarkAdapter(@NonNull BookmarkSectioning sectioning) {
		setupBookmarkAdapter(sectioning);
		fillBookmarkAdapter();
		GlobalProps.put(this, GPROP_SECTIONING, sectioning.ordinal());
	}

	/**
	 * Clears the adapter and refills it. If the search view is not created yet or is collapsed, it
	 * shows every bookmark; otherwise it shows only those matching the current query.
	 */
	private void fillBookmarkAdapter() {
		bookmarkAdapter.beginEdit()
				.removeAll()
				.add(search == null || search.isIconified()
						? bookmarks : filter(bookmarks, search.getQuery().toString()))
				.commit();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_bookmarks;
	}

	@Override
	public boolean mustValidate() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_bookmarks, menu);

		MenuItem mi = menu.findItem(R.id.action_search);
		search = (android.support.v7.widget.SearchView)mi.getActionView();
		search.setQueryHint(getString(R.string.search));
		search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search.setMaxWidth(Integer.MAX_VALUE);

		search.setOnQueryTextListener(this);
		// Restores the saved query only once; clearing it keeps a later menu rebuild from
		// expanding the search again. Passing false sets the text without submitting it.
		if (searchSavedQuery != null) {
			search.setIconified(false);
			search.setQuery(searchSavedQuery, false);
			searchSavedQuery = null;
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cases that end in break (go to folder and the grouping changes) fall through to the
		// scroll to the top and the superclass call below. Import, export and the never-save list
		// return at once.
		switch (item.getItemId()) {
			case R.id.action_goto_folder:
				openGoToFolder();
				break;
			case R.id.action_sectioning_by_title:
				switchBookmarkAdapter(BookmarkSectioning.TITLE);
				break;
			case R.id.action_sectioning_by_domain:
				switchBookmarkAdapter(BookmarkSectioning.DOMAIN);
				break;
			case R.id.action_sectioning_by_type:
				switchBookmarkAdapter(BookmarkSectioning.TYPE);
				break;
			case R.id.action_sectioning_by_folder:
				switchBookmarkAdapter(BookmarkSectioning.FOLDER);
				break;
			case R.id.action_bookmark_import:
				selectFileToImport();
				return true;
			case R.id.action_bookmark_export:
				exportBookmarks();
				return true;
			case R.id.action_never_save_list:
				startActivity(new Intent(this, NeverSaveActivity.class));
				return true;
		}

		bookmarkRecycler.scrollToPosition(0);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// The first back press only collapses an open search field.
		if (search != null && !search.isIconified()) {
			search.onActionViewCollapsed();
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Commits any deletion still pending undo, so it is not lost when the user leaves the
		// screen.
		doRemoveBookmark();
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_addbookmark:
				try {
					// A new bookmark has id 0. The result handler for request 515 treats an id of
					// 0 or less as an insert.
					openEditor(new Bookmark(0, "", "", null, System.currentTimeMillis()));
					break;
				}
				catch(Exception ex) {
					break;
				}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters the full list again on every keystroke rather than narrowing the current result,
		// so deleting characters widens the match again.
		List<Bookmark> newBookmarks = filter(bookmarks, newText);
		bookmarkAdapter.beginEdit().replaceAll(newBookmarks).commit();
		bookmarkRecycler.scrollToPosition(0);
		return true;
	}

	private static List<Bookmark> filter(ArrayList<Bookmark> bookmarks, String query) {
		query = query.toLowerCase();
		ArrayList<Bookmark> filteredBookmarks = new ArrayList<Bookmark>();
		String toCompare;
		for (Bookmark bookmark : bookmarks) {
			toCompare = bookmark.getTitle() + '$' + bookmark.getUrl();
			if (toCompare.toLowerCase().contains(query)) {
				filteredBookmarks.add(bookmark);
			}
		}
		return filteredBookmarks;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 515 comes from openEditor, and request 1104 from selectFileToImport.
		switch (requestCode) {
			case 515:
				if (data != null && data.hasExtra("tenta.bookmark") && data.hasExtra("tenta.bookmark.position")) {
					// Sets the class loader so the bundle can unparcel Bookmark and Category from
					// the extras.
					data.setExtrasClassLoader(Bookmark.class.getClassLoader());
					Bookmark bm = data.getParcelableExtra("tenta.bookmark");
					if (bm == null) {
						break;
					}
					int pos = data.getIntExtra("tenta.bookmark.position", -1);
					boolean toDelete = data.getBooleanExtra("tenta.bookmark.remove", false);
					Category oldCat = data.getParcelableExtra("tenta.bookmark.oldcategory");
					// Locks the shared helper instance so this transaction does not interleave
					// with other database work that locks the same object.
					synchronized (SqLiteHelper.getInstance(this)) {
						DBContext dbCtx = new DBContext(this, "editBookmark");
						boolean dbTranRes = false;
						try {
							// A category id of 0 or less means the category has not been stored
							// yet, so it is inserted first and the bookmark is pointed at the
							// stored copy.
							if (bm.getCategory().getId() <= 0) {
								Category cat = bm.getCategory();
								cat = ATentaDataSource.insertData(dbCtx, cat);
								bm.setCategory(null, cat);
							}
							// No adapter position or no stored id means a new bookmark. It is
							// inserted only if it is not marked for deletion and both its title
							// and URL are non-empty.
							if (pos < 0 || bm.getId() <= 0) {
								if (!toDelete && !bm.getTitle().isEmpty() && !bm.getUrl().isEmpty()) {
									Bookmark newBm = ATentaDataSource.insertData(dbCtx, bm);
									bookmarkAdapter.beginEdit().add(newBm).commit();
									bookmarks.add(newBm);
								}
							} else {
								if (toDelete) {
									// A deletion goes through the undo snackbar instead of writing
									// to the database here.
									removeBookmark(bm);
								} else {
									ATentaDataSource.updateData(dbCtx, bm);
									// Moving a bookmark can leave its old category empty, so that
									// category is removed when nothing else uses it.
									if (oldCat != null && oldCat.getId() != bm.getCategory().getId()) {
										// Category was changed...
										CategoryDataSource.removeIfEmpty(dbCtx, oldCat);
									}
									bookmarkAdapter.beginEdit().replace(pos, bm).commit();
									// Drops the list entry equal to bm and appends the edited
									// instance, so later searches see the new values.
									bookmarks.remove(bm);
									bookmarks.add(bm);
								}
							}
							// Set only when every step has finished, so a thrown exception ends
							// the transaction with a false result.
							dbTranRes = true;
						}
						finally {
							ATentaDataSource.endTransaction(dbCtx.transactionName, dbTranRes);
						}
					}
				}
				break;
			case 1104:
				if (data == null) {
					break;
				}
				int fs = data.getIntExtra("AMF.Pick.Result.FileSystem", 0);
				// The file system arrives as an ordinal, and 0 is used when the extra is missing.
				FileManager.FileSystem fileSystem = FileManager.FileSystem.values()[fs];
				FileInfo selectedFile = (FileInfo)data.getParcelableExtra("AMF.Pick.Result.FileInfo");
				if (selectedFile != null) {
					importBookmarks(fileSystem, selectedFile);
				}
				break;
		}
	}

	private void openGoToFolder() {
		GoToFolderDialog.newInstance(this).show(getSupportFragmentManager(), DLG_GO_TO_FOLDER);
	}

	@Override // GoToFolderDialog.Callback
	public void goToFolder(int categoryId) {
		// Always switches to folder grouping first, which makes the cast to ByFolder below valid.
		switchBookmarkAdapter(BookmarkSectioning.FOLDER);
		BookmarkAdapter.ByFolder folderAdapter = (BookmarkAdapter.ByFolder)bookmarkAdapter;
		int indexOfCategory = folderAdapter.indexOfCategory(categoryId);
		// -1 means the category has no section in the adapter, and then the list is not scrolled.
		if (indexOfCategory != -1) {
			LinearLayoutManager lm = (LinearLayoutManager)bookmarkRecycler.getLayoutManager();
			lm.scrollToPositionWithOffset(indexOfCategory, 0);
		}
	}

	private void removeBookmark(Bookmark b) {
		// Commits the previously pending deletion before this one replaces it, since only one
		// bookmark can wait for undo.
		doRemoveBookmark();

		bookmarkAdapter.beginEdit().remove(b).commit();
		bookmarks.remove(b);
		bookmarkToRemove = b;
		Snackbar snackbar = Snackbar.make(bookmarkRecycler, getString(R.string.msg_deleted, b.getTitle()), Snackbar.LENGTH_LONG);
		snackbar.setAction(R.string.undo,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Undo acts only if this bookmark is still the pending one; once a later
						// deletion or a pause has committed it, the tap does nothing.
						if (bookmarkToRemove != b) {
							return;
						}
						bookmarkAdapter.beginEdit().add(b).commit();
						bookmarks.add(b);
						bookmarkToRemove = null;
					}
				});
		snackbar.addCallback(new Snackbar.Callback() {
			@Override
			public void onDismissed(Snackbar snackbar, int event) {
				super.onDismissed(snackbar, event);
				// Any dismissal other than pressing undo makes the deletion permanent while it is
				// still pending. A deletion replaced by the next one was already committed then.
				if(event != DISMISS_EVENT_ACTION && bookmarkToRemove == b) {
					doRemoveBookmark();
				}
			}
		});
		snackbar.show();
	}

	/**
	 * Deletes the pending bookmark from the database and removes its category if it is now empty,
	 * then clears the pending slot. It does nothing when no deletion is pending.
	 */
	private void doRemoveBookmark() {
		if (bookmarkToRemove != null) {
			synchronized (SqLiteHelper.getInstance(this)) {
				DBContext dbCtx = new DBContext(this, "doRemoveBookmark");
				boolean bmRemoved = false;
				try {
					BookmarkDataSource.removeData(dbCtx, bookmarkToRemove);
					CategoryDataSource.removeIfEmpty(dbCtx, bookmarkToRemove.getCategory());
					bmRemoved = true;
				} finally {
					ATentaDataSource.endTransaction(dbCtx.transactionName, bmRemoved);
				}
			}
			bookmarkToRemove = null;
		}
	}

	public void openEditor(Bookmark b) {
		if (b == null) {
			return;
		}

		// The adapter position travels to the editor and comes back in its result, which tells an
		// edit apart from an insert.
		int pos = bookmarkAdapter.indexOf(b);
		Intent bookmarkIntent = new Intent(this, BookmarkEditorActivity.class);
		bookmarkIntent.putExtra("tenta.bookmark", b);
		bookmarkIntent.putExtra("tenta.bookmark.position", pos);
		startActivityForResult(bookmarkIntent, 515);
	}

	/**
	 * Uses the first zone passed in, or the activity's zone when none is passed. Bookmarks without
	 * a browser URL are ignored.
	 */
	protected void openBrowser(Bookmark b, Zone... z) {
		if(b != null && b.getBrowserUrl() != null && !b.getBrowserUrl().isEmpty()) {
			Zone zone;
			if(z == null || z.length == 0) {
				zone = this.zone;
			} else {
				zone = z[0];
			}

			openBrowserForTab(createTab(b.getBrowserUrl(), zone, null));
		}
	}

	protected void openBookmarkInZone(@NonNull Bookmark b) {
		OpenInZoneDialog.newInstance(b, this).show(getSupportFragmentManager(), DLG_OPEN_IN_ZONE);
	}

	@Override // OpenInZoneDialog.Callback
	public void onOpenInZoneSelected(@NonNull Bookmark b, @NonNull Zone openInZone) {
		openBrowser(b, openInZone);
	}

	@Override
	public void onBookmarkClicked(Bookmark b) {
		if (picker) {
			Intent data = new Intent();
			// In picker mode the launching intent must carry a speed dial. The chosen bookmark is
			// set on it, and it is returned as the result.
			SpeedDial sd = getIntent().getParcelableExtra("tenta.speeddial");
			sd.setBookmark(null, b);

			data.putExtra("tenta.speeddial", sd);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
			openBrowser(b);
		}
	}

	@Override
	public void onBookmarkMenuClicked(final Bookmark b, final View forView) {
		// Posting to the view defers building the popup until the view's message queue runs the
		// task.
		forView.post(new Runnable() {
			@Override
			public void run() {
				PopupMenu popup = new PopupMenu(BookmarksActivity.this, forView);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.bookmark_popup, popup.getMenu());

				popup.setOnMenuItemClickListener(new BookmarkMenuListener(b));
				popup.show();
			}
		});
	}

	/**
	 * Routes the popup's choices to delete, edit or open-in-zone for the one bookmark it was
	 * created with.
	 */
	private final class BookmarkMenuListener implements PopupMenu.OnMenuItemClickListener {

		private final Bookmark bookmark;

		private BookmarkMenuListener(Bookmark bookmark) {
			this.bookmark = bookmark;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
				case R.id.menu_delete:
					removeBookmark(bookmark);
					break;
				case R.id.menu_edit:
					openEditor(bookmark);
					break;
				case R.id.menu_openin:
					openBookmarkInZone(bookmark);
					break;
			}
			return true;
		}
	}

	/**
	 * Builds an HTML bookmark file from string-resource templates and offers it through a save
	 * dialog. Nothing is offered when no bookmark could be formatted.
	 */
	private void exportBookmarks() {
		final String bmHead = getString(R.string.bookmarks_html_header);
		StringBuilder sb = new StringBuilder();
		for(Bookmark b : bookmarks) {
			if(b == null) {
				continue;
			}
			try {
				// Creation time is in milliseconds and is written in seconds: 1500000000123
				// becomes "1500000000".
				String addDate = Integer.toString((int) (b.getCreationTime() / 1000));
				String dt = getString(R.string.bookmark_html_dt,
						b.getBrowserUrl(), addDate, b.getCategory().getName(), b.getTitle());
				sb.append(dt);
			} catch(Exception ex) {
				continue;
			}
		}
		if(sb.length() <= 0) {
			return;
		}
		String dl = getString(R.string.bookmark_html_dl, sb.toString());
		final String bookmarks = bmHead + dl;

		// Prompt the user for a save location.
		String filename = "tenta-bookmarks.html";
		SaveToDialog.newInstance(getString(R.string.export_bookmarks_to), filename, new SaveToDialog.SaveFileProvider() {
			@Override
			public byte[] getFileContent(@NonNull String targetFolder) {
				try {
					// Encodes as UTF-8, and falls back to the platform default charset only if
					// UTF-8 is reported as unsupported.
					return bookmarks.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					return bookmarks.getBytes();
				}
			}

			@UiThread
			@Override
			public void onFileSaved(@NonNull final String filename, @NonNull final String destFolder,
									boolean success) {
				Snackbar bar = Snackbar.make(bookmarkRecycler,
						getString(success ? R.string.msg_saved : R.string.msg_saving_failed, filename),
						Snackbar.LENGTH_LONG);
				if(success) {
					bar.setAction(R.string.view, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The snackbar can outlive the activity, so nothing is opened once it
							// is finishing.
							if(isFinishing()) {
								return;
							}
							Intent intent = new Intent(BookmarksActivity.this, MediaVaultActivity.class);
							intent.putExtra("MVA.StartPath", destFolder);
							startActivity(intent);
						}
					});
				}
				bar.show();
			}
		}).show(getSupportFragmentManager(), "BookmarkActivity.SaveToDialog");
	}

	private void selectFileToImport() {
		Intent intent = new Intent(this, MediaVaultActivity.class);
		// Opens the media vault in file-pick mode; the choice comes back through request 1104.
		intent.putExtra("MVA.Pick", MediaVaultActivity.PickMode.PICK_FILEINFO.ordinal());
		intent.putExtra("MVA.Pick.Title", getString(R.string.us_select_file));
		startActivityForResult(intent, 1104);
	}

	/**
	 * Reads a bookmark HTML file as XML with a pull parser. Each <a> inside a <dt> gives its href,
	 * add_date and folder, and the text inside the <a> becomes the title. The parsed bookmarks are
	 * inserted in one transaction, and then the list is reloaded from the database.
	 */
	private void importBookmarks(@NonNull FileManager.FileSystem fileSystem, @NonNull FileInfo file) {
		InputStream fis = null;
		try {
			FileManager fileManager = FileManager.getFor(this, fileSystem);
			fis = fileManager.read(file);
			if (fis == null) {
				return;
			}
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new InputStreamReader(fis));
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			ArrayList<Bookmark> newBookmarks = new ArrayList<>();
			boolean inTitle = false;
			boolean inLink = false;
			String url;
			long date;
			String folder;
			Bookmark bookmark = null;

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_TAG:
						if("dt".equalsIgnoreCase(parser.getName())) {
							inTitle = true;
						} else if(inTitle && "a".equalsIgnoreCase(parser.getName())) {
							url = parser.getAttributeValue(null, "href");
							// add_date is read as a raw number and stored unchanged as the
							// creation time. A missing or non-numeric value throws, which ends the
							// whole import in the outer catch.
							date = Long.parseLong(parser.getAttributeValue(null, "add_date"));
							folder = parser.getAttributeValue(null, "folder");
							bookmark = new Bookmark(0, null, url, null, date);
							if (folder != null) {
								Category cat = new Category(folder);
								bookmark.setCategory(null, cat);
							}
							inLink = true;
						}
						break;
					case XmlPullParser.TEXT:
						if(inLink) {
							// The title is set from the text inside the link, and the bookmark is
							// added to the import list at that point.
							bookmark.setTitle(null, parser.getText());
							newBookmarks.add(bookmark);
						}
						break;
					case XmlPullParser.END_TAG:
						if(inLink && "a".equalsIgnoreCase(parser.getName())) {
							inLink = false;
							bookmark = null;
						} else if("dt".equalsIgnoreCase(parser.getName())) {
							inTitle = false;
						}
						break;
				}
				// Records where the parser stands so that a failing next() can be told apart from
				// a parser that has moved on.
				int line = parser.getLineNumber();
				int column = parser.getColumnNumber();
				try {
					event = parser.next();
				}
				catch (Exception ex) {
					// Parse errors are ignored and reading goes on, unless the parser stays stuck.
					if (parser.getLineNumber() == line && parser.getColumnNumber() == column) {
						break;
					}
				}
			}

			// Now that we have new bookmarks, insert them in the DB
			DBContext dbCtx = new DBContext(this, "bookmarkImport");
			boolean importRes = false;
			try {
				for (Bookmark b : newBookmarks) {
					if (b != null) {
						Category category = b.getCategory();
						if (category != null) {
							// Only bookmarks with a folder are stored. Each folder name is matched
							// to an existing category or created.
							category = CategoryDataSource.insertIfNotExists(dbCtx, category);
							b.setCategory(null, category);
							BookmarkDataSource.insertData(dbCtx, b);
						}
					}
				}
				importRes = true;
			}
			finally {
				ATentaDataSource.endTransaction(dbCtx.transactionName, importRes);
			}
			fis.close();

			// And if we have managed to import any bookmark, reload the bookmarks adapter
			if (!newBookmarks.isEmpty()) {
				final BookmarksActivity activity = this;
				Handler handler = new Handler(Looper.getMainLooper());
				// Reloads on the main looper, because the adapter and the bookmarks list belong to
				// the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						bookmarks = BookmarkDataSource.getBookmarks(new DBContext((Context) activity, null));
						fillBookmarkAdapter();
					}
				});
			}
		}
		catch (Exception ex) {
			// Okay, didn't work. Shame...
		}
		finally {
			if (fis != null) {
				try {
					fis.close();
				}
				catch (IOException ex) {
					// Nothing more can be done with a stream that fails to close.
				}
			}
		}
	}

	/**
	 * The ordinals are stored in saved state and in a global preference, so the order of the
	 * constants matters.
	 */
	private static enum BookmarkSectioning {
		TITLE,
		DOMAIN,
		FOLDER,
		TYPE
	}
}
