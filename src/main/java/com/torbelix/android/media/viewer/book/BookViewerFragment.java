/*
 * Shows an EPUB book in an embedded XWalk web view that runs a bundled JavaScript reader page, and
 * links that page to native controls: previous/next buttons, a seek bar, a table-of-contents and
 * bookmarks drawer, search suggestions and a full-screen toggle. The book is read through a
 * ReaderStream over the vault's MetaFileSystem. The resource client serves the .epub URL straight
 * from that stream; for other book-relative URLs it copies the stream once into a temp file, opens
 * it as a ZipFile and serves entries from it. The page reports back through the "bookBridge"
 * JavaScript interface, and each bridge callback that touches views posts that work to the UI
 * thread. onResume builds the reader, clients and stream and restores the last-read URL, onPause
 * and onSaveInstanceState write the current URL back to the stream, and onDestroy tears it all
 * down.
 */
package com.torbelix.android.media.viewer.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelix.android.R;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.util.NavigationBar;
import com.torbelix.android.media.viewer.AViewerFragment;
import com.torbelix.android.util.BrowserListener;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.xwalk.refactor.XWalkResourceClient;
import com.torbelix.xwalk.refactor.XWalkView;
import com.torbelix.xwalk.refactor.XWalkWebResourceRequest;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookViewerFragment extends AViewerFragment implements
		View.OnClickListener,
		ReaderJSInterface.ReaderClient,
		SeekBar.OnSeekBarChangeListener,
		BrowserListener,
		View.OnSystemUiVisibilityChangeListener
{
	// system UI visibility used while the reader is shown
	private int mLocalSystemUiVisibility = 1536;
	// activity's system UI visibility, restored when the reader is hidden
	private int mSystemUiVisibility;

	// View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	private final int mFullScreenFlag = 6;
	/**
	 * True while the controls are hidden; toggleControls flips it, and onSystemUiVisibilityChange
	 * resets it when the system changes the bars itself.
	 */
	private boolean mFullScreen;

	// the reader view (runs on xwalk browser)
	private BookReader reader;
	// the reader main view's container
	private RelativeLayout swiper;
	// reader ui client (for clicks, loads, etc)
	private ReaderUIClient uiClient;
	// reader resource client (for stream / url redirect)
	private ReaderResourceClient resourceClient;
	// reader js bridge
	private ReaderJSInterface jsInterface;
	// db read stream
	private ReaderStream readStream;
	// the epub opened as a zip archive
	private ZipFile epubFile;
	// temporary copy of the epub, the zip archive is opened from here
	private File tmpFile;
	// exact location of the epub file (used on streams)
	private String epubLocation;
	/**
	 * Spine entries reported by the page through onPagesLoaded, null until then; list index equals
	 * the zero-based page number behind the seek bar, pager text and prev/next state.
	 */
	private ArrayList<SpineItem> pages;
	/**
	 * Replaced wholesale by onTocLoaded; TocDatasource reads this field on every call, so the
	 * drawer list sees the new list without a new adapter.
	 */
	private ArrayList<SpineItem> toc = new ArrayList<>();
	/**
	 * Parsed from the read stream's JSON in loadBookmarks and written back after every change;
	 * bookmarks match pages by comparing href to a page URL's fragment.
	 */
	private ArrayList<SpineItem> bookmarks = new ArrayList<>();
	/**
	 * URL of the last page the reader finished loading; its fragment decides the bookmark icon,
	 * and it is stored as last read on pause and on save.
	 */
	private String currentPageUrl;
	/**
	 * URL to reopen, taken from the saved state or, on the first run, from the stream's last-read
	 * value; lastPageRead consumes it once.
	 */
	private String restoredPageUrl;
	// distance from top bar, used to position spine drawer
	private int statusHeight;

	/**
	 * Looked up in onCreateView; the visibility of controlHolder is what onSaveInstanceState
	 * stores as "AVF.Controller.Visible".
	 */
	private View controlHolder;
	private View spineHolder;
	private SeekBar seekBar;
	private TextView pager;
	private View prev, next;
	private View btnDrawerToggle;
	private NavigationBar navBar;
	private AppBarLayout appBar;

	/**
	 * Set in onCreateOptionsMenu; searchCallback and SearchAdapter read its query and its
	 * suggestions adapter.
	 */
	private SearchView search;
	/**
	 * Wraps the reader view; every navigation, search and bookmark request to the page goes
	 * through its call method as a script string.
	 */
	private JSScriptCaller js;
	// mfs resolver
	private MetaFileSystem mfs;
	/**
	 * Rebuilt by setupSpinePager on each resume, because onPause detaches the pager's adapter.
	 */
	private SpinePageAdapter spinePageAdapter;
	private ViewPager spinePager;

	/**
	 * Zero-based page index shown in the pager text and seek bar; only setupPagination changes it.
	 */
	private int currentPage = 0;
	/**
	 * Action item whose icon updateBookmarkState swaps between the on and off bookmark drawables.
	 */
	private MenuItem bookmarkMenu;


	/**
	 * onCreateView casts the base class's inflated view to CoordinatorLayout, so this layout's
	 * root must be one.
	 */
	@Override
	protected int getViewerLayout()
	{
		return R.layout.fragment_media_viewer_book;
	}

	/**
	 * Create a new Fragment instance.
	 *
	 * @param src The file data source (or parent in case of preview)
	 * @return {@link AViewerFragment} instance
	 */
	public static BookViewerFragment newInstance(@NonNull FileInfo src, ParentPlace parentPlace)
	{
		// Arguments go through setArguments so the framework can re-create the fragment with the
		// same source.
		BookViewerFragment fragment = new BookViewerFragment();
		Bundle args = createArguments(src, parentPlace, false);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Opening the keyboard for search leaves the reader layout untouched; onDestroy puts
		// ADJUST_RESIZE back unless the activity is finishing.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		// onResume marks this URL as last read on a freshly opened stream, and lastPageRead later
		// hands its fragment to the page.
		if (savedInstanceState != null)
			restoredPageUrl = savedInstanceState.getString("currentPageUrl");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState)
	{

		// The base class inflates getViewerLayout; without a view there is nothing to wire up.
		CoordinatorLayout parent = (CoordinatorLayout)super.onCreateView(inflater, container, savedInstanceState);
		if (parent == null) return null;
		parent.setStatusBarBackgroundResource(R.color.media_transparent_toolbar);
		// Lets onSystemUiVisibilityChange keep mFullScreen and the app bar in step when the system
		// shows or hides the bars.
		parent.setOnSystemUiVisibilityChangeListener(this);

		appBar = parent.findViewById(R.id.appbar);
		navBar = parent.findViewById(R.id.navigation_bar);

		controlHolder = parent.findViewById(R.id.control_holder);

		swiper = parent.findViewById(R.id.swiper);

		prev = parent.findViewById(R.id.btn_prev);
		next = parent.findViewById(R.id.btn_next);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);

		btnDrawerToggle = parent.findViewById(R.id.btn_drawer);
		btnDrawerToggle.setOnClickListener(this);
		// Stays disabled until onTocLoaded reports a non-empty table of contents.
		btnDrawerToggle.setEnabled(false);

		ImageButton fullscreen = parent.findViewById(R.id.btn_fullscreen);
		fullscreen.setOnClickListener(this);

		seekBar = parent.findViewById(R.id.seek_bar);
		pager = parent.findViewById(R.id.pager);
		spineHolder = parent.findViewById(R.id.spine_holder);

		// Only for landscape with a soft navigation bar: toolbar and control holder get right
		// padding equal to the size getSoftNavBarHeight returns.
		if (TentaUtils.hasSoftNavBar(getActivity()) && !getResources().getBoolean(R.bool.portrait))
		{
			int navBarWidth = TentaUtils.getSoftNavBarHeight(getActivity());
			parent.findViewById(R.id.toolbar).setPadding(0, 0, navBarWidth, 0);
			controlHolder.setPadding(0, 0, navBarWidth, 0);
		}

		// The layout may already hold the reader; if not, onResume creates a BookReader and adds
		// it to swiper.
		reader = parent.findViewById(R.id.reader);
		if (reader != null)
			js = JSScriptCaller.create(reader);

		// controls were hidden in the saved state
		boolean v = savedInstanceState == null || savedInstanceState.getBoolean("AVF.Controller.Visible", true);
		// toggleControls reads spineHolder and appBar, which are looked up above, so this call
		// must stay after those lookups.
		if (!v) toggleControls();

		setHasOptionsMenu(true);

		//-- Fullscreen management
		mFullScreen = false;

		// Local system Ui visibility
		mLocalSystemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;

		// Activity's system UI visibility
		mSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

		return parent;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// get top bar status height
		Rect rc = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
		// rc.top is the height above the visible frame; toggleSpineDrawer subtracts it from the
		// app bar height to place the drawer.
		statusHeight = rc.top;

		//-- Fullscreen management
		toggleDecor(true);

		// The opened file's path keys the JS interface and, through openNewReadStream, the read
		// stream.
		String uniqueness = getPath();
		// no reader view yet, create it
		boolean firstRun = reader == null;
		// Only on the first run is restoredPageUrl filled from the stream's stored last-read URL.
		if (firstRun)
		{
			reader = new BookReader(getActivity());
			reader.setId(R.id.reader);
			reader.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Index 0 puts the reader below swiper's other children in drawing order.
			swiper.addView(reader, 0);
		}

		reader.setPadding(0,getResources().getDimensionPixelSize(R.dimen.card_component_separator_large),0,0);

		// Paired with pauseTimers and onHide in onPause.
		reader.resumeTimers();
		reader.onShow();

		// The bridge and both clients are created once and kept across resumes; onDestroy detaches
		// and drops them.
		if (jsInterface == null)
		{
			jsInterface = new ReaderJSInterface(uniqueness);
			jsInterface.setClient(this);
			// The page reaches this fragment under the name "bookBridge"; onDestroy removes it by
			// the same name.
			reader.addJavascriptInterface(jsInterface, "bookBridge");
		}

		if (uiClient == null)
		{
			uiClient = new ReaderUIClient(reader);
			uiClient.setBrowserListener(this);
			reader.setUIClient(uiClient);
		}

		if (resourceClient == null)
		{
			resourceClient = new ReaderResourceClient(reader);
			reader.setResourceClient(resourceClient);
		}

		if (js == null)
			js = JSScriptCaller.create(reader);

		// Needed on every resume because onPause sets the pager's adapter to null.
		setupSpinePager();

		try
		{
			// The vault is opened once and shared by every ReaderStream this fragment creates,
			// including reopens in the resource client.
			if (mfs == null)
				mfs = MetaFsHelpers.VAULT.open(getActivity().getApplicationContext());

			// True only when this call created a fresh open stream; then the restored URL is
			// written so the stored last-read matches the saved state.
			if (openNewReadStream(uniqueness))
			{
				// hot resume?
				if (restoredPageUrl != null)
					readStream.markLastRead(restoredPageUrl);
			}

			// hot resume -> capture URL from stream
			// cold resume -> capture last read from db
			if (firstRun && restoredPageUrl == null)
				restoredPageUrl = readStream.getLastRead();

			// Runs after the stream is open because loadBookmarks reads the bookmark JSON from it.
			loadBookmarks();
		}
		catch (Exception ignored)
		{
			// Any failure while opening leaves the user on the previous screen; readStream may
			// then be null, and the check below skips the rest of setup.
			Toast.makeText(getActivity(), "known issue: can't open book", Toast.LENGTH_SHORT).show();
			getActivity().onBackPressed();
		}

		if (readStream == null) return;
		// The page runs offline; book content reaches it only through resourceClient's
		// interception.
		reader.setNetworkAvailable(false);

		setupSeekbar();

		// cold start?
		if (currentPageUrl == null)
			reader.loadUrl("file:///android_asset/book/index.html");

		reader.setHThreshold(1000);
		// Swipe left goes back a page, swipe right goes forward, a tap toggles the controls and
		// vertical swipes do nothing; every handler returns false.
		reader.setBookReaderListener(new BookReader.BookReaderListener()
		{
			@Override
			public boolean onSwipeLeft(float velocity)
			{
				if (pages == null || pages.isEmpty())
				{
					gotoPrevious();
					return false;
				}

				gotoPrevious();

				return false;
			}

			@Override
			public boolean onSwipeRight(float velocity)
			{
				if (pages == null || pages.isEmpty())
				{
					gotoNext();
					return false;
				}

				gotoNext();
				return false;
			}

			@Override
			public boolean onTap(MotionEvent event)
			{
				toggleControls();
				return false;
			}

			@Override
			public boolean onSwipeUp(float velocity)
			{
				return false;
			}

			@Override
			public boolean onSwipeDown(float velocity)
			{
				return false;
			}

		});


		// This will make sure XWalk is warmed up before presenting the UI
		XWalkWarmup.getInstance()
			.listen("BookReader.initXWalk()", getActivity(), new XWalkWarmup.WarmupCallback()
		{
			// Settings are applied only once XWalk reports it is warmed up; then the controls are
			// toggled, which hides them unless the reader is already full screen.
			@Override
			public void onWarmedUp()
			{
				setupReader();
				if (!mFullScreen)
					toggleControls();
			}
		});
	}

	@Override
	public void onPause()
	{
		//-- Fullscreen management
		if (mFullScreen)
			toggleControls();

		// Puts back the activity's system UI flags and clears the translucent status flag.
		toggleDecor(false);

		try
		{
			// Detaching the adapter drops the drawer's list pages; onResume builds a new adapter.
			spinePager.setAdapter(null);

			// validReadStream may reopen a closed stream, so the position is still recorded.
			if (validReadStream() && currentPageUrl != null)
				readStream.markLastRead(currentPageUrl);

			if (reader != null)
			{
				// Matches resumeTimers and onShow in onResume.
				reader.pauseTimers();
				reader.onHide();
			}
		} catch (Exception ignored) {}

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// restore soft input mode
			if (getActivity() != null && !getActivity().isFinishing())
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			if (reader != null)
			{
				// The fragment is detached as listener and bridge client before the view is
				// removed from swiper and the references are dropped.
				reader.stopLoading();
				if (uiClient != null)
					uiClient.setBrowserListener(null);
				jsInterface.setClient(null);
				reader.removeJavascriptInterface("bookBridge");

				jsInterface = null;
				uiClient = null;
				resourceClient = null;
				swiper.removeView(reader);
				reader = null;
				js = null;
			}

			// Closes the stream and archive and deletes the temp copy; any exception is swallowed
			// so super.onDestroy still runs.
			if (readStream != null)
				readStream.close();
			if (epubFile != null)
				epubFile.close();
			if (tmpFile != null)
				tmpFile.delete();
			readStream = null;
			epubFile = null;
			tmpFile = null;
		} catch (Exception ignored) {}

		super.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// store whether the control bar is visible
		outState.putBoolean("AVF.Controller.Visible", controlHolder.getVisibility() == View.VISIBLE);
		// Also written to the stream, so the stored last-read matches the URL put into the bundle.
		if (currentPageUrl != null)
		{
			if (validReadStream())
				readStream.markLastRead(currentPageUrl);
			outState.putString("currentPageUrl", currentPageUrl);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.menu_books, menu);
		// Kept so updateBookmarkState can swap its icon when pages change or bookmarks are saved.
		bookmarkMenu = menu.findItem(R.id.action_bookmark);
		setupSearchView(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_bookmark:
			{
				// Acts as a toggle: a bookmarked page loses its bookmark; otherwise the page is
				// asked for bookmark data, which arrives in getBookmarkCallback.
				if (isBookmarked(currentPageUrl))
				{
					int index = getBookmarkIndex(currentPageUrl);
					if (index >= 0 && index < bookmarks.size())
						removeBookmark(bookmarks.get(index));

				} else js.call("reader.book.bridge.getBookmark();");

				break;
			}
			default:
			{
			}
		}
		// Returns true for every item, handled or not.
		return true;
	}

	@Override
	public void onSystemUiVisibilityChange(int vis)
	{
		boolean v = appBar.getTop() < 0;
		appBar.setExpanded(v,true);
		// Both bits of the existing flag pair must be set; e.g. vis holding only the fullscreen
		// bit gives 4 & 6 = 4, not 6, so the reader counts as leaving full screen and the app bar
		// expands.
		if ((vis & mFullScreenFlag) == mFullScreenFlag)
		{
			mFullScreen = true;
			appBar.setExpanded(false);
		} else
		{
			mFullScreen = false;
			appBar.setExpanded(true);
		}
	}

	@Override
	public void onIconReceived(@NonNull XWalkView view, String url, Bitmap networkFavicon)
	{

	}

	@Override
	public void onPageStarted(@NonNull XWalkView view, String url, boolean isLoadingErrorPage,
							  boolean isMainFrame, boolean isExternalPage)
	{

	}

	@Override
	public void onPageCancelled(@NonNull XWalkView view, String url)
	{

	}

	@Override
	public void onPageFinished(@NonNull XWalkView view, String url)
	{
		// avoid JS repeats by comparing url
		if (currentPageUrl == null || !currentPageUrl.equals(url))
		{
			currentPageUrl = url;

			// A new URL refreshes the bookmark icon and asks the page for its number, which comes
			// back through setCurrentPage.
			updateBookmarkState();
			getPageNumber();
		}
	}

	@Override
	public void onPageProgress(@NonNull XWalkView view, String url, int progress)
	{

	}

	@Override
	public void onPageFailed(@NonNull XWalkView view, String url)
	{

	}

	@Override
	public void onError(@NonNull XWalkView view, String url, String method)
	{

	}

	@Override
	public void onFullScreenToggled(@NonNull XWalkView view, boolean enterFullscreen)
	{

	}

	@Override
	public void onThemeChanged(@NonNull XWalkView view, int color)
	{

	}

	@Override
	public void onTitleReceived(@NonNull XWalkView view, String url, String title)
	{
		// Shows the file path and page title, e.g. "books/a.epub: Chapter One".
		navBar.setPath(getPath() + ": " + title);
	}

	@Override
	public boolean shouldOverrideUrlLoading(@NonNull XWalkView view, String url)
	{
		return false;
	}

	@Override
	public void onResourceLoading(@NonNull XWalkView view, String url)
	{

	}

	@Override
	public void openFileChooser(@NonNull XWalkView view, ValueCallback<String[]> uploadFile, String acceptType, boolean capture, int mColorString)
	{
		// Answers the chooser at once with null, so no file is handed to the page.
		uploadFile.onReceiveValue(null);
	}

	@Override
	public void retryLoadingAfterError(int errorCode, String error, String url)
	{

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_drawer:
			{
				toggleSpineDrawer();
				break;
			}
			case R.id.btn_fullscreen:
			{
				toggleControls();
				break;
			}
			case R.id.btn_next:
			{
				gotoNext(); break;
			}
			case R.id.btn_prev:
			{
				gotoPrevious(); break;
			}
			default:
			{
			}
		}
	}

	@Override
	public void onPageContent(@Nullable String html)
	{
		if (html == null || html.trim().isEmpty())
		{
			String.format("Page %d (no text)", currentPage + 1);
			return;
		}
	}

	@Override
	public void onTocLoaded(@NonNull final ArrayList<SpineItem> toc)
	{
		// Called from the bridge; the fields are set on the caller's thread, while view updates
		// are posted to the UI thread.
		this.toc = toc;
		// pages is reset to an empty list here and filled by onPagesLoaded.
		pages = new ArrayList<>();
		for (SpineItem item : toc)
		{

		}

		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// An empty contents list keeps the drawer button disabled and the list untouched.
				if (!toc.isEmpty())
				{
					btnDrawerToggle.setEnabled(true);
					spinePageAdapter.notifyTocChanged();
				}
			}
		});
	}

	@Override
	public void onPagesLoaded(@NonNull final ArrayList<SpineItem> pages)
	{
		this.pages = pages;
		// A callback arriving after detach only keeps the list; the view work is skipped.
		if (getActivity() == null) return;
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Hides the loading indicator, sets the seek bar range from the new list and asks
				// the page for its current number.
				getView().findViewById(R.id.page_loader).setVisibility(View.GONE);
				setupSeekbar();
				getPageNumber();
			}
		});
	}

	@Override
	public void setCurrentPage(final int pageNr)
	{
		// Negative or unchanged numbers cause no UI work; e.g. with currentPage 4, a report of 4
		// is dropped.
		if (pageNr < 0 || pageNr == currentPage) return;
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				setupPagination(pageNr);
			}
		});
	}



	@Override
	public void searchCallback(final @Nullable ArrayList<SpineItem> data)
	{
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Column order matters: SearchAdapter and onSuggestionClick read id, label and
				// href by index 0, 1 and 2.
				MatrixCursor result = new MatrixCursor(new String[]{ "_id", "label", "href" });
				if (data == null || data.isEmpty())
					result.addRow(new Object[]{Integer.MAX_VALUE, getString(R.string.media_search_empty_result), currentPageUrl});
				else
					for (int i = 0; i < data.size(); i++)
					{
						SpineItem item = data.get(i);
						// Row ids are indexes into data, so null items leave gaps in the ids.
						if (item != null)
							result.addRow(new Object[]{i, item.label, item.href});
					}

				search.getSuggestionsAdapter().changeCursor(result);

				if (reader == null) return;
				// The count is zero only when data held nothing but null items; otherwise the
				// query's matches are highlighted in the page.
				if (result.getCount() > 0)
					reader.findAllAsync(search.getQuery().toString());
				else reader.clearMatches();
			}
		});
	}

	@Override
	public void getBookmarkCallback(@NonNull final SpineItem bookmark)
	{
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// An equal bookmark is moved to the end; if saving fails the new entry is removed
				// and the old one, if any, goes back to its former index.
				int index = bookmarks.indexOf(bookmark);
				if (index >= 0)
					bookmarks.remove(index);
				bookmarks.add(bookmark);
				if (saveBookmarks())
					highlight(bookmark);
				else {
					bookmarks.remove(bookmark);
					if (index >= 0)
						bookmarks.add(index, bookmark);
				}
			}
		});
	}

	private void toggleDecor(boolean on)
	{
		// Without an activity there is no window, and nothing changes.
		Window window = getActivity() == null ? null : getActivity().getWindow();
		if (window == null)
			return;

		if (on)
		{
			window.getDecorView().setSystemUiVisibility(mLocalSystemUiVisibility);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else
		{
			window.getDecorView().setSystemUiVisibility(mSystemUiVisibility);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Toggles between fullscreen reading and visible controls.
	 * Closes the spine drawer instead if it is open.
	 */
	public void toggleControls()
	{
		Activity a = getActivity();
		if (a == null)
			return;

		// While the drawer is open, the first toggle only closes it.
		if (spineHolder.getVisibility() == View.VISIBLE)
		{
			toggleSpineDrawer();
			return;
		}

		// Entering full screen adds both bits of the flag pair; leaving clears both and sets the
		// fullscreen bit again, so the navigation bar comes back while the status bar stays
		// hidden.
		mFullScreen = !mFullScreen;
		View decor = a.getWindow().getDecorView();
		if (mFullScreen)
		{
			mLocalSystemUiVisibility |= mFullScreenFlag;
			decor.setSystemUiVisibility(mLocalSystemUiVisibility);
			appBar.setExpanded(false, true);
		} else
		{
			mLocalSystemUiVisibility &= ~mFullScreenFlag;
			mLocalSystemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			decor.setSystemUiVisibility(mLocalSystemUiVisibility);
			appBar.setExpanded(true, true);
		}
	}

	private void toggleSpineDrawer()
	{
		// With no contents or an open drawer, the drawer is hidden and the controls toggled; the
		// drawer is already GONE by then, so toggleControls does not call back in here.
		if (toc == null || toc.isEmpty() || spineHolder.getVisibility() == View.VISIBLE)
		{
			spineHolder.setVisibility(View.GONE);
			toggleControls();
		}
		else
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)spineHolder.getLayoutParams();
			// this avoids getting under top-bar
			params.topMargin = appBar.getHeight() - statusHeight;
			spineHolder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies the stream into a temporary file named after the target.
	 */
	private static File streamToFile(@NonNull InputStream from, @NonNull String target) throws IOException
	{
		// File.createTempFile needs a prefix of at least three characters, so a target name
		// shorter than that makes it throw IllegalArgumentException.
		File file = File.createTempFile(new File(target).getName(), null);
		// Backs up the explicit delete in onDestroy.
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			IOUtils.copy(from, out);
		} catch (IOException e) {
			// A partial copy is removed before the failure is rethrown.
			file.delete();
			throw e;
		}
		return file;
	}

	private boolean validReadStream()
	{
		// An open stream is returned as is; otherwise a new one is opened only while the fragment
		// is attached, shown and its activity not finishing.
		if (readStream != null && !readStream.isClosed())
			return true;

		try
		{
			// do not try to open stream outside this fragment
			return getActivity() != null && !getActivity().isFinishing()
					// UI created
					&& !isDetached() && !isHidden()
					// open new stream
					&& openNewReadStream(getPath());
		}
		catch (IOException ignored)
		{
		}

		// Also the result when opening throws IOException.
		return false;
	}

	private boolean openNewReadStream(@NonNull String path) throws IOException
	{
		// With an open stream present, nothing changes and the result is false, so true always
		// means this call made a new open stream.
		if (readStream == null || readStream.isClosed())
		{
			// continue
		} else
			return false;

		// Strips a leading "vault/", e.g. "vault/books/a.epub" becomes "books/a.epub"; the
		// resource client reuses this location to reopen the stream and name the temp copy.
		epubLocation = path.startsWith("vault/") ? path.substring("vault/".length()) : path;
		readStream = new ReaderStream(mfs, epubLocation);
		return readStream.isClosed() ? false : true;
	}

	private void setupSearchView(final @NonNull Menu menu)
	{
		// Search
		search = (SearchView) menu.findItem(R.id.action_search).getActionView();
		search.setIconified(false);
		search.setQueryHint(getString(R.string.search));
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextChange(String newText)
			{
				MatrixCursor result = new MatrixCursor(new String[]{ "_id", "label", "href" });
				// Queries under three characters just clear the suggestions; e.g. "ab" empties the
				// list, while "abc" shows a loading row and asks the page to search.
				if (newText == null || newText.length() < 3)
				{
					search.getSuggestionsAdapter().changeCursor(result);
					return true;
				}

				result.addRow(new Object[]{ Integer.MAX_VALUE, getString(R.string.loading), currentPageUrl });
				search.getSuggestionsAdapter().changeCursor(result);
				try
				{
					// Backslashes are doubled before quotes are escaped, so the query stays inside
					// the script's string literal; e.g. a"b becomes a\"b, and reversing the order
					// would turn that into a\\"b.
					js.call("reader.book.bridge.search(\"" +
							newText.replace("\\", "\\\\").replace("\"", "\\\"") + "\")");
				}
				catch (Exception ignored){}
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query)
			{
				return false;
			}
		});

		final SearchAdapter adapter = new SearchAdapter(getActivity(), null, 2);
		search.setSuggestionsAdapter(adapter);
		search.setOnSuggestionListener(new SearchView.OnSuggestionListener()
		{
			@Override
			public boolean onSuggestionSelect(int position)
			{
				return true;
			}

			@Override
			public boolean onSuggestionClick(int position)
			{
				MatrixCursor result = (MatrixCursor) adapter.getItem(position);
				// Placeholder rows (loading or empty result) are not navigable.
				if (result.getInt(0) == Integer.MAX_VALUE)
					return true;

				TentaUtils.hideSoftKeyboard(search);
				MenuItemCompat.collapseActionView(menu.findItem(R.id.action_search));
				// The href column is passed to the page as a CFI for the jump.
				js.call("reader.book.bridge.jumpToPageWithCfi('" + result.getString(2) + "')");
				return true;
			}
		});

		search.setOnCloseListener(new SearchView.OnCloseListener()
		{
			@Override
			public boolean onClose()
			{
				if (reader != null)
					reader.clearMatches();
				return false;
			}
		});

		// The search field starts collapsed although it was set non-iconified above.
		search.onActionViewCollapsed();
		search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	private void setupReader()
	{
		// Repeated here because these settings are applied after warm-up, possibly on a freshly
		// created reader.
		reader.setNetworkAvailable(false);
		reader.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		reader.getSettings().setDomStorageEnabled(true);
		reader.getSettings().setJavaScriptEnabled(true);
		reader.getSettings().setAllowContentAccess(true);
		reader.getSettings().setAllowFileAccess(true);
		// The reader page reads the book's entries beside it (file:///android_asset/book/, served
		// by the resource client), so file URLs may reach file URLs, but no other origin.
		reader.getSettings().setAllowUniversalAccessFromFileURLs(false);
		reader.getSettings().setAllowFileAccessFromFileURLs(true);
		reader.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}

	private void setupSeekbar()
	{
		// With no pages the bar is disabled and its listener removed, so no change to it can
		// trigger navigation.
		if (pages == null || pages.isEmpty())
		{
			seekBar.setEnabled(false);
			seekBar.setMax(0);
			seekBar.setOnSeekBarChangeListener(null);
		} else
		{
			seekBar.setEnabled(true);
			// The range is the last index; e.g. 120 pages give progress 0 to 119.
			seekBar.setMax(pages.size() - 1);
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setProgress(currentPage);
		}

		// Always runs, so the buttons and pager text match the current page list.
		setupPagination(currentPage);
	}

	private void setupPagination(int pageNr)
	{
		currentPage = pageNr;

		boolean hasToc = pages != null && !pages.isEmpty();
		prev.setEnabled(hasToc && pageNr > 0);
		// Next is disabled on the last page; e.g. with 10 pages, pageNr 9 gives 9 < 9, false.
		next.setEnabled(hasToc && pageNr < pages.size() - 1);

		// A book of one page leaves the seek bar disabled.
		seekBar.setEnabled(hasToc && pages.size() > 1);
		seekBar.setProgress(pageNr);

		if (hasToc)
			pager.setText(getString(R.string.media_book_paging, pageNr + 1, pages.size()));
		else pager.setText(R.string.media_book_paging_progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Navigation happens only when the thumb is released on a different page; currentPage
		// changes later, when the page reports its number.
		if (currentPage != seekBar.getProgress())
			gotoPage(seekBar.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only user drags update the text, as a preview; programmatic progress changes come from
		// setupPagination, which sets the text itself.
		if (!fromUser) return;
		if (progress >= 0 && progress < pages.size())
			pager.setText(getString(R.string.media_book_paging, seekBar.getProgress() + 1, pages.size()));
	}

	@Override
	public String lastPageRead()
	{
		if (restoredPageUrl == null)
			return null;

		// Only the fragment part goes to the page, e.g. ".../index.html#abc" gives "abc"; the
		// field is cleared so later calls return null.
		String result = Uri.parse(restoredPageUrl).getFragment();
		restoredPageUrl = null;
		return result;
	}

	private void setupSpinePager()
	{
		spinePager = getView().findViewById(R.id.spine_pager);
		TabLayout tabLayout = getView().findViewById(R.id.spine_tabs);

		spinePageAdapter = new SpinePageAdapter();
		// A limit of 2 keeps both drawer pages instantiated, so the notify calls find their lists.
		spinePager.setOffscreenPageLimit(2);
		spinePager.setAdapter(spinePageAdapter);
		// Before any page is instantiated this returns early inside notifyListChanged.
		spinePageAdapter.notifyTocChanged();
		tabLayout.setupWithViewPager(spinePager);
	}

	private int getBookmarkIndex(String url)
	{
		// The fragment of currentPageUrl is compared with each bookmark's href; -1 when none
		// match.
		String fragment = Uri.parse(currentPageUrl).getFragment();
		for (int i = 0; i < bookmarks.size(); i++)
			if (bookmarks.get(i).href.equals(fragment))
				return i;
		return -1;
	}

	private boolean isBookmarked(@NonNull String url)
	{
		try
		{
			// A URL without a fragment, or one that fails to parse, counts as not bookmarked.
			String fragment = Uri.parse(url).getFragment();
			if (fragment == null)
				return false;

			for (int i = 0; i < bookmarks.size(); i++)
				if (bookmarks.get(i).href.equals(fragment))
					return true;
		} catch (Exception ignored) {}
		return false;
	}

	private void updateBookmarkState()
	{
		if (isBookmarked(currentPageUrl))
			bookmarkMenu.setIcon(R.drawable.ic_reader_bookmark_on_white_24px);
		else bookmarkMenu.setIcon(R.drawable.ic_reader_bookmark_off_white_24px);
	}

	private void loadBookmarks()
	{
		// The list is replaced first, so a missing stream or unreadable JSON leaves it empty.
		bookmarks = new ArrayList<>();
		if (!validReadStream())
			return;
		String src = readStream.getBookmarks();
		if (src != null && !src.isEmpty())
			try
			{
				JSONArray arr = new JSONArray(src);
				for (int i = 0; i < arr.length(); i++)
					try
					{
						// Malformed entries are skipped one by one; the rest still load.
						SpineItem item = SpineItem.parse(arr.getJSONObject(i));
						if (item != null)
							bookmarks.add(item);
					}
					catch (JSONException ignored){}
				spinePageAdapter.notifyBookmarksChanged();
			} catch (JSONException ignored) {}
	}

	private void removeBookmark(@NonNull SpineItem bookmark)
	{
		int index = bookmarks.indexOf(bookmark);
		// If saving fails, the bookmark goes back at its old index, or at the end when it had
		// none.
		if (bookmarks.remove(bookmark))
			if (!saveBookmarks())
				if (index < 0)
					bookmarks.add(bookmark);
				else bookmarks.add(index, bookmark);
	}

	/**
	 * Store the bookmarks into the read stream.
	 *
	 * @return true if the bookmarks were stored, false otherwise
	 */
	private boolean saveBookmarks()
	{
		if (validReadStream())
		{
			// The whole list is rewritten as a JSON array on every change.
			readStream.bookmark(generateBookmarks());
			spinePageAdapter.notifyBookmarksChanged();
			updateBookmarkState();
			return true;
		}
		return false;
	}

	/**
	 * Generate {@link JSONArray} from the bookmarks list
	 *
	 * @return {@link JSONArray} string
	 */
	private String generateBookmarks()
	{
		JSONArray arr = new JSONArray();

		if (bookmarks == null || bookmarks.isEmpty())
			return arr.toString();

		for (int i = 0; i < bookmarks.size(); i++)
		{
			JSONObject o = bookmarks.get(i).toJSON();
			// Items whose toJSON returns null are left out of the stored array.
			if (o != null)
				arr.put(o);
		}

		return arr.toString();
	}

	private void getPageNumber(final String... cfi)
	{
		// The CFI is optional: no argument yields "updatePage();", one yields "updatePage('x');",
		// and further arguments are ignored.
		js.call("reader.book.bridge.updatePage(" + (cfi == null || cfi.length == 0 ? "" :
				"'" + cfi[0] + "'") + ");");
	}

	private void gotoPage(int i)
	{
		// Out-of-range indexes do nothing; e.g. with 10 pages, i = 10 returns at once.
		if (pages == null || pages.isEmpty() || pages.size() <= i || i < 0)
			return;
		js.call("reader.book.goto('" + pages.get(i).href + "');");
	}

	private void gotoPrevious()
	{
		js.call("reader.book.bridge.prevPage();");
	}

	private void gotoNext()
	{
		js.call("reader.book.bridge.nextPage();");
	}

	private void highlight(@NonNull final SpineItem item)
	{
		// briefly highlight the item's first paragraph
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (reader == null) return;
				reader.findAllAsync(item.getFirstParagraph());
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (reader == null) return;
						reader.clearMatches();
					}
				}, 1000);
			}
		}, 500);
	}

	@Override
	public void onDidFirstVisuallyNonEmptyPaint()
	{

	}

	@Override
	public void openDnsSettings(String dnsStatus)
	{

	}

	@Override
	public void onNavigationStateChanged(int navigationState, String url)
	{

	}

	/**
	 * Both data sources return the field at call time, so replacing toc or bookmarks is visible to
	 * an existing adapter.
	 */
	private final class TocDatasource implements SpineItemDatasource
	{
		@Override
		public ArrayList<SpineItem> getDataSource()
		{
			return toc;
		}
	}

	private final class BookmarkDatasource implements SpineItemDatasource
	{
		@Override
		public ArrayList<SpineItem> getDataSource()
		{
			return bookmarks;
		}
	}

	private interface SpineItemDatasource
	{
		ArrayList<SpineItem> getDataSource();
	}

	private class SpineItemAdapter extends BaseAdapter
	{
		@NonNull
		private final SpineItemDatasource datasource;
		@NonNull
		private final LayoutInflater inflater;
		@LayoutRes
		private final int itemLayout;

		private SpineItemAdapter(@NonNull SpineItemDatasource datasource, @NonNull LayoutInflater inflater, @LayoutRes int itemLayout)
		{
			this.datasource = datasource;
			this.inflater = inflater;
			this.itemLayout = itemLayout;
		}

		@Override
		public int getCount()
		{
			return datasource.getDataSource().size();
		}

		@Override
		public SpineItem getItem(int position)
		{
			return datasource.getDataSource().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A convertView is reused only when it is a RelativeLayout, so both item layouts need
			// a RelativeLayout root.
			RelativeLayout layout = convertView != null && convertView instanceof RelativeLayout ?
					(RelativeLayout)convertView : (RelativeLayout) inflater.inflate(itemLayout, parent, false);
			TextView text = layout.findViewById(R.id.text);
			View delete = layout.findViewById(R.id.btn_delete);
			final SpineItem item = getItem(position);
			// An empty label falls back to the href.
			if (!item.label.isEmpty())
				text.setText(item.label);
			else text.setText(item.href);

			// Only layouts with a delete button get one wired; pressing it removes and saves that
			// bookmark.
			if (delete != null)
				delete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						removeBookmark(item);
					}
				});

			return layout;
		}
	}

	private class SpinePageAdapter extends PagerAdapter
	{
		/**
		 * Position 0 is the contents list and position 1 the bookmarks; each title is also set as
		 * its list's tag so getItemPosition can map views back.
		 */
		private final SparseArray<ListView> itemHolders = new SparseArray<>();
		private final ArrayList<String> titles = new ArrayList<>();

		SpinePageAdapter()
		{
			titles.add(getString(R.string.media_toc));
			titles.add(getString(R.string.media_bookmarks));
		}

		@Override
		public int getCount()
		{
			return titles.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		private ListView getItem(int i)
		{
			return itemHolders.get(i);
		}

		private void notifyListChanged(int i)
		{
			// The bound is the number of instantiated lists; e.g. with only page 0 created,
			// notifyBookmarksChanged finds size 1 and returns.
			if (i >= itemHolders.size() || i < 0)
				return;
			SpineItemAdapter adapter = (SpineItemAdapter) getItem(i).getAdapter();
			adapter.notifyDataSetChanged();
		}

		void notifyTocChanged()
		{
			notifyListChanged(0);
		}

		void notifyBookmarksChanged()
		{
			notifyListChanged(1);
		}

		private SpineItemDatasource getDatasource(int i)
		{
			// A new data source each time is enough because it only reads the fragment's fields.
			return i == 0 ? new TocDatasource() : new BookmarkDatasource();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Only two pages exist; any other position gets null.
			if (position >= 2)
				return null;

			LayoutInflater inflater = getActivity().getLayoutInflater();
			ListView view = (ListView) inflater.inflate(R.layout.fragment_spine_list, container, false);
			SpineItemAdapter adapter = new SpineItemAdapter(getDatasource(position), inflater,
					position == 0 ? R.layout.list_item_media_toc :
							R.layout.list_item_media_bookmark);

			view.setAdapter(adapter);
			view.setOnItemClickListener(position == 0 ? tocItemListener : bookmarkItemListener);
			view.setTag(getPageTitle(position));

			container.addView(view);
			itemHolders.put(position, view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// itemHolders still holds the removed list, so later notify calls still reach it.
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object)
		{
			String title = (String) ((View) object).getTag();
			int pos = titles.indexOf(title);
			// Unknown tags make the pager re-create that page.
			return pos >= 0 ? pos : POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles.get(position);
		}
	}

	private AdapterView.OnItemClickListener tocItemListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Position indexes toc directly; after the jump, toggleSpineDrawer closes the open
			// drawer and toggles the controls.
			SpineItem item = toc.get(position);
			js.call("reader.book.goto('" + item.href + "');");
			toggleSpineDrawer();
		}
	};

	private AdapterView.OnItemClickListener bookmarkItemListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			final SpineItem item = bookmarks.get(position);
			// Bookmarks jump by CFI rather than goto, then close the drawer and briefly highlight
			// the item's first paragraph.
			js.call("reader.book.bridge.jumpToPageWithCfi('" + item.href + "')");
			toggleSpineDrawer();
			highlight(item);
		}
	};

	private class SearchAdapter extends CursorAdapter
	{

		public SearchAdapter(Context context, Cursor c)
		{
			super(context, c);
		}

		public SearchAdapter(Context context, Cursor c, boolean autoRequery)
		{
			super(context, c, autoRequery);
		}

		SearchAdapter(Context context, Cursor c, int flags)
		{
			super(context, c, flags);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			return getActivity().getLayoutInflater().inflate(R.layout.list_item_media_search, null);
		}

		@Override
		public View newDropDownView(Context context, Cursor cursor, ViewGroup parent)
		{
			return getActivity().getLayoutInflater().inflate(R.layout.list_item_media_search, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			TextView text = view.findViewById(R.id.text);
			String label = cursor.getString(1);
			SpannableStringBuilder snippet = new SpannableStringBuilder(label);
			// Placeholder rows are shown without highlighting.
			if (cursor.getInt(0) < Integer.MAX_VALUE)
			{
				// mark the query inside the result label
				String query = search.getQuery().toString().toLowerCase();
				int from = label.toLowerCase().indexOf(query);
				int to = from + query.length();
				// Only the first case-insensitive match of three or more characters is marked;
				// e.g. label "The Raven" and query "rav" give from 4 and to 7.
				if (from >= 0 && to <= label.length() && to - from >= 3)
				{
					snippet.setSpan(new StyleSpan(Typeface.BOLD), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					snippet.setSpan(new ForegroundColorSpan(Color.YELLOW), from, to,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			text.setText(snippet);
		}
	}

	private class ReaderResourceClient extends XWalkResourceClient
	{
		ReaderResourceClient(XWalkView view)
		{
		}

		@Override
		public boolean shouldOverrideUrlLoading(@NonNull XWalkView view, String url)
		{
			// HTTP(S) links are opened in the browser
			Uri uri = Uri.parse(url);
			// An http or https link opens in the browser and the activity finishes.
			if (uri.getScheme().equals("http") || uri.getScheme().equals("https"))
			{
				TentaUtils.openBrowser(getActivity(), url);
				getActivity().finish();
				return true;
			}
			// intent: URLs are parsed and followed only when their data is http or https;
			// otherwise the reader keeps the load.
			if (uri.getScheme().equals("intent"))
			{
				try
				{
					Intent intent;
					intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
					uri = intent.getData();
					if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())))
					{
						TentaUtils.openBrowser(getActivity(), uri.toString());
						getActivity().finish();
						return true;
					}
				} catch (URISyntaxException e) {}
				return false;
			}
			// Any other scheme is offered to an ACTION_VIEW activity; on failure the toast shows
			// the URI up to "?", e.g. "mailto:a?subject=x" shows "mailto:a".
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				getActivity().finish();
			} catch (Exception e)
			{
				Toast.makeText(getContext(), getString(R.string.unhandled_intent, uri.toString().split("\\?")[0]), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url)
		{
			// Until the vault and bridge exist, every request loads normally.
			if (mfs == null || jsInterface == null) return null;

			try
			{
				String type = TentaUtils.getMimeType(url, "epub");

				// The .epub URL is answered straight from the read stream.
				if (url.endsWith(".epub"))
					return new WebResourceResponse(type, "utf-8", readStream);

				if (url.startsWith("file:///android_asset/book/"))
				{
					if (!validReadStream())
					{
						try
						{
							readStream = new ReaderStream(mfs, epubLocation);
						}
						catch (IOException ignored){}
					}

					InputStream is;
					// The asset prefix is stripped and the rest percent-decoded into a zip entry
					// name; e.g. ".../book/OEBPS/ch%201.xhtml" gives "OEBPS/ch 1.xhtml".
					String path = url.replaceAll("file:///android_asset/book/", "");
					path = URLDecoder.decode(path, "utf-8");

					// the archive is opened once and closed in onDestroy
					if (epubFile == null)
					{
						// Copies what is left of readStream from its current position into the
						// temp file, consuming it.
						tmpFile = streamToFile(readStream, epubLocation);
						epubFile = new ZipFile(tmpFile);
					}

					if (epubFile == null)
						return super.shouldInterceptLoadRequest(view, url);

					// entries missing from the epub come from the bundled reader assets
					if (epubFile.getEntry(path) == null)
						is = getActivity().getAssets().open("book/" + path);
					else is = epubFile.getInputStream(epubFile.getEntry(path));

					if (is == null)
						return super.shouldInterceptLoadRequest(view, url);

					return new WebResourceResponse(type, "utf-8", is);
				}

				// book scripts may not read local files outside the book
				if (url.startsWith("file:"))
					return new WebResourceResponse(type, "utf-8", new ByteArrayInputStream(new byte[0]));

			} catch (Exception ignored)
			{
				// Any failure, such as an asset missing from both the epub and the app, falls back
				// to default handling.
				return super.shouldInterceptLoadRequest(view, url);
			}

			// All other URLs load normally.
			return null;
		}

		@Override
		public WebResourceResponseInfo shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request)
		{
			// Request-based lookups get the default handling.
			return super.shouldInterceptLoadRequest(view, request);
		}
	}

}
