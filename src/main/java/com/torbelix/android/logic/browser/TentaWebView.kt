/*
 * Wraps an embedded browser view so that it plays well with the Android touch and layout system.
 * It gates loading, touch and enabled state on a network flag and on whether the page has painted.
 * It turns vertical drags and flings into nested-scroll events for a scrolling parent, and ignores
 * drags that start below the top eighth of the view. It forces its layout height to a content
 * height set from outside. It builds a link and image context menu from the hit test under a long
 * press.
 */
package com.torbelix.android.logic.browser

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.torbelix.android.logic.R
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.xwalk.refactor.XWalkDownloadListener
import com.torbelix.xwalk.refactor.XWalkFindListener
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import com.torbelix.xwalk.refactor.XWalkNavigationHistory
import com.torbelix.xwalk.refactor.XWalkView
import java.net.URLDecoder

class TentaWebView(context: Context?, zoneId: Long, tabId: Long) : XWalkView(context, zoneId, tabId), View.OnLongClickListener, GestureDetector.OnGestureListener {

    /**
     * Receives taps on the context menu items built in onCreateContextMenu, together with the hit
     * test that was current when the menu was created.
     */
    interface TentaContextMenuListener {
        fun onContextItemClicked(item: MenuItem?, hitTestResult: XWalkHitTestResult?)
    }

    /**
     * When set, receives the back key after fullscreen has had first claim on it, and the key then
     * goes no further.
     */
    interface BackPressHandler {
        fun handleBackPress()
    }

    /**
     * Does the nested-scroll bookkeeping for the dispatch methods below; it is told about detach
     * in onDetachedFromWindow.
     */
    private val nestedScrollHelper = NestedScrollingChildHelper(this)
    /**
     * Fed only the touches that onInterceptTouchEvent does not intercept, and reports them back
     * through the OnGestureListener methods of this class.
     */
    private val gestureDetector = GestureDetectorCompat(getContext(), this)

    var contextMenuListener: TentaContextMenuListener? = null
    /**
     * Y limit for drags this view leaves alone, set to an eighth of the measured height on each
     * measure; for example a 800 px tall view gives 100.
     */
    private var edgeThreshold = 0
    /**
     * Pointer count of the last non-move touch event; when dropping back to one pointer from
     * several, it updates only after a 500 ms delay.
     */
    private var lastPointerCount = 0
    /**
     * Y where the current touch went down, reset to 0 on up and cancel; onFling treats 0 as no
     * touch in progress.
     */
    private var lastTouchY = 0f
    /**
     * Last vertical scroll step from onScroll, with its sign giving the current drag direction.
     */
    private var accumulatedScroll = 0
    /**
     * Set by saveState and never cleared, after which restoreState does nothing.
     */
    private var statePersisted = false
    /**
     * Cleared by every load call below and set from outside; until it is true, touches are refused
     * and long presses open no menu.
     */
    private var didFirstNonEmptyPaint = false
    private var networkAvailable = false
    private var backPressHandler: BackPressHandler? = null
    /**
     * Must be assigned before a context menu is built, as onCreateContextMenu calls it and an
     * unset lateinit throws.
     */
    lateinit var mediaVaultAvailable: () -> Boolean

