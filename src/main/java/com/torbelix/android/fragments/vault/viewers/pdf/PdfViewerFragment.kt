/*
 * Shows a vault PDF in a swipeable page view, with a seek bar, previous and next buttons, a
 * table-of-contents drawer and a tap-to-toggle fullscreen mode. onViewCreated reads the document
 * path from the navigation arguments. Once metafs is ready, onResume opens the vault filesystem
 * and streams the file into the PDF view, whose callbacks then drive everything else. loadComplete
 * sets up the seek bar, title and contents list, and onPageChanged keeps the seek bar, page text
 * and buttons in step. toggleControls writes new system UI flags, and onSystemUiVisibilityChange
 * hides or shows the app bar and controls in reply; onPause clears the contents, closes the stream
 * and restores the original flags.
 */
package com.torbelix.android.fragments.vault.viewers.pdf

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.widgets.ItemClickDispatcher
import com.torbelix.android.fragments.vault.VaultBaseFragment
import com.torbelix.android.fragments.vault.utils.NavigationBar
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragmentArgs
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem
import com.torbelix.android.fragments.vault.viewers.utils.SpineItemAdapter
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.repo.AppVM
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.utils.PathUtil

class PdfViewerFragment : VaultBaseFragment(), View.OnSystemUiVisibilityChangeListener, OnErrorListener, OnLoadCompleteListener, OnTapListener, OnPageChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * True while in fullscreen; toggleControls flips it, and onSystemUiVisibilityChange resets it
     * from the flags the system reports.
     */
    private var fullscreen = false
    /**
     * System UI flags captured when the view is created, put back by toggleDecor(false) on pause.
     */
    private var originalUiVisibility = 0
    internal var pdfView: PDFView? = null
    private var controlHolder: View? = null
    private var prevButton: View? = null
    private var nextButton: View? = null
    private var drawerButton: View? = null
    private var fullscreenButton: View? = null
    private var seekBar: SeekBar? = null
    private var pagerText: TextView? = null
    private var spineHolder: View? = null
    /**
     * Stream over the open document, kept so onPause can close it.
     */
    private var readStream: MetaFsReadStream? = null

    override val screen: TrackedScreen get() = TrackedScreen.MediaVaultPdfViewer
    override val titleResource: Int get() = R.string.media_vault
    override val currentDestinationId: Int get() = destinationId
    override val layoutResource: Int get() = R.layout.fr_vault_viewer_pdf

    private val destinationId = R.id.pdfViewer
    /**
     * Flags used while controls are shown; onViewCreated overwrites them with the window's current
     * flags, so this initial value holds only until then.
     */
    private var visibleUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    /**
     * ORed onto visibleUiFlags to enter fullscreen, hiding the navigation and status bars.
     */
    private val hiddenUiFlags: Int = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_IMMERSIVE

    /**
     * Table-of-contents entries, filled in loadComplete and cleared in onPause; the drawer's
     * adapter reads this same list through its data source.
     */
    internal val spineItems = ArrayList<SpineItem>()
    /**
     * The root path only until onViewCreated replaces it from the arguments.
     */
    private var path = FileManager.FileSystem.VAULT.rootPath

    fun toggleSpine() {
        // Opens the drawer only when there are entries and it is not already open; every other
        // call closes it, so an empty contents list keeps it hidden.
        if(spineItems.isNotEmpty() && spineHolder!!.visibility != View.VISIBLE) {
            spineHolder!!.visibility = View.VISIBLE
        } else spineHolder!!.visibility = View.GONE
    }

    fun updateNavButtons(page: Int) {
        // Pages are zero-based: on a 5-page document, page 0 disables previous and page 4 disables
        // next.
        prevButton!!.isEnabled = page != 0
        nextButton!!.isEnabled = page != pdfView!!.pageCount - 1
    }

    fun updatePageText(page: Int) {
        // Shown one-based, so page index 0 of a 12-page document is passed as 1 and 12.
        pagerText!!.text = getString(R.string.media_book_paging, (page + 1), pdfView!!.pageCount)
    }

    //-- LIFECYCLE ---------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before setPath below and before onResume opens this path.
        path = BookViewerFragmentArgs.fromBundle(requireArguments()).path

        view.setOnSystemUiVisibilityChangeListener(this)
        navigationBar?.setPath(path)
        controlHolder = view.findViewById(R.id.control_holder)
        pdfView = view.findViewById(R.id.pdfview)
        prevButton = view.findViewById(R.id.btn_prev)
        nextButton = view.findViewById(R.id.btn_next)
        fullscreenButton = view.findViewById(R.id.btn_fullscreen)
        drawerButton = view.findViewById(R.id.btn_drawer)
        prevButton?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        fullscreenButton?.setOnClickListener(this)
        drawerButton?.setOnClickListener(this)
        seekBar = view.findViewById(R.id.seek_bar)
        pagerText = view.findViewById(R.id.pager)
        spineHolder = view.findViewById(R.id.spine_holder)
        appBar.elevation = resources.getDimension(R.dimen.bottombar_elevation)
        controlHolder?.elevation = resources.getDimension(R.dimen.bottombar_elevation)
        spineHolder?.elevation = resources.getDimension(R.dimen.bottombar_elevation)
        fullscreen = false
        // Both flag sets start from the window's current state, so toggleDecor(true) changes
        // nothing until toggleControls adds the hidden flags.
        originalUiVisibility = requireActivity().window.decorView.systemUiVisibility
        visibleUiFlags = originalUiVisibility
    }

    override fun onResume() {
        super.onResume()

        // Loading waits until metafs is ready. If opening throws, it is handled like a load
        // error.
        AppVM.onMetafsReady {
            try {
                context?.let {
                    // Without a context nothing loads, and a null filesystem likewise leaves the
                    // page loader showing.
                    val fs = metaFsManager.vaultHelper.open(it)
                    if (fs != null) {
                        // The stream is given the path with its root trimmed.
                        readStream = MetaFsReadStream(fs, PathUtil.trimPathRoot(path))
                        pdfView!!.fromStream(readStream)
                            .onError(this@PdfViewerFragment)
                            .onLoad(this@PdfViewerFragment)
                            .onTap(this@PdfViewerFragment)
                            .onPageChange(this@PdfViewerFragment)
                            .defaultPage(0)
                            .swipeHorizontal(true)
                            .autoSpacing(true)
                            .pageFling(true)
                            .load()
                        // Placeholder text until loadComplete writes the real page count.
                        pagerText!!.setText(R.string.media_book_paging_progress)
                    }
                }
            } catch (e: Exception) {
                // Errors while opening the document are handled like load errors
                onError(e)
            }
        }
        // Runs at once, without waiting for metafs, so the decor flags are set before the document
        // loads.
        toggleDecor(true)
    }

    override fun onPause() {
        // Cleared so the next loadComplete after a resume does not append duplicate entries.
        spineItems.clear()
        try {
            readStream?.close()
        } catch (e: java.lang.Exception) {
            // A stream that fails to close is ignored
        }
        // Leaves fullscreen first, which also closes an open drawer, before the original flags
        // come back.
        if (fullscreen) toggleControls()
        toggleDecor(false)
        super.onPause()
    }

    //-- INTERFACE IMPLEMENTATIONS -----------------------------------------------------------------
    override fun onError(t: Throwable) {
        // A load error hides the page loader and is shown to the user
        view?.findViewById<View>(R.id.page_loader)?.visibility = View.GONE
        context?.let { Toast.makeText(it, t.localizedMessage ?: t.toString(), Toast.LENGTH_LONG).show() }
    }

    override fun loadComplete(nbPages: Int) {
        requireView().findViewById<View>(R.id.page_loader).visibility = View.GONE
        // An empty document gets a disabled seek bar with no listener, so dragging cannot ask for
        // a page that does not exist.
        if (pdfView!!.pageCount == 0) {
            seekBar!!.isEnabled = false
            seekBar!!.max = 0
            seekBar!!.setOnSeekBarChangeListener(null)
        } else {
            seekBar!!.isEnabled = true
            // The maximum is the last zero-based page: 20 pages give a range of 0 to 19.
            seekBar!!.max = pdfView!!.pageCount - 1
            seekBar!!.setOnSeekBarChangeListener(this)
            updateNavButtons(pdfView!!.currentPage)
            seekBar!!.progress = pdfView!!.currentPage
            updatePageText(pdfView!!.currentPage)
        }
        // Flips fullscreen, so with controls shown the loaded document opens in fullscreen.
        toggleControls()

        // Setup (Maybe) title
        val path = pdfView!!.documentMeta.title
        // The local path holds the document title and shadows the field, so this.path is needed
        // for the vault path, giving for example "path: title".
        if (path.isNotEmpty()) {
            navigationBar!!.setPath("${this.path}: $path")
        }

        // Setup Table of Contents
        pdfView!!.tableOfContents.forEach { p ->
            spineItems.add(SpineItem(p.title, p.pageIdx.toString()))
            // Two levels are read, top entries and their direct children, each storing its page
            // index as a string.
            p.children.forEach { c ->
                spineItems.add(SpineItem(c.title, c.pageIdx.toString()))
            }
        }
        val inflater = requireActivity().layoutInflater
        val list = requireView().findViewById<ListView>(R.id.spine_list)
        val source = object : SpineItemAdapter.SpineItemDatasource {
            // Returns the live list, so the adapter sees the entries just added.
            override val dataSource: ArrayList<SpineItem> get() = spineItems
            // Entries cannot be removed from this drawer.
            override fun removeItem(item: SpineItem?) {}
        }
        list.adapter = SpineItemAdapter(source, inflater, R.layout.vault_viewer_book_toc)
        list.onItemClickListener = ItemClickDispatcher(1, this)
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Setting progress from code also fires onProgressChanged, which updates the page text as
        // well.
        seekBar!!.progress = page
        updatePageText(page)
        updateNavButtons(page)
    }

    //-- SEEKBAR -----------------------------------------------------------------------------------
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only the text changes while dragging; the page itself changes in onStopTrackingTouch.
        updatePageText(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) { }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Jumps only when the released position differs from the page already shown.
        if (seekBar.progress != pdfView!!.currentPage) {
            pdfView!!.jumpTo(seekBar.progress)
        }
    }

    override fun onTap(e: MotionEvent): Boolean {
        toggleControls()
        // Returning true marks the tap as handled.
        return true
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Fullscreen follows the flags the system reports, so when the bars come back the app bar
        // and controls reappear and the flag is cleared.
        if (View.SYSTEM_UI_FLAG_FULLSCREEN and visibility != 0) {
            fullscreen = true
            appBar.visibility = View.GONE
            controlHolder!!.visibility = View.GONE
        } else {
            fullscreen = false
            appBar.visibility = View.VISIBLE
            controlHolder!!.visibility = View.VISIBLE
        }
    }

    fun toggleControls() {
        // Without an activity there is no window to update.
        if (activity == null) return
        fullscreen = !fullscreen
        requireActivity().window.decorView.systemUiVisibility = if (fullscreen) visibleUiFlags or hiddenUiFlags else visibleUiFlags
        // Every toggle closes an open drawer, since toggleSpine closes it when visible.
        if (spineHolder!!.visibility == View.VISIBLE) toggleSpine()
    }

    fun toggleDecor(show: Boolean) {
        // Does nothing without an attached activity.
        val window = activity?.window ?: return
        if (show) {
            window.decorView.systemUiVisibility = visibleUiFlags
        } else {
            // Restores the flags seen in onViewCreated, undoing any fullscreen set since.
            window.decorView.systemUiVisibility = originalUiVisibility
        }
    }

    /**
     * Handles the four buttons registered in onViewCreated.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_drawer -> toggleSpine()
            R.id.btn_fullscreen -> toggleControls()
            R.id.btn_next -> {
                pdfView!!.jumpTo(
                    if (pdfView!!.currentPage == pdfView!!.pageCount) pdfView!!.pageCount else pdfView!!.currentPage + 1,
                    true
                )
            }
            R.id.btn_prev -> {
                pdfView!!.jumpTo(
                    if (pdfView!!.currentPage == 0) 0 else pdfView!!.currentPage - 1,
                    true
                )
            }
        }
    }
}
