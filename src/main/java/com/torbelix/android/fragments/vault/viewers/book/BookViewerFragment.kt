package com.torbelix.android.fragments.vault.viewers.book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.ValueCallback
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.cursoradapter.widget.CursorAdapter
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.search.ItemClickListener
import com.google.android.material.tabs.TabLayout
import com.torbelix.android.R
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.fragments.vault.utils.NavigationBar
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem
import com.torbelix.android.fragments.vault.viewers.utils.SpineItemAdapter
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.logic.browser.BrowserListener
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.viewers.book.ReaderStream
import com.torbelix.fs.MetaFileSystem
import com.torbelix.xwalk.refactor.XWalkPreferences
import com.torbelix.xwalk.refactor.XWalkResourceClient
import com.torbelix.xwalk.refactor.XWalkView
import com.torbelix.xwalk.refactor.XWalkWebResourceRequest
import dagger.hilt.android.AndroidEntryPoint
import dispatch.DispatchRunnable
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URISyntaxException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Locale
import java.util.zip.ZipFile
import javax.inject.Inject
import layout.LayoutParamsUpdater
import org.apache.commons.io.IOUtils
import org.chromium.components.embedder_support.util.WebResourceResponseInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import search.SearchCloseListener
import app.book.tasks.PipelineRunnable

/**
 * Implements the seek bar, system UI visibility, browser and reader bridge listener interfaces
 * itself, so one instance is handed to the seek bar, the decor view, ReaderUIClient and
 * ReaderJSInterface. It is also the click listener of every button, and onClick tells the buttons
 * apart.
 */