    init {
        nestedScrollHelper.isNestedScrollingEnabled = true
        isLongClickable = true
        setOnLongClickListener(this)
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    fun setBackPressHandler(handler: BackPressHandler) {
        backPressHandler = handler
    }

    fun didFirstNonEmptyPaint(): Boolean {
        return didFirstNonEmptyPaint
    }

    fun setDidFirstNonEmptyPaint(didFirstNonEmptyPaint: Boolean) {
        this.didFirstNonEmptyPaint = didFirstNonEmptyPaint
    }

    fun isNetworkAvailable(): Boolean {
        return networkAvailable
    }

    /**
     * networkAvailable is stored before isEnabled is assigned, because the setEnabled override
     * reads it; with the opposite order, restoring the network would leave the view disabled.
     */
    override fun setNetworkAvailable(networkUp: Boolean) {
        super.setNetworkAvailable(networkUp)
        networkAvailable = networkUp
        isEnabled = networkUp
        enableSwipeRefresh(networkUp)
    }

    /**
     * The view stays disabled while the network is down, whatever the caller asks for.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled && networkAvailable)
    }

    /**
     * Back is handled on key up: fullscreen is left first, then the back press handler runs. Only
     * when neither applies does the event reach the base view.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP &&
                event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasEnteredFullscreen()) {
                leaveFullscreen()
                return true
            }

            backPressHandler?.let {
                it.handleBackPress()
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Showing makes the view visible before onShow and resumes timers. Hiding does the reverse and
     * pauses timers.
     */
    fun toggle(active: Boolean) {
        if (active) {
            visibility = View.VISIBLE
            onShow()
            resumeTimers()
        } else {
            visibility = View.GONE
            onHide()
            pauseTimers()
        }
    }

    val isHidden: Boolean
        get() = visibility != View.VISIBLE

    override fun onShow() {
        super.onShow()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getUserAgentString(): String {
        return TentaResourceClient.getUserAgent(true)
    }

    override fun getNavigationHistory(): XWalkNavigationHistory {
        return super.getNavigationHistory()
    }

    override fun saveState(outState: Bundle): Boolean {
        statePersisted = true
        return super.saveState(outState)
    }

    // Once the state has been saved, it is not restored again
    override fun restoreState(inState: Bundle): Boolean {
        return !statePersisted && super.restoreState(inState)
    }

    // Fall back to no-op listeners when none is given
    override fun setDownloadListener(listener: XWalkDownloadListener?) {
        super.setDownloadListener(listener ?: DefaultDownloadListener(context))
    }

    override fun setFindListener(listener: XWalkFindListener?) {
        super.setFindListener(listener ?: DefaultFindListener())
    }

    /**
     * The argument is not used; the helper is always left enabled.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.isNestedScrollingEnabled = true
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return true
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll()
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
                                      dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    /**
     * The scroll computations fall back to 0 if the engine throws.
     */
    override fun computeHorizontalScrollOffset(): Int {
        return try {
            super.computeHorizontalScrollOffset()
        } catch (th: Throwable) {
            0
        }
    }

    override fun computeHorizontalScrollRange(): Int {
        return try {
            super.computeHorizontalScrollRange()
        } catch (th: Throwable) {
            0
        }
    }

    override fun computeHorizontalScrollExtent(): Int {
        return try {
            super.computeHorizontalScrollExtent()
        } catch (th: Throwable) {
            0
        }
    }

    override fun computeVerticalScrollOffset(): Int {
        return try {
            super.computeVerticalScrollOffset()
        } catch (th: Throwable) {
            0
        }
    }

    override fun computeVerticalScrollRange(): Int {
        return try {
            super.computeVerticalScrollRange()
        } catch (th: Throwable) {
            0
        }
    }

    override fun computeVerticalScrollExtent(): Int {
        return try {
            super.computeVerticalScrollExtent()
        } catch (th: Throwable) {
            0
        }
    }

    /**
     * Touches are refused with false until warm-up is done and the page has painted. After that, a
     * disabled view consumes them with true without passing them on.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!XWalkWarmup.isWarmedUp || !didFirstNonEmptyPaint) {
            return false
        }

        if (!isEnabled) {
            return true
        }

        val result = super.onTouchEvent(event)

        val currentCount = event.pointerCount
        if (event.action != MotionEvent.ACTION_MOVE) {
            // Going from several fingers to one is recorded only after 500 ms, so for a short
            // while after a pinch the count still shows more than one finger.
            if (currentCount == 1 && lastPointerCount > 1) {
                Handler(Looper.getMainLooper()).postDelayed({
                    lastPointerCount = currentCount
                }, 500L)
            } else {
                lastPointerCount = currentCount
            }
        }
        return result
    }

    /**
     * Each load overload below does nothing while the network is down, and clears the paint flag
     * before loading so touches stay blocked until the new page paints.
     */
    override fun loadUrl(url: String) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false
            super.loadUrl(url)
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false
            super.loadUrl(url, additionalHttpHeaders)
        }
    }

    override fun load(url: String, content: String) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false
            super.load(url, content)
        }
    }

    override fun load(url: String, content: String, headers: Map<String, String>) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false
            super.load(url, content, headers)
        }
    }

    override fun reload(mode: Int) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false
            super.reload(mode)
        }
    }

    /**
     * Unlike the loads above, this passes through without checking the network or clearing the
     * paint flag.
     */
    override fun loadDataWithBaseURL(baseUrl: String, data: String,
                                     mimeType: String, encoding: String, historyUrl: String) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    /**
     * Starts at -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, which setLayoutParams copies
     * into the height.
     */
    var tentaContentHeight = -1
        set(contentHeight) {
            if (field != contentHeight) {
                field = contentHeight

                layoutParams?.let {
                    // A change to a positive height re-applies the current layout params after 10
                    // ms, so that the override below writes the new height. A change to zero or
                    // below is stored but not re-applied.
                    if (field > 0) {
                        postDelayed({
                            setLayoutParams(it)
                        }, 10)
                    }
                }
            }
        }

    /**
     * Whatever height the caller sets is replaced by tentaContentHeight.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        params.height = tentaContentHeight
        super.setLayoutParams(params)
    }

    @Deprecated("use {@link #getCompositingSurfaceType()} instead.")
    fun findXWalkDisplay(parent: ViewGroup): View? {
        // Searches depth first through the child views. It returns the first TextureView or
        // SurfaceView whose parent's class name contains "XWalk", or null if there is none.
        for (index in 0 until parent.childCount) {
            val view = parent.getChildAt(index)
            if (view is ViewGroup) {
                val target = findXWalkDisplay(view)
                if (target != null) {
                    return target
                }
            } else if (view is TextureView || view is SurfaceView) {
                if (view.parent.javaClass.toString().contains("XWalk")) {
                    return view
                }
            }
        }
        return null
    }

    override fun onLongClick(view: View): Boolean {
        if (!didFirstNonEmptyPaint) {
            return false
        }

        // Only link and image hits open the menu and consume the long press; any other hit falls
        // through with false.
        val result = hitTestResult
        val type = result.type
        if (type == XWalkHitTestResult.type.ANCHOR_TYPE ||
                type == XWalkHitTestResult.type.SRC_ANCHOR_TYPE ||
                type == XWalkHitTestResult.type.IMAGE_TYPE ||
                type == XWalkHitTestResult.type.IMAGE_ANCHOR_TYPE ||
                type == XWalkHitTestResult.type.SRC_IMAGE_ANCHOR_TYPE) {
            showContextMenu()
            return true
        }

        return false
    }

    override fun onCreateContextMenu(menu: ContextMenu) {
        super.onCreateContextMenu(menu)
        val result = hitTestResult
        val type = result.type
        val listener = TentaContextMenuItemListener(this, result)
        var linkUrl: String?
        var menuGroup = Menu.NONE
        // If the href cannot be decoded, linkUrl is null, so the menu has no title and no link
        // items.
        linkUrl = try {
            URLDecoder.decode(result.href, "UTF-8")
        } catch (e: Exception) {
            null
        }
        menu.setHeaderTitle(linkUrl)
        if (linkUrl != null && type != XWalkHitTestResult.type.IMAGE_TYPE) {
            menu.add(Menu.NONE, R.id.ctx_openlinkinnewtab, Menu.NONE, R.string.ctx_openlinkinnewtab).setOnMenuItemClickListener(listener)
            menu.add(Menu.NONE, R.id.ctx_copylinkaddress, Menu.NONE, R.string.ctx_copylinkaddress).setOnMenuItemClickListener(listener)
            menu.add(Menu.NONE, R.id.ctx_copylinktext, Menu.NONE, R.string.ctx_copylinktext).setOnMenuItemClickListener(listener)
            menu.add(Menu.FIRST, R.id.ctx_savelink, Menu.NONE, R.string.ctx_savelink).setOnMenuItemClickListener(listener)
            // Once link items exist, image items go into a later group so they sort after the link
            // group.
            menuGroup = Menu.FIRST + 1
            if (mediaVaultAvailable()) {
                menu.add(Menu.FIRST, R.id.ctx_savelinkto, Menu.NONE, R.string.ctx_savelinkto).setOnMenuItemClickListener(listener)
            }
            menu.add(Menu.FIRST, R.id.ctx_sharelink, Menu.NONE, R.string.ctx_sharelink).setOnMenuItemClickListener(listener)
        }
        if (type == XWalkHitTestResult.type.IMAGE_TYPE || type == XWalkHitTestResult.type.IMAGE_ANCHOR_TYPE || type == XWalkHitTestResult.type.SRC_IMAGE_ANCHOR_TYPE) {
            // Data URL images get no open or copy address items. They get save and share items
            // only when the URL is over 1024 characters or no link items were added, so a short
            // data image on a link shows just the link items.
            if (URLUtil.isDataUrl(result.imgSrc)) {
                if (result.imgSrc.length > 1024 || menu.size() == 0) {
                    menu.add(menuGroup, R.id.ctx_saveimage, Menu.NONE, R.string.ctx_saveimage).setOnMenuItemClickListener(listener)
                    if (mediaVaultAvailable()) {
                        menu.add(menuGroup, R.id.ctx_saveimageto, Menu.NONE, R.string.ctx_saveimageto).setOnMenuItemClickListener(listener)
                    }
                    menu.add(menuGroup, R.id.ctx_shareimage, Menu.NONE, R.string.ctx_shareimage).setOnMenuItemClickListener(listener)
                }
            } else {
                menu.add(menuGroup, R.id.ctx_openimageinnewtab, Menu.NONE, R.string.ctx_openimageinnewtab).setOnMenuItemClickListener(listener)
                menu.add(menuGroup, R.id.ctx_copyimageaddress, Menu.NONE, R.string.ctx_copyimageaddress).setOnMenuItemClickListener(listener)
                menu.add(menuGroup, R.id.ctx_saveimage, Menu.NONE, R.string.ctx_saveimage).setOnMenuItemClickListener(listener)
                if (mediaVaultAvailable()) {
                    menu.add(menuGroup, R.id.ctx_saveimageto, Menu.NONE, R.string.ctx_saveimageto).setOnMenuItemClickListener(listener)
                }
                menu.add(menuGroup, R.id.ctx_shareimage, Menu.NONE, R.string.ctx_shareimage).setOnMenuItemClickListener(listener)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        nestedScrollHelper.onDetachedFromWindow()
    }

    /* OnGesture */
    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Starting the vertical nested scroll on down is what lets the later pre-scroll and fling
        // dispatches reach a parent.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
        return true
    }

    /**
     * Finish the fling dispatching
     * @param e1   not used - part of interface
     * @param e2   not used - part of interface
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A lastTouchY of 0 means the touch already ended or was cancelled, so no fling is sent.
        var velocity = velocityY.toInt()
        if (velocity != 0 && lastTouchY != 0f) {
            // Fling at least one view height
            if (Math.abs(velocity) < height) {
                // A weak fling is raised to one view height in the same direction; for example,
                // velocityY 300 on a 1000 px view becomes 1000, which is dispatched as -1000.
                velocity = (Math.signum(velocityY) * height.toFloat()).toInt()
            }
            // The sign is flipped before dispatching.
            val flingVelocity = -velocity.toFloat()
            // The fling goes to the parent only if the parent did not take it in the pre-fling
            // step.
            if (!dispatchNestedPreFling(0f, flingVelocity)) {
                dispatchNestedFling(0f, flingVelocity, false)
            }
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    /**
     * Used in combination with [onInterceptTouchEvent] to handle nested scrolling.
     * @param e1 not used - part of interface
     * @param e2 not used - part of interface
     * @param distanceX not used - part of interface
     * @param distanceY up/down distance traveled
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val yAmount = distanceY.toInt()
        val previousScroll = accumulatedScroll
        // The signs of the two values add to 0 only when they are opposite. For example,
        // accumulatedScroll 5 and distanceY -3 gives 1 + -1 = 0, so accumulatedScroll becomes 4
        // and nothing is dispatched, damping small reversals.
        if (previousScroll != 0 && Math.signum(previousScroll.toFloat()) + Math.signum(yAmount.toFloat()) == 0f) {
            // Changing direction, step the accumulated amount by one
            accumulatedScroll += Math.signum(yAmount.toFloat()).toInt()
            return true
        }
        accumulatedScroll = yAmount
        // When the direction holds, the previous step is added in; for example, previous 4 and
        // distanceY 6 dispatch 10 and leave accumulatedScroll at 6.
        val totalScroll = yAmount + previousScroll
        if (totalScroll != 0) {
            val consumed = intArrayOf(0, totalScroll)
            // If the parent does not handle the pre-scroll, the whole amount is reported as
            // unconsumed scroll.
            if (!dispatchNestedPreScroll(0, totalScroll, consumed, null)) {
                dispatchNestedScroll(0, totalScroll, 0, totalScroll, null)
            }
        }
        return true
    }

    /**
     * Used to detect nested scrolling and to stop intercepting touches that start below the
     * edge threshold.
     * @param ev The [MotionEvent] that is intercepted or not
     * @return whether the event is intercepted
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var shouldIntercept = super.onInterceptTouchEvent(ev)

        // Stop nested scrolling when the touch ends
        if (!shouldIntercept && ev.action == MotionEvent.ACTION_UP) {
            stopNestedScroll()
        }

        // Ignore multitouch gestures from nested scrolling
        shouldIntercept = shouldIntercept && ev.pointerCount == 1 && MotionEventCompat.getPointerId(ev, 0) >= 0

        // If we are already not intercepting, use our gesture detector
        if (!shouldIntercept) {
            gestureDetector.onTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                // Touches that started below the edge threshold are not intercepted
                if (lastTouchY > edgeThreshold) {
                    shouldIntercept = false
                }
                lastTouchY = 0f
                accumulatedScroll = 0
            }
            MotionEvent.ACTION_DOWN -> {
                // Record the y value the touch starts on
                lastTouchY = ev.y
                // Down and move events of a touch that began below the threshold return false
                // right away. They skip the shared return, so they are not intercepted even when
                // the base class would intercept them.
                if (lastTouchY > edgeThreshold) {
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> if (lastTouchY > edgeThreshold) {
                return false
            }
            MotionEvent.ACTION_CANCEL -> {
                lastTouchY = 0f
                accumulatedScroll = 0
            }
        }
        return shouldIntercept
    }

    // Over-scrolling is ignored
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)

        // Heights of at least MAX_MEASURE_HEIGHT are measured as 0 with the same mode
        if (View.MeasureSpec.getSize(heightMeasureSpec) < View.MeasureSpec.getSize(View.MeasureSpec.makeMeasureSpec(MAX_MEASURE_HEIGHT, 0))) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, mode))
        }
        edgeThreshold = measuredHeight / 8
    }

    /**
     * Used by setFindListener in place of a null listener; it ignores every result.
     */
    class DefaultFindListener : XWalkFindListener() {
        override fun onFindResultReceived(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {}
    }

    /**
     * Used by setDownloadListener in place of a null listener; download starts are ignored.
     */
    class DefaultDownloadListener(context: Context?) : XWalkDownloadListener(context) {
        override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String,
                                     mimetype: String, contentLength: Long) {
        }
    }

    companion object {
        // an arbitrary value < 1 << 30
        private val MAX_MEASURE_HEIGHT = Math.pow(2.0, 29.0).toInt() - 1
    }
}