@AndroidEntryPoint
class BookViewerFragment :
        Hilt_BookViewerFragment(),
        SeekBar.OnSeekBarChangeListener,
        BrowserListener,
        View.OnSystemUiVisibilityChangeListener,
        ReaderJSInterface.ReaderClient {

    /**
     * True while the system bars are in the hidden state set by toggleControls.
     * onSystemUiVisibilityChange sets it from the FULLSCREEN flag, and whenever it is true the app
     * bar and the control holder are gone.
     */
    private var controlsVisible: Boolean = false
    /**
     * System UI flags of the decor view, captured in onViewCreated. toggleDecor(false) writes them
     * back when the fragment pauses.
     */
    private var defaultUiFlags: Int = 0
    /**
     * Runs JavaScript strings in the reader page. It is null until a BookReader exists and is
     * cleared again in onDestroyView, so every call site needs a live reader.
     */
    internal var jsCaller: JSScriptCaller? = null
    private var controlHolder: View? = null
    private var swiper: RelativeLayout? = null
    internal var bookReader: BookReader? = null
    private var jsInterface: ReaderJSInterface? = null
    private var prevButton: View? = null
    private var nextButton: View? = null
    internal var drawerButton: View? = null
    private var seekBar: SeekBar? = null
    private var pageIndicator: TextView? = null
    private var spineHolder: View? = null
    private var spinePager: ViewPager? = null
    internal var spinePageAdapter: SpinePageAdapter? = null
    /**
     * Flags for the state with the bars shown. onViewCreated replaces this initial value with
     * defaultUiFlags, and toggleControls adds hideUiFlags on top of it to hide the bars.
     */
    private var baseUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    /**
     * Added to baseUiFlags to hide the navigation and status bars. With IMMERSIVE set, an edge
     * swipe brings the bars back and the system reports the change through
     * onSystemUiVisibilityChange.
     */
    private val hideUiFlags =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
    /**
     * Vault path with a leading "vault/" removed. openReadStream sets it, and the resource client
     * uses it to reopen the stream and to name the temporary copy.
     */
    internal var bookPath: String? = null
    /**
     * Path from the navigation arguments, set in onViewCreated. It builds the JS interface, is the
     * source for openReadStream and prefixes the title shown in the navigation bar.
     */
    private var bookPath2: String = FileManager.FileSystem.VAULT.rootPath
    private var metaFileSystem: MetaFileSystem? = null
    private var readerStream: ReaderStream? = null
    /**
     * Temporary copy of the book made by streamToFile, so that ZipFile can read its entries.
     * onDestroyView deletes it and clears the field.
     */
    private var tempBookFile: File? = null
    /**
     * Opened on the first book asset request from the reader page and reused for every later
     * entry.
     */
    private var zipFile: ZipFile? = null
    /**
     * Index into spineItems of the page shown now. setupPagination sets it, and
     * onStopTrackingTouch compares it with the seek bar position so that a release on the same
     * page does not jump.
     */
    internal var currentPage: Int = 0
    /**
     * URL last reported by onPageFinished. Its fragment part is the location used for bookmarks
     * and for the last-read mark, and a non-null value keeps onResume from loading index.html
     * again.
     */
    internal var currentPageUrl: String? = null
    /**
     * Location to restore, taken from saved state or from the stream's last-read mark.
     * lastPageRead hands it to the page once and then clears it.
     */
    private var lastPageUrl: String? = null
    private var readerUiClient: ReaderUIClient? = null
    private var readerResourceClient: ReaderResourceClient? = null
    internal var searchView: SearchView? = null
    private var bookmarkMenuItem: MenuItem? = null
    /**
     * Table of contents from onTocLoaded. The TOC page of the drawer reads this field on each
     * refresh, and the drawer opens only when the list is not empty.
     */
    internal var tocItems: ArrayList<SpineItem> = arrayListOf()
    /**
     * Bookmarks in memory, written to the ReaderStream as one JSON array by saveBookmarks and
     * rebuilt from the stream by loadBookmarks.
     */
    internal var bookmarks: ArrayList<SpineItem> = arrayListOf()
    private val tocItemListener: TocItemClickListener = TocItemClickListener(this)
    private val bookmarkItemListener: ItemClickListener = ItemClickListener(this, 1)
    /**
     * Pages reported by onPagesLoaded. A seek bar position is an index into this list, and a null
     * or empty list disables the seek bar and the paging buttons.
     */
    internal var spineItems: ArrayList<SpineItem>? = null

    /**
     * Schedules the clearing of cookies and cache for the reader's zone when the view goes away.
     */
    @Inject lateinit var cookiesAndCacheJob: ClearZoneCookiesAndCacheJob

    override val layoutResource: Int get() = R.layout.fr_vault_viewer_book

    /**
     * This listener hook never takes over a load. Navigation away from the book is decided in
     * ReaderResourceClient.shouldOverrideUrlLoading.
     */
    override fun shouldOverrideUrlLoading(_view: XWalkView, url: String?): Boolean = false

    override val currentDestinationId: Int get() = R.id.bookViewer

    override val screen: TrackedScreen get() = TrackedScreen.MediaVaultEpubReader

    override val titleResource: Int get() = R.string.media_vault

    /**
     * Keeps the window from resizing for the soft keyboard while reading; onDestroyView switches
     * back to ADJUST_RESIZE. It also picks up the page URL saved by onSaveInstanceState, so
     * onResume can restore that location.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.READER.i { "activity created" }
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (savedInstanceState != null) {
            lastPageUrl = savedInstanceState.getString("AVF.Current.Page.Url")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The book path comes only from the navigation arguments, and requireArguments throws if
        // they are missing.
        bookPath2 = BookViewerFragmentArgs.fromBundle(requireArguments()).path

        view.setOnSystemUiVisibilityChangeListener(this)
        controlHolder = view.findViewById(R.id.control_holder)
        swiper = view.findViewById(R.id.swiper)
        prevButton = view.findViewById(R.id.btn_prev)
        nextButton = view.findViewById(R.id.btn_next)
        // The paging buttons start disabled, and setupPagination enables them once spine items are
        // known.
        prevButton?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        prevButton?.isEnabled = false
        nextButton?.isEnabled = false
        drawerButton = view.findViewById(R.id.btn_drawer)
        drawerButton?.setOnClickListener(this)
        drawerButton?.isEnabled = false
        (view.findViewById<ImageButton>(R.id.btn_fullscreen)).setOnClickListener(this)
        seekBar = view.findViewById(R.id.seek_bar)
        pageIndicator = view.findViewById(R.id.pager)
        spineHolder = view.findViewById(R.id.spine_holder)
        appBar.elevation = resources.getDimension(R.dimen.bottombar_elevation)
        controlHolder?.elevation = resources.getDimension(R.dimen.bottombar_elevation)
        spineHolder?.elevation = resources.getDimension(R.dimen.bottombar_elevation)
        // In landscape with a software navigation bar, the toolbar and controls are padded at the
        // end by the bar's height. The layout flags let content extend behind that bar, so without
        // the padding they would be drawn under it.
        if (TentaUtils.hasSoftNavBar(requireContext()) &&
                        !resources.getBoolean(R.bool.portrait)
        ) {
            val pad = TentaUtils.getSoftNavBarHeight(requireActivity())
            view.findViewById<View>(R.id.toolbar).setPaddingRelative(0, 0, pad, 0)
            controlHolder?.setPaddingRelative(0, 0, pad, 0)
        }
        // The layout may or may not contain the reader view. When it does, the script caller is
        // created here; when it does not, onResume creates both.
        bookReader = view.findViewById(R.id.reader)
        if (bookReader != null) {
            jsCaller = JSScriptCaller.create(bookReader!!)
        }
        // Restores the hidden-bars state when the saved instance recorded the control holder as
        // not visible. The default of true means a missing key leaves the bars shown.
        if (savedInstanceState != null &&
                        !savedInstanceState.getBoolean("AVF.Controller.Visible", true)
        ) {
            toggleControls()
        }
        controlsVisible = false
        // Captures the window's current flags before this fragment changes them. Both the value
        // restored on pause and the base used for hiding are taken from it.
        defaultUiFlags = requireActivity().window.decorView.systemUiVisibility
        baseUiFlags = defaultUiFlags
    }

    override fun onResume() {
        val rect = Rect()

        super.onResume()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        // True when no reader view exists yet. The reader is then created here, and further down
        // the last-read mark is restored from the stream.
        val needsReaderInit = bookReader == null
        toggleDecor(true)
        val path = bookPath2

        if (needsReaderInit) {
            bookReader = BookReader(requireContext())
            bookReader!!.id = R.id.reader
            bookReader!!.layoutParams =
                    RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    )
            // Inserted at index 0, so it sits behind any other children of swiper.
            swiper!!.addView(bookReader, 0)
        }
        // Points the cookie helper at the reader's zone and turns caching off before any page
        // loads in the reader.
        metaFsManager.cookieHelper.setZone(bookReader!!.zoneId)
        metaFsManager.cacheHelper.enableCache(false)
        XWalkPreferences.setValue("remote-debugging", false)
        bookReader!!.setPaddingRelative(0, 6, 0, 0)
        bookReader!!.resumeTimers()
        bookReader!!.onShow()
        Logger.READER.w { "readerReady for $path" }
        // Each bridge object is created once per reader. A resume after a pause reuses them, and
        // onDestroyView clears them so that a new view gets fresh ones.
        if (jsInterface == null) {
            jsInterface = ReaderJSInterface(path)
            jsInterface!!.setClient(this)
            // The page script reaches this fragment's ReaderClient callbacks through the name
            // bookBridge.
            bookReader!!.addJavascriptInterface(jsInterface, "bookBridge")
        }
        if (readerUiClient == null) {
            readerUiClient = ReaderUIClient(bookReader)
            readerUiClient!!.browserListener = this
            bookReader!!.setUIClient(readerUiClient)
        }
        if (readerResourceClient == null) {
            readerResourceClient = ReaderResourceClient()
            bookReader!!.setResourceClient(readerResourceClient)
        }
        if (jsCaller == null) {
            jsCaller = JSScriptCaller.create(bookReader!!)
        }
        Logger.READER.i { "spine pager preparing" }
        // The drawer views are looked up on every resume, because onPause detached the previous
        // adapter.
        spinePager = view?.findViewById(R.id.spine_pager)
        val spineTabs = view?.findViewById<TabLayout>(R.id.spine_tabs)
        // A new adapter is built on every resume. An offscreen limit of 2 keeps both drawer pages
        // instantiated, the TOC at 0 and the bookmarks at 1, so notifyPage can refresh either one.
        // On a fresh adapter that has no pages yet, notifyPage(0) does nothing.
        spinePageAdapter = SpinePageAdapter()
        spinePager?.offscreenPageLimit = 2
        spinePager?.adapter = spinePageAdapter
        spinePageAdapter!!.notifyPage(0)
        spineTabs?.setupWithViewPager(spinePager)

        // Opening the vault or the book stream may fail with any exception. The reader then shows
        // a short notice and leaves through back navigation.
        @Suppress("TooGenericExceptionCaught")
        try {
            if (metaFileSystem == null) {
                metaFileSystem = metaFsManager.vaultHelper.open(requireContext())
            }
            // openReadStream returns true only when it opened a new stream. A URL restored from
            // saved state is then written at once as the last-read mark.
            if (openReadStream(path) && lastPageUrl != null) {
                Logger.READER.i { "saving last read page on resume: $lastPageUrl" }
                readerStream!!.markLastRead(lastPageUrl!!)
            }
            // For a reader created in this resume with nothing restored, the stream's stored
            // last-read mark becomes the location to restore, and lastPageRead later hands it to
            // the page.
            if (needsReaderInit && lastPageUrl == null) {
                lastPageUrl = readerStream!!.getLastRead()
                Logger.READER.e { "restoring page $lastPageUrl" }
            }
            // Must run after spinePageAdapter exists, because loading bookmarks refreshes the
            // adapter's bookmark page.
            loadBookmarks()
        } catch (ex: Exception) {
            Toast.makeText(activity, "known issue: can't open book", Toast.LENGTH_SHORT).show()
            requireActivity().onBackPressed()
        }

        // Without a stream the page cannot be fed, so the rest of the setup is skipped. This also
        // covers the failure path above.
        if (readerStream == null) {
            Logger.READER.w { "resume terminated, no readstream open" }
            return
        }

        bookReader!!.setNetworkAvailable(false)
        updateSeekBar()

        // A page that is already shown is kept across pause and resume. Only a resume with no
        // current page loads the reader's start page.
        if (currentPageUrl == null) {
            bookReader!!.loadUrl("file:///android_asset/book/index.html")
        }

        bookReader!!.setHThreshold(1000)
        // Taps toggle the bars, horizontal swipes turn pages through the bridge and vertical
        // swipes are ignored. Every handler returns false.
        bookReader!!.setBookReaderListener(
                object : BookReader.BookReaderListener {
                    override fun onTap(e: MotionEvent?): Boolean {
                        toggleControls()
                        return false
                    }

                    override fun onSwipeUp(vVelocity: Float): Boolean = false

                    override fun onSwipeDown(vVelocity: Float): Boolean = false

                    // A left swipe goes back one page and a right swipe goes forward one, whether
                    // or not spine items are known yet.
                    override fun onSwipeLeft(hVelocity: Float): Boolean {
                        Logger.READER.e { "onSwipeLeft  $hVelocity" }
                        if (spineItems != null && spineItems!!.isNotEmpty()) {
                            gotoPrevious()
                        } else {
                            gotoPrevious()
                        }
                        return false
                    }

                    override fun onSwipeRight(hVelocity: Float): Boolean {
                        Logger.READER.e { "onSwipeRight $hVelocity" }
                        if (spineItems != null && spineItems!!.isNotEmpty()) {
                            gotoNext()
                        } else {
                            gotoNext()
                        }
                        return false
                    }
                }
        )

        // Web view settings are applied only after the engine reports it has warmed up. The reader
        // then enters the hidden-bars state unless it is in it already.
        XWalkWarmup.listen(
                "BookReader.initXWalk()",
                requireContext(),
                object : XWalkWarmup.WarmupCallback {
                    override fun onWarmedUp() {
                        setupReader()
                        if (!controlsVisible) {
                            toggleControls()
                        }
                    }
                }
        )
    }

    override fun onPause() {
        Logger.READER.d { "paused reader and closed" }
        // Brings the bars back and restores the original system UI flags before the fragment
        // leaves the screen.
        if (controlsVisible) {
            toggleControls()
        }
        toggleDecor(false)

        // Any failure while saving or pausing is ignored, so super.onPause still runs.
        @Suppress("TooGenericExceptionCaught")
        try {
            // Detaching the adapter removes the drawer pages, and onResume builds a new adapter.
            spinePager!!.adapter = null
            // Records the shown location as the last-read mark, so a later open of the same book
            // can return to it. hasValidReadStream may reopen the stream for this.
            if (hasValidReadStream() && currentPageUrl != null) {
                readerStream!!.markLastRead(currentPageUrl!!)
            } else {
                Logger.READER.d { "readstream or current page url is null $readerStream || $currentPageUrl" }
            }
            if (bookReader != null) {
                bookReader!!.pauseTimers()
                bookReader!!.onHide()
            }
        } catch (ex: Exception) {
        }
        super.onPause()
    }

    /**
     * Saves whether the control holder is visible, read back in onViewCreated, and the current
     * URL, read back in onActivityCreated. The URL is also written to the stream as the last-read
     * mark.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("AVF.Controller.Visible", controlHolder!!.visibility == View.VISIBLE)
        if (currentPageUrl != null) {
            if (hasValidReadStream()) {
                Logger.READER.i { "trying to save last read page: $currentPageUrl" }
                readerStream!!.markLastRead(currentPageUrl!!)
            }
            outState.putString("AVF.Current.Page.Url", currentPageUrl)
        }
    }

    override fun onDestroyView() {
        Logger.READER.w { "destroying reader fragment" }
        // Any exception during teardown is swallowed, so super.onDestroyView still runs.
        try {
            // Gives the window back its resize behaviour for the keyboard, unless the activity is
            // finishing anyway.
            if (activity != null && !requireActivity().isFinishing) {
                Logger.READER.i { "pause: unlocking input" }
                requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
            if (bookReader != null) {
                bookReader!!.stopLoading()
                // The cleanup job for the reader's zone is set up only while state has not been
                // saved. The fragment manager passed to it is null when the fragment has no host.
                if (!isStateSaved) {
                    val fragmentManager = if (host == null) null else parentFragmentManager
                    cookiesAndCacheJob.setupWork(fragmentManager, bookReader!!.zoneId)
                }
                // Bridges and clients are unlinked before the view is removed and destroyed, so no
                // callback from the dying reader reaches this fragment. The nulled fields let the
                // next onResume build new ones.
                readerUiClient?.browserListener = null
                jsInterface!!.setClient(null)
                bookReader!!.removeJavascriptInterface("bookBridge")
                jsInterface = null
                readerUiClient = null
                readerResourceClient = null
                swiper!!.removeView(bookReader)
                bookReader!!.onDestroy()
                bookReader = null
                jsCaller = null
            }
            // The stream, the zip and the temporary copy are released after the reader has stopped
            // loading. All three fields are nulled, so the next resume reopens them.
            readerStream?.close()
            zipFile?.close()
            tempBookFile?.delete()
            readerStream = null
            zipFile = null
            tempBookFile = null
        } catch (ex: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Paging goes through the page script, which decides how far to move. The fullscreen button
     * toggles the bars, and the drawer button toggles the TOC and bookmark drawer.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_prev -> jsCaller!!.call("reader.book.bridge.prevPage();")
            R.id.btn_next -> jsCaller!!.call("reader.book.bridge.nextPage();")
            R.id.btn_fullscreen -> toggleControls()
            R.id.btn_drawer -> toggleSpineDrawer()
        }
    }

    /**
     * setupSearchView looks up the search action view again and wires its query, suggestion and
     * close listeners.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.vault_book_viewer, menu)
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark)
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        setupSearchView(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.action_search -> {
                    Logger.READER.i { "search clicked, what, how, ..." }
                    true
                }
                // Bookmarking toggles. A location that is already bookmarked is removed here;
                // otherwise the page is asked for a bookmark of the current place, and that
                // bookmark arrives later in getBookmarkCallback.
                R.id.action_bookmark -> {
                    if (currentPageUrl == null) {
                        Logger.READER.w { "no page loaded yet, nothing to bookmark" }
                    } else if (isBookmarked(currentPageUrl!!)) {
                        // Bookmarks are matched by comparing their href with the fragment of the
                        // current URL, the same key isBookmarked uses. pos stays -1 if none
                        // matches.
                        val fragment = Uri.parse(currentPageUrl).fragment
                        var pos = -1
                        for (j in 0 until bookmarks.size) {
                            val mark = bookmarks[j]
                            Logger.READER.i { "${mark.href}  $fragment" }
                            if (mark.href == fragment) {
                                pos = j
                                break
                            }
                        }
                        Logger.READER.e { "current location bookmark found at index $pos and ${this.hashCode()}" }
                        if (pos >= 0 && pos < bookmarks.size) {
                            removeBookmark(bookmarks[pos])
                        }
                    } else {
                        Logger.READER.w { "bookmarking $currentPageUrl" }
                        jsCaller!!.call("reader.book.bridge.getBookmark();")
                    }
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * Keeps the app bar and the controls in step with the system bars. A set FULLSCREEN flag means
     * the bars are hidden and a cleared one means they are shown, including when the system clears
     * the flags itself.
     */
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            controlsVisible = true
            appBar.visibility = View.GONE
            controlHolder!!.visibility = View.GONE
        } else {
            controlsVisible = false
            appBar.visibility = View.VISIBLE
            controlHolder!!.visibility = View.VISIBLE
        }
    }

    override fun onPageContent(content: String?) {
        Logger.READER.i { "got page content with size ${content?.length}" }
        if (content.isNullOrEmpty() || content.trim { it <= ' ' }.isEmpty()) {
            String.format("Page %d (no text)", currentPage + 1)
        }
    }

    /**
     * The engine can report the same URL finishing more than once, so only a new URL updates
     * currentPageUrl and the bookmark icon. updateBookmarkIcon needs the options menu to exist
     * already.
     */
    override fun onPageFinished(_view: XWalkView, url: String?) {
        if (currentPageUrl != null && currentPageUrl == url) {
            Logger.READER.e { "page finished playing, URLs equal: $url" }
            return
        }
        Logger.READER.e { "$currentPageUrl :: $url" }
        currentPageUrl = url
        updateBookmarkIcon()
    }

    /**
     * Called from the page script. The list is stored at once, and the seek bar and loader are
     * updated on the UI thread.
     */
    override fun onPagesLoaded(pages: ArrayList<SpineItem>) {
        spineItems = pages
        activity?.runOnUiThread { showLoadedPages(this) }
    }

    /**
     * Shows the percentage only while the user drags; the jump itself happens in
     * onStopTrackingTouch. For example, 11 spine items and progress 5 give 5 * 100 / 10 = 50%.
     * This listener is registered only when spineItems is not empty.
     */
    override fun onProgressChanged(_seekBar: SeekBar, progress: Int, _fromUser: Boolean) {
        if (_fromUser && progress >= 0 && progress < spineItems!!.size) {
            val currentProgress = (progress * 100 / (spineItems!!.size - 1))
            pageIndicator!!.text = "$currentProgress%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        Logger.READER.v { "paging started" }
    }

    /**
     * Jumps only when the released position differs from the current page. The href is
     * JSON-quoted, so it becomes a valid JavaScript string argument for jumpToPageWithCfi.
     */
    override fun onStopTrackingTouch(s: SeekBar) {
        Logger.READER.v { "paging stopped, $currentPage,${s.progress}" }
        if (currentPage != s.progress) {
            Logger.READER.i { "leaving page at ${bookReader!!.url}" }
            val iProgress = s.progress
            if (spineItems != null && spineItems!!.isNotEmpty() && spineItems!!.size > iProgress && iProgress >= 0) {
                val href = spineItems!![iProgress].href
                Logger.READER.i { "going to page by seekbar $href" }
                jsCaller!!.call("reader.book.bridge.jumpToPageWithCfi(${JSONObject.quote(href)});")
            } else {
                Logger.READER.e { "seekbar index $iProgress out of bounds, must be between [0 and ${spineItems?.size}], bail!" }
            }
        }
    }

    /**
     * Shows the vault path followed by the document title in the navigation bar.
     */
    override fun onTitleReceived(_view: XWalkView, _url: String?, title: String?) {
        navigationBar!!.setPath("$bookPath2: $title")
    }

    /**
     * A new table of contents resets spineItems to an empty list, so paging stays disabled until
     * onPagesLoaded delivers the page list. The TOC itself goes to the UI thread in a
     * DispatchRunnable.
     */
    override fun onTocLoaded(toc: ArrayList<SpineItem>) {
        tocItems = toc
        spineItems = arrayListOf()
        for (t in toc) Logger.READER.e { "toc item $t" }
        requireActivity().runOnUiThread(DispatchRunnable(1, toc, this))
    }

    /**
     * The reader never offers files to the page. The callback gets null, so the request ends with
     * no file chosen.
     */
    override fun openFileChooser(
        _view: XWalkView,
        uploadFile: ValueCallback<Array<String?>?>?,
        acceptType: String?,
        capture: Boolean,
        _cancelButton: Int
    ) {
        uploadFile?.onReceiveValue(null)
    }

    /**
     * Search results from the page script are handed to the UI thread in a LayoutParamsUpdater
     * together with this fragment.
     */
    override fun searchCallback(result: ArrayList<SpineItem>?) {
        activity?.runOnUiThread(LayoutParamsUpdater(1, result, this))
    }

    /**
     * Negative numbers and the page already shown are ignored; otherwise the pagination controls
     * are updated on the UI thread. For example, currentPage 3 and pageNr 3 do nothing.
     */
    override fun setCurrentPage(pageNr: Int) {
        Logger.READER.e { "page selected $pageNr" }
        if (pageNr >= 0 && pageNr != currentPage) {
            activity?.runOnUiThread { postPagination(pageNr, this) }
        }
    }

    /**
     * The page's answer to getBookmark(), passed to the UI thread in a PipelineRunnable together
     * with this fragment.
     */
    override fun getBookmarkCallback(bookmark: SpineItem) {
        Logger.READER.d { "add bookmark: $bookmark" }
        activity?.runOnUiThread(
                PipelineRunnable(4, this, bookmark)
        )
    }

    /**
     * Called by the page to learn where to start. It returns only the fragment part of the saved
     * URL, so ".../index.html#x" gives "x", and it clears lastPageUrl so the location is restored
     * once and later calls return null.
     */
    override fun lastPageRead(): String? {
        Logger.READER.i { "restoredPageUrl $lastPageUrl" }
        val restoredLastPage = lastPageUrl
        if (restoredLastPage != null) {
            val ref = Uri.parse(restoredLastPage).fragment
            lastPageUrl = null
            return ref
        }
        return null
    }

    override fun onDidFirstVisuallyNonEmptyPaint() {
        /* not implemented */
    }

    override fun onFullScreenToggled(_view: XWalkView, enterFullscreen: Boolean) {
        /* not implemented */
    }

    override fun onIconReceived(_view: XWalkView, _url: String?, _icon: Bitmap?) {
        /* not implemented */
    }

    override fun onNavigationStateChanged(_flags: Int, _url: String?) {
        /* not implemented */
    }

    override fun onPageCancelled(_view: XWalkView, _url: String?) {
        /* not implemented */
    }

    override fun onPageFailed(_view: XWalkView, _url: String?) {
        /* not implemented */
    }

    override fun onPageProgress(_view: XWalkView, _url: String?, _progressInPercent: Int) {
        /* not implemented */
    }

    override fun onPageStarted(
        _view: XWalkView,
        _url: String?,
        _aIsInMainFrame: Boolean,
        _isSameDocument: Boolean,
        _isErrorPage: Boolean
    ) {
        /* not implemented */
    }

    override fun onResourceLoading(_view: XWalkView, _url: String?) {
        /* not implemented */
    }

    override fun onThemeChanged(_view: XWalkView, _themeColor: Int) {
        /* not implemented */
    }

    /**
     * Load errors are only logged; no retry and no error page follow.
     */
    override fun onError(_view: XWalkView, url: String?, errorMessage: String?) {
        Logger.READER.e { "error $errorMessage for $url" }
    }

    override fun openDnsSettings(_url: String?) {
        /* not implemented */
    }

    override fun retryLoadingAfterError(
        _anErrorCode: Int,
        _aDescription: String?,
        _aFailingUrl: String?
    ) {
        /* not implemented */
    }

    /**
     * Applied from the warm-up callback. JavaScript is needed for the bookBridge calls, and file
     * and content access let the page load the locally served book.
     */
    @Suppress("ComplexMethod")
    private fun setupReader() {
        bookReader!!.setNetworkAvailable(false)
        bookReader!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        bookReader!!.settings.domStorageEnabled = true
        bookReader!!.settings.javaScriptEnabled = true
        bookReader!!.settings.allowContentAccess = true
        bookReader!!.settings.allowFileAccess = true
        // The reader page reads the book's entries beside it (file:///android_asset/book/, served
        // by ReaderResourceClient), so file URLs may reach file URLs, but no other origin.
        bookReader!!.settings.setAllowUniversalAccessFromFileURLs(false)
        bookReader!!.settings.setAllowFileAccessFromFileURLs(true)
        bookReader!!.settings.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * Brings the buttons, the seek bar and the percentage in line with the page. With 5 spine
     * items and page 2, prev and next are enabled and the text is 2 * 100 / 4 = 50%. With one item
     * the divisor is raised to 1, so the text reads 0% and the seek bar is disabled. With no items
     * the controls are disabled and a fixed string is shown.
     */
    private fun setupPagination(page: Int) {
        Logger.READER.i { "pagination setup: $page and ${this.hashCode()}" }
        currentPage = page
        val hasPages = spineItems != null && spineItems!!.isNotEmpty()
        prevButton?.isEnabled = hasPages && page > 0
        nextButton?.isEnabled = hasPages && page < spineItems!!.size - 1
        seekBar!!.isEnabled = hasPages && spineItems!!.size > 1
        seekBar!!.progress = page
        if (hasPages) {
            Logger.READER.i { "${spineItems?.size} pages in the book" }
            pageIndicator!!.text = "${page * 100 / (spineItems!!.size - 1).coerceAtLeast(1)}%"
        } else {
            pageIndicator!!.setText(R.string.media_book_paging_progress)
        }
    }

    /**
     * The seek bar runs from 0 to size - 1, so its progress is a spine index. The listener is
     * attached only when there are items, which lets onProgressChanged and onStopTrackingTouch
     * assume that spineItems is set.
     */
    private fun updateSeekBar() {
        if (spineItems != null && spineItems!!.isNotEmpty()) {
            seekBar!!.isEnabled = true
            seekBar!!.max = spineItems!!.size - 1
            seekBar!!.setOnSeekBarChangeListener(this)
            seekBar!!.progress = currentPage
            setupPagination(currentPage)
        } else {
            seekBar!!.isEnabled = false
            seekBar!!.max = 0
            seekBar!!.setOnSeekBarChangeListener(null)
            setupPagination(currentPage)
        }
    }

    private fun setupSearchView(menu: Menu) {
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView!!.isIconified = false
        searchView!!.queryHint = getString(R.string.search)
        searchView!!.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {

                    override fun onQueryTextSubmit(query: String): Boolean {
                        Logger.READER.i { "search submitted $query" }
                        return false
                    }

                    // Suggestions have three columns, _ID, label and href, which SearchAdapter and
                    // onSuggestionClick read as indexes 0, 1 and 2. A query of at least three
                    // characters shows one "loading" row with _ID Int.MAX_VALUE and starts the
                    // page search, whose results arrive in searchCallback. A shorter query empties
                    // the list.
                    override fun onQueryTextChange(query: String?): Boolean {
                        val cursor =
                                MatrixCursor(arrayOf(BaseColumns._ID, "label", "href"))
                        if (query != null && query.length >= 3) {
                            cursor.addRow(arrayOf(Int.MAX_VALUE, getString(R.string.loading), currentPageUrl))
                            searchView!!.suggestionsAdapter.changeCursor(cursor)
                            Logger.READER.i { "searching for $query" }
                            // A failed script call is ignored, and the loading row stays.
                            try {
                                jsCaller!!.call("reader.book.bridge.search(${JSONObject.quote(query)})")
                            } catch (ex: Exception) {
                            }
                        } else {
                            searchView!!.suggestionsAdapter.changeCursor(cursor)
                            return true
                        }
                        return false
                    }
                }
        )
        // The adapter starts with no cursor, and the query listener above swaps cursors into it.
        val adapter = SearchAdapter(activity)
        searchView?.apply {
            this.suggestionsAdapter = adapter
            this.setOnSuggestionListener(
                    object : SearchView.OnSuggestionListener {
                        override fun onSuggestionSelect(position: Int): Boolean = false

                        // After a jump, or after a tap on the loading row, the search field loses
                        // focus and the action view collapses. Returning true marks the click as
                        // handled here.
                        override fun onSuggestionClick(position: Int): Boolean {
                            val cursor = adapter.getItem(position) as Cursor
                            // the placeholder "loading" row has no location to jump to
                            if (cursor.getInt(0) < Int.MAX_VALUE) {
                                val href = cursor.getString(2)
                                jsCaller!!.call("reader.book.bridge.jumpToPageWithCfi(${JSONObject.quote(href)});")
                            }
                            this@apply.clearFocus()
                            menu.findItem(R.id.action_search).collapseActionView()
                            return true
                        }
                    }
            )
            this.setOnCloseListener(SearchCloseListener(this@BookViewerFragment))
            // The search view starts collapsed, and the keyboard offers the search action.
            this.onActionViewCollapsed()
            this.imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
    }

    private fun gotoNext() {
        jsCaller!!.call("reader.book.bridge.nextPage();")
    }

    private fun gotoPrevious() {
        jsCaller!!.call("reader.book.bridge.prevPage();")
    }

    /**
     * Only URLs with a fragment can count as bookmarked, because the fragment is what a bookmark's
     * href is compared with. A parse failure also counts as not bookmarked. For example,
     * "index.html#a" matches a bookmark with href "a", and "index.html" matches none.
     */
    private fun isBookmarked(location: String): Boolean {
        try {
            val ref = Uri.parse(location).fragment
            if (ref == null) {
                Logger.READER.i { "can't bookmark absolute URL $location" }
                return false
            } else {
                for (i in 0 until bookmarks.size) {
                    val mark = bookmarks[i]
                    if (mark.href == ref) {
                        return true
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return false
    }

    /**
     * Rebuilds bookmarks from the JSON array stored in the stream. The list is emptied first, so
     * with no stream, no data or an unparsable array it stays empty. An entry that fails to parse
     * or parses to null is skipped, and the rest are kept.
     */
    private fun loadBookmarks() {
        bookmarks = arrayListOf()
        if (!hasValidReadStream()) {
            return
        }
        val savedMarks = readerStream!!.getBookmarks()
        if (savedMarks.isNullOrEmpty()) {
            return
        }

        @Suppress("PMD.EmptyCatchBlock")
        try {
            val bmArray = JSONArray(savedMarks)
            val count = bmArray.length()
            for (i in 0 until count) {
                try {
                    val spine = SpineItem.parse(bmArray.getJSONObject(i)) ?: continue
                    bookmarks.add(spine)
                } catch (ex: JSONException) {
                }
            }
            spinePageAdapter!!.notifyPage(1)
        } catch (ex: JSONException) {
        }
    }

    /**
     * Removes the bookmark and then persists the list. If the store cannot be written, the
     * bookmark goes back to its old index so that memory and stream agree; an item removed from
     * index 2 returns to index 2.
     */
    private fun removeBookmark(bookmark: SpineItem) {
        val index = bookmarks.indexOf(bookmark)
        val didRemove = bookmarks.remove(bookmark)
        Logger.READER.i { "removed $bookmark : $didRemove" }
        if (didRemove && !saveBookmarks()) {
            if (index < 0) bookmarks.add(bookmark) else bookmarks.add(index, bookmark)
        }
    }

    /**
     * Needs a non-null currentPageUrl and an options menu that has already been created.
     */
    private fun updateBookmarkIcon() {
        if (isBookmarked(currentPageUrl!!)) {
            bookmarkMenuItem!!.setIcon(R.drawable.ic_reader_bookmark_on)
        } else {
            bookmarkMenuItem!!.setIcon(R.drawable.ic_reader_bookmark_off)
        }
    }

    /**
     * Returns false and does nothing when a stream is already open. Otherwise it opens the book
     * from the meta file system with the "vault/" prefix removed, so "vault/books/a.epub" becomes
     * "books/a.epub", and reports whether the new stream is open. metaFileSystem must be opened
     * first.
     */
    @Throws(IOException::class)
    private fun openReadStream(path: String): Boolean {
        if (readerStream != null && !readerStream!!.isClosed()) {
            return false
        }
        bookPath = path.removePrefix("vault/")
        readerStream = ReaderStream(metaFileSystem!!, bookPath!!)
        return !readerStream!!.isClosed()
    }

    /**
     * Reopens a missing or closed stream on demand, but not while the activity is finishing or the
     * fragment is detached or hidden. An IOException counts as having no stream.
     */
    private fun hasValidReadStream(): Boolean {
        if (readerStream == null || readerStream!!.isClosed()) {
            if (activity == null ||
                            requireActivity().isFinishing ||
                            isDetached ||
                            isHidden
            ) {
                return false
            }
            try {
                return openReadStream(bookPath2)
            } catch (e: IOException) {
            }
            return false
        }
        return true
    }

    /**
     * Writes every bookmark whose toJSON is not null into one JSON array on the stream, then
     * refreshes the bookmark page and the bookmark icon. It returns false only when no stream can
     * be had, and in that case the view is left unchanged.
     */
    internal fun saveBookmarks(): Boolean {
        if (!hasValidReadStream()) {
            Logger.READER.e { "readstream is null or closed: $readerStream" }
            return false
        }

        val bmArray = JSONArray()
        if (bookmarks.isNotEmpty()) {
            for (i in 0 until bookmarks.size) {
                val spJson = bookmarks[i].toJSON() ?: continue
                bmArray.put(spJson)
            }
        }
        readerStream!!.bookmark(bmArray.toString())
        spinePageAdapter!!.notifyPage(1)
        updateBookmarkIcon()
        return true
    }

    /**
     * With the spine drawer open, a toggle only closes the drawer. Otherwise it flips
     * controlsVisible and writes the flags: the base plus hideUiFlags to hide the bars, or the
     * base alone to show them. The views follow in onSystemUiVisibilityChange.
     */
    fun toggleControls() {
        val act: Activity = activity ?: return
        if (spineHolder!!.visibility == View.VISIBLE) {
            toggleSpineDrawer()
            return
        }
        controlsVisible = !controlsVisible
        val rds = act.window.decorView
        val flags = if (controlsVisible) baseUiFlags or hideUiFlags else baseUiFlags
        rds.systemUiVisibility = flags
    }

    /**
     * Passing true applies baseUiFlags and is used in onResume; passing false restores the flags
     * captured in onViewCreated and is used in onPause. Without an activity it does nothing.
     */
    fun toggleDecor(reset: Boolean) {
        val window: Window? = activity?.window
        if (window == null) return
        if (!reset) {
            window.decorView.systemUiVisibility = defaultUiFlags
        } else {
            window.decorView.systemUiVisibility = baseUiFlags
        }
    }

    /**
     * Opens the drawer only when a table of contents exists and the drawer is closed. Every other
     * call closes it, including calls made while the TOC is empty.
     */
    internal fun toggleSpineDrawer() {
        Logger.READER.i {
            "spineBottom: ${spineHolder?.bottom}, readerBottom: ${bookReader?.bottom},  contentTop: ${controlHolder?.top}"
        }
        if (tocItems.isNotEmpty() && spineHolder!!.visibility != View.VISIBLE) {
            spineHolder!!.visibility = View.VISIBLE
        } else {
            spineHolder!!.visibility = View.GONE
        }
    }

    /**
     * Serves the reader page's requests: the book file itself, and entries of the book's zip under
     * the asset book/ path, with a fallback to bundled assets. Other file URLs get an empty body,
     * and all remaining URLs load normally.
     */
    inner class ReaderResourceClient : XWalkResourceClient() {

        /**
         * Returning null lets the engine load the URL itself, and nothing is intercepted before
         * the file system and the bridge exist. Any exception, such as a missing asset, falls back
         * to the base class answer.
         */
        override fun shouldInterceptLoadRequest(
                view: XWalkView,
                url: String
        ): WebResourceResponse? {
            Logger.READER.d { "intercepting resource $url" }
            if (metaFileSystem == null || jsInterface == null) {
                return null
            }
            return try {
                val mimeType = TentaUtils.getMimeType(url, "epub")
                Logger.READER.v { "mime $mimeType for $url" }
                when {
                    // A URL ending in .epub gets the whole book stream.
                    url.endsWith(".epub") -> {
                        Logger.READER.w { "intercepted epub, stream $readerStream" }
                        WebResourceResponse(mimeType, "utf-8", readerStream)
                    }
                    url.startsWith("file:///android_asset/book/") -> {
                        // Requests from the reader page may come before the stream is open or
                        // after it was closed. The stream is reopened here, and a failure is only
                        // logged.
                        if (!hasValidReadStream()) {
                            try {
                                Logger.READER.e { "opening readstream started from main" }
                                readerStream = ReaderStream(metaFileSystem!!, bookPath!!)
                            } catch (e: IOException) {
                                Logger.READER.et(e) { "failed to reopen readstream $e" }
                            }
                        }
                        val assetPath = URLDecoder.decode(
                            url.replace("file:///android_asset/book/".toRegex(), ""),
                            "utf-8"
                        )
                        Logger.READER.w { "intercepted $assetPath" }

                        // The zip is built once from a temporary copy of the stream, because
                        // ZipFile reads from a file. onDestroyView deletes the copy.
                        if (zipFile == null) {
                            Logger.READER.e { "zipfile is empty, attempting to open from readstream" }
                            tempBookFile = streamToFile(readerStream!!, bookPath!!)
                            zipFile = ZipFile(tempBookFile)
                        }

                        if (zipFile == null) {
                            Logger.READER.e { "final attempt to open zip failed for $assetPath bail!!!" }
                            return super.shouldInterceptLoadRequest(view, url)
                        }

                        // Entries present in the book take precedence. Otherwise the same path is
                        // opened from the app's own assets under book/, where the reader's
                        // index.html is loaded from.
                        val strm =
                            (
                                if (zipFile!!.getEntry(assetPath) == null) {
                                    Logger.READER.e { "entry $assetPath not found in zip, trying from assets" }
                                    activity!!.assets.open("book/$assetPath")
                                } else {
                                    zipFile!!.getInputStream(zipFile!!.getEntry(assetPath))
                                }
                                )
                                    ?: run {
                                        Logger.READER.e { "entry $assetPath not found in assets, bail!!!" }
                                        return super.shouldInterceptLoadRequest(view, url)
                                    }

                        WebResourceResponse(
                                    mimeType,
                                    "utf-8",
                                    strm
                            )
                    }
                    // Book scripts may not read local files outside the book.
                    url.startsWith("file:") -> {
                        Logger.READER.w { "refused local file $url" }
                        WebResourceResponse(mimeType, "utf-8", ByteArrayInputStream(ByteArray(0)))
                    }
                    else -> {
                        Logger.READER.v { "allowed from web $url" }
                        null
                    }
                }
            } catch (e: Exception) {
                super.shouldInterceptLoadRequest(view, url)
            }
        }

        /**
         * Web links, whether direct or wrapped in an intent: URL with an http or https data URI,
         * close the activity and are not opened. Other intent: URLs are left to the engine by
         * returning false. Any other scheme is offered to the system as ACTION_VIEW, and the
         * activity closes once the start succeeds.
         */
        @Suppress("deprecated", "NestedBlockDepth", "ReturnCount")
        override fun shouldOverrideUrlLoading(view: XWalkView, url: String): Boolean {
            Logger.READER.e { "external link detected $url" }
            val uri = Uri.parse(url)
            if (uri.scheme == "http" || uri.scheme == "https") {
                activity!!.finish()
                return true
            }
            if (uri.scheme == "intent") {
                try {
                    Logger.READER.v { "intent for $uri" }
                    val mIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    val data = mIntent.data
                    Logger.READER.e { "mIntent data $data" }
                    if (data?.scheme == "http" ||
                        data?.scheme == "https"
                    ) {
                        activity!!.finish()
                        return true
                    } else {
                        Logger.READER.w { "fallback with protocol $data" }
                    }
                } catch (e: URISyntaxException) {
                }
                return false
            } else {
                Logger.READER.e { "external open uri based on $uri" }
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                    activity!!.finish()
                } catch (e: Exception) {
                    Toast.makeText(
                                    context,
                                    getString(
                                            R.string.unhandled_intent,
                                            uri.toString().split("?").toTypedArray()[0]
                                    ),
                                    Toast.LENGTH_SHORT
                            )
                            .show()
                    Logger.READER.w { "unhandled intent, not ok $uri" }
                }
                return true
            }
        }

        /**
         * The request-object variant only logs and defers to the base class.
         */
        override fun shouldInterceptLoadRequest(
            view: XWalkView,
            request: XWalkWebResourceRequest
        ): WebResourceResponseInfo? {
            Logger.READER.e { "fallback request interception $request" }
            return super.shouldInterceptLoadRequest(view, request)
        }
    }

    /**
     * Gives the TOC list a live view of tocItems. Its entries cannot be removed, so removeItem
     * does nothing.
     */
    inner class TocDatasource : SpineItemAdapter.SpineItemDatasource {

        override val dataSource: ArrayList<SpineItem> get() = tocItems

        override fun removeItem(item: SpineItem?) {
        }
    }

    /**
     * Live view of bookmarks. Removing an item from the list goes through removeBookmark, which
     * persists the change.
     */
    inner class BookmarkDatasource : SpineItemAdapter.SpineItemDatasource {

        override val dataSource: ArrayList<SpineItem> get() = bookmarks

        override fun removeItem(item: SpineItem?) {
            if (item != null) {
                removeBookmark(item)
            }
        }
    }

    /**
     * Two drawer pages, the TOC at position 0 and the bookmarks at 1, each a ListView with a
     * SpineItemAdapter. The page title is stored as the view's tag, so getItemPosition can find
     * the page again.
     */
    inner class SpinePageAdapter : PagerAdapter() {

        /**
         * Instantiated list views by position, which notifyPage uses to refresh a page's list.
         */
        val pageViews: SparseArray<ListView> = SparseArray()
        private val pageTitles: ArrayList<String>

        init {
            Logger.READER.e { "spine page adapter created" }
            pageTitles =
                    arrayListOf(getString(R.string.media_toc), getString(R.string.media_bookmarks))
        }

        override fun getCount(): Int = pageTitles.size

        override fun getPageTitle(position: Int): CharSequence = pageTitles[position]

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        /**
         * Only positions 0 and 1 exist. Any other position gets a placeholder object that no view
         * matches.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (position >= 2) {
                Logger.READER.e { "no spine page at $position" }
                return Any()
            }
            Logger.READER.w { "instantiating spine page $position" }
            val inflater = activity!!.layoutInflater
            val pageView =
                    (inflater.inflate(R.layout.vault_viewer_book_spine_list, container, false) as
                            ListView)
            pageView.adapter =
                    SpineItemAdapter(
                            if (position == 0) TocDatasource() else BookmarkDatasource(),
                            inflater,
                            if (position == 0) R.layout.vault_viewer_book_toc
                                    else R.layout.vault_viewer_book_bookmark
                    )
            pageView.setOnItemClickListener(
                            if (position == 0) tocItemListener else bookmarkItemListener
            )
            pageView.tag = getPageTitle(position)
            container.addView(pageView)
            pageViews.put(position, pageView)
            return pageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            Logger.READER.i { "destroying spine page $position ${`object`}" }
            container.removeView(`object` as View)
        }

        /**
         * Refreshes a page's list if that position is instantiated. It does nothing on an adapter
         * without views or for a position out of range.
         */
        fun notifyPage(position: Int) {
            if (position < pageViews.size() && position >= 0) {
                (pageViews[position].adapter as SpineItemAdapter).notifyDataSetChanged()
            }
        }

        /**
         * Pages are found by their title tag, so a view whose title is not in pageTitles is
         * reported as gone.
         */
        override fun getItemPosition(`object`: Any): Int {
            val title = (`object` as View).tag as String
            val index = pageTitles.indexOf(title)
            if (index < 0) return PagerAdapter.POSITION_NONE
            return index
        }
    }

    /**
     * Renders the search suggestions from the cursor built in setupSearchView and marks the typed
     * query inside each label.
     */
    inner class SearchAdapter(activity: FragmentActivity?) :
        CursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) {

        /**
         * Marks the first case-insensitive match of the query in the label in bold yellow, except
         * on the loading row with _ID Int.MAX_VALUE; query "Sea" in "The sea wolf" marks 4 to 7.
         * The length check keeps the span inside the text when lowercasing changes lengths, and
         * matches shorter than three characters stay plain, in line with the search threshold.
         */
        override fun bindView(view: View, context: Context, cursor: Cursor) {
            val text = view.findViewById<TextView>(R.id.text)
            val textTxt = cursor.getString(1)
            val sb = SpannableStringBuilder(textTxt)
            if (cursor.getInt(0) < Int.MAX_VALUE) {
                val searched = searchView!!.query.toString().lowercase(Locale.getDefault())
                val txt = textTxt.lowercase(Locale.getDefault())
                val pos = txt.indexOf(searched)
                val end = pos + searched.length
                Logger.READER.i { "highlight $pos..$end for $searched in $textTxt" }
                if (pos >= 0 && end <= textTxt.length && end - pos >= 3) {
                    sb.setSpan(StyleSpan(Typeface.BOLD), pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.setSpan(ForegroundColorSpan(Color.YELLOW), pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            text.text = sb
        }

        /**
         * Drop-down rows and normal rows use the same layout, which must contain a TextView with
         * the id text.
         */
        override fun newDropDownView(context: Context, cursor: Cursor, parent: ViewGroup): View =
                        activity!!.layoutInflater.inflate(R.layout.vault_viewer_book_search, null)

        override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View =
                        activity!!.layoutInflater.inflate(R.layout.vault_viewer_book_search, null)
    }

    companion object {
        /**
         * Copies the stream into a temporary file named after the book's file name, so ZipFile can
         * open it. The file is marked for deletion at exit, and when the copy fails it is deleted
         * and the IOException is rethrown.
         */
        @Suppress("detekt.MagicNumber")
        private fun streamToFile(stream: InputStream, path: String): File {
            val tempFile = File.createTempFile(File(path).name, null)
            tempFile.deleteOnExit()
            try {
                FileOutputStream(tempFile).use { IOUtils.copy(stream, it) }
            } catch (e: IOException) {
                tempFile.delete()
                throw e
            }
            return tempFile
        }

        /**
         * Runs on the UI thread after onPagesLoaded and resizes the seek bar to the new page list.
         * The loading indicator is hidden only while the fragment still has a view.
         */
        @JvmStatic
        fun showLoadedPages(fragment: BookViewerFragment) {
            Logger.READER.e { "pages loaded" }
            val view: View? = fragment.view
            view?.findViewById<View>(R.id.page_loader)?.visibility = View.GONE
            fragment.updateSeekBar()
            Logger.READER.e { "pages loaded: ${fragment.spineItems?.size}" }
        }

        /**
         * UI thread target of setCurrentPage.
         */
        @JvmStatic
        fun postPagination(page: Int, fragment: BookViewerFragment) {
            fragment.setupPagination(page)
        }
    }
}
