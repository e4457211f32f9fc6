/*
 * Extends an XWalk-based web view so that it only loads pages, takes touches and opens link or
 * image menus while the network is marked available and the current page has painted. Each load
 * resets the painted flag, and outside code must call setDidFirstNonEmptyPaint(true) before
 * touches and long clicks are handled again. Touches pass through onInterceptTouchEvent into a
 * gesture detector, which turns vertical scrolls and flings into nested-scroll events for a parent
 * through a NestedScrollingChildHelper. The swipe band, one eighth of the measured height, limits
 * which touches the view intercepts. Scroll measurements that throw fall back to 0.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChildHelper;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.R;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.util.TentaResourceClient;
import com.torbelix.xwalk.refactor.XWalkHitTestResult;
import com.torbelix.xwalk.refactor.XWalkNavigationHistory;
import com.torbelix.xwalk.refactor.XWalkView;

import java.util.Map;

public class TentaWebView extends XWalkView implements View.OnLongClickListener, GestureDetector.OnGestureListener {

    private TentaContextMenuListener contextMenuListener;
    /**
     * Largest size kept as-is in onMeasure: 2^29 - 1 = 536870911 fits in a MeasureSpec's size
     * bits, so it survives the round trip through makeMeasureSpec and getSize unchanged.
     */
    private static final int MAX_SIZE = (int) Math.pow(2, 29) - 1;

    /**
     * Receives every context menu click, together with the hit-test result captured when that menu
     * was built.
     */
    public interface TentaContextMenuListener {
        void onContextItemClicked(MenuItem menuItem, XWalkHitTestResult xWalkHitTestResult);
    }

    /**
     * Last pointer count seen on a non-move event; it drops back to 1 only after a 500 ms delay.
     */
    private int pointerCount = 0;
    /**
     * Once saveState has run on this instance, restoreState refuses to restore.
     */
    private boolean statePersisted = false;
    /**
     * Gate for every load and reload, and an extra condition on setEnabled.
     */
    private boolean networkAvailable;
    /**
     * Height of the top band where a touch may be intercepted: measured height / 8, e.g. 100 px
     * for an 800 px view.
     */
    private int swipeHeight = 0;
    /**
     * Last whole-pixel scroll step; onScroll uses it to damp direction reversals.
     */
    private int lastDistanceY = 0;
    /**
     * False from each load until outside code reports a painted page; while false, touches and
     * long clicks are ignored.
     */
    private boolean didFirstNonEmptyPaint = false;

    public TentaWebView(Context context, int pipeline, int useSystemView) {
        super(context, pipeline, useSystemView);

        setNestedScrollingEnabled(true);

        setLongClickable(true);
        setOnLongClickListener(this);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    /**
     * Showing makes the view visible before resuming it and its timers; hiding removes it from
     * layout (GONE) and pauses both.
     */
    public void toggle(boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
            onShow();
            resumeTimers();
        } else {
            setVisibility(View.GONE);
            onHide();
            pauseTimers();
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Marks the state as saved before delegating, which makes later restoreState calls on this
     * instance return false.
     */
    @Override
    public boolean saveState(Bundle outState) {
        statePersisted = true;
        return super.saveState(outState);
    }

    @Override
    public boolean restoreState(Bundle inState) {
        // Short-circuit: if state was already saved here, super.restoreState is never called and
        // the result is false.
        return (!statePersisted && super.restoreState(inState));
    }

    public void setContextMenuListener(TentaContextMenuListener listener) {
        contextMenuListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Before warm-up or first paint the event is reported as unhandled so it can reach other
        // views; a disabled view, by contrast, swallows the event by returning true.
        if (!XWalkWarmup.getInstance().isWarmedUp() || !didFirstNonEmptyPaint) {
            return false;
        } else if (!isEnabled()) {
            return true;
        } else {
            boolean superActivated = super.onTouchEvent(motionEvent);

            final int ptCount = motionEvent.getPointerCount();

            // Move events never change the count, so only down, up and pointer changes update it.
            if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                if (ptCount == 1 && pointerCount > 1) {
                    // leaving a multi-touch gesture: update the count a bit later
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pointerCount = ptCount;
                        }
                    }, 500);
                } else {
                    pointerCount = ptCount;
                }
            }

            return superActivated;
        }
    }

    @Override
    public String getUserAgentString() {
        return TentaResourceClient.getUserAgent(true);
    }

    @Override
    public XWalkNavigationHistory getNavigationHistory() {
        return super.getNavigationHistory();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public boolean onLongClick(View v) {
        // Until the page has painted, long clicks are not consumed.
        if (!didFirstNonEmptyPaint) {
            return false;
        }

        XWalkHitTestResult res = getHitTestResult();
        XWalkHitTestResult.type type = res.getType();

        // Only link and image hits open the context menu; every other hit type returns false so
        // the long click is not consumed.
        switch (type) {
            case SRC_ANCHOR_TYPE:
            case ANCHOR_TYPE:
            case IMAGE_ANCHOR_TYPE:
            case SRC_IMAGE_ANCHOR_TYPE:
            case IMAGE_TYPE: {
                showContextMenu();
                return true;
            }
            default: {
            }
        }
        return false;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        final XWalkHitTestResult result = getHitTestResult();
        XWalkHitTestResult.type type = result.getType();

        result.getExtra();

        // One listener serves every item. It forwards the clicked item and the hit result captured
        // here, and always reports the click as handled, even when no listener is set.
        MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (contextMenuListener != null) {
                    contextMenuListener.onContextItemClicked(item, result);
                }
                return true;
            }
        };

        // Items are added in group 0 or 1: the actions for the element that was hit come first in
        // group 0, and the extra actions follow in group 1.
        switch (type) {
            case ANCHOR_TYPE:
            case SRC_ANCHOR_TYPE:
                menu.setHeaderTitle(result.getExtra());
                menu.add(0, R.id.ctx_openlinkinnewtab, 0, R.string.ctx_openlinkinnewtab).setOnMenuItemClickListener(listener);
                menu.add(0, R.id.ctx_copylinkaddress, 0, R.string.ctx_copylinkaddress).setOnMenuItemClickListener(listener);
                menu.add(1, R.id.ctx_copylinktext, 0, R.string.ctx_copylinktext).setOnMenuItemClickListener(listener);
                menu.add(1, R.id.ctx_savelink, 0, R.string.ctx_savelink).setOnMenuItemClickListener(listener);
                menu.add(1, R.id.ctx_savelinkto, 0, R.string.ctx_savelinkto).setOnMenuItemClickListener(listener);
                menu.add(1, R.id.ctx_sharelink, 0, R.string.ctx_sharelink).setOnMenuItemClickListener(listener);
                break;

            case SRC_IMAGE_ANCHOR_TYPE:
            case IMAGE_ANCHOR_TYPE:
                menu.add(0, R.id.ctx_openlinkinnewtab, 0, R.string.ctx_openlinkinnewtab).setOnMenuItemClickListener(listener);
                menu.add(0, R.id.ctx_copylinkaddress, 0, R.string.ctx_copylinkaddress).setOnMenuItemClickListener(listener);
                // fall through: image anchors also get the image items
            case IMAGE_TYPE:
                // A plain image puts its items in group 0. When an image sits inside a link, the
                // link items already fill group 0, so the image items go in group 1.
                int group = (type == XWalkHitTestResult.type.IMAGE_TYPE) ? 0 : 1;
                menu.setHeaderTitle(result.getExtra());
                menu.add(group, R.id.ctx_openimageinnewtab, 0, R.string.ctx_openimageinnewtab).setOnMenuItemClickListener(listener);
                menu.add(group, R.id.ctx_copyimageaddress, 0, R.string.ctx_copyimageaddress).setOnMenuItemClickListener(listener);
                menu.add(group, R.id.ctx_saveimage, 0, R.string.ctx_saveimage).setOnMenuItemClickListener(listener);
                menu.add(group, R.id.ctx_saveimageto, 0, R.string.ctx_saveimageto).setOnMenuItemClickListener(listener);
                menu.add(group, R.id.ctx_shareimage, 0, R.string.ctx_shareimage).setOnMenuItemClickListener(listener);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    @Override
    public void reload(int mode) {
        // With no network the reload is silently dropped; otherwise the painted flag is cleared so
        // input waits for the new page.
        if (networkAvailable) {
            didFirstNonEmptyPaint = false;
            super.reload(mode);
        }
    }

    @Override
    public void load(String s, String s1) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false;
            super.load(s, s1);
        }
    }

    @Override
    public void load(String s, String s1, Map<String, String> map) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false;
            super.load(s, s1, map);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false;
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String s, Map<String, String> map) {
        if (networkAvailable) {
            didFirstNonEmptyPaint = false;
            super.loadUrl(s, map);
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkAvailable) {
        super.setNetworkAvailable(networkAvailable);
        // The field is set before setEnabled runs, because the setEnabled override ANDs with it;
        // setting it afterwards would enable the view from the stale value.
        this.networkAvailable = networkAvailable;
        setEnabled(networkAvailable);
        enableSwipeRefresh(networkAvailable);
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The view can only be enabled while the network is available, so setEnabled(true) during
        // an outage leaves it disabled.
        super.setEnabled(enabled && networkAvailable);
    }

    @Nullable
    public View findXWalkDisplay(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                View result = findXWalkDisplay((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            } else if ((child instanceof TextureView || child instanceof SurfaceView) && child.getParent().getClass().toString().contains("XWalk")) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // maxSize equals MAX_SIZE. A height at or above it is replaced by 0, keeping the original
        // mode; e.g. EXACTLY 600000000 becomes EXACTLY 0.
        int maxSize = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(MAX_SIZE, MeasureSpec.UNSPECIFIED));
        if (size < maxSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, heightMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Recomputed on each measure pass so the swipe band follows the view's height.
        swipeHeight = getMeasuredHeight() / 8;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercepted = super.onInterceptTouchEvent(e);

        // Action 1 is ACTION_UP: an up event the superclass does not intercept ends any nested
        // scroll.
        if (!intercepted && e.getAction() == 1) {
            stopNestedScroll();
        }

        // Interception is kept only for a single pointer with a valid id; any event left
        // unintercepted goes to the gesture detector, which drives onDown, onScroll and onFling.
        intercepted = e.getPointerCount() == 1 && MotionEventCompat.getPointerId(e, 0) >= 0 && intercepted;
        if (!intercepted) {
            gestureDetector.onTouchEvent(e);
        }

        // touches starting below the top swipe area are never intercepted
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downY is read by later move and up events and by onFling, where 0 means no
                // gesture is in progress.
                downY = e.getY();
                if (downY > swipeHeight) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (downY > swipeHeight) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (downY > swipeHeight) {
                    intercepted = false;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Resetting downY to 0 stops onFling from dispatching until the next down, and
                // clearing lastDistanceY keeps the damping from carrying into the next gesture.
                downY = 0;
                lastDistanceY = 0;
                break;
        }
        return intercepted;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        // Delegates to the helper, which tracks the nested-scroll parent for this view.
        return scrollHelper.hasNestedScrollingParent();
    }


    @Override
    public int computeVerticalScrollOffset() {
        // Any Throwable from the superclass is swallowed and the offset reported as 0; the other
        // scroll range, offset and extent overrides below follow the same rule.
        try {
            return super.computeVerticalScrollOffset();
        } catch (Throwable thr) {
        }
        return 0;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        try {
            return super.computeHorizontalScrollOffset();
        } catch (Throwable thr) {
        }
        return 0;
    }


    @Override
    public int computeVerticalScrollRange() {
        try {
            return super.computeVerticalScrollRange();
        } catch (Throwable thr) {
        }
        return 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        try {
            return super.computeHorizontalScrollRange();
        } catch (Throwable thr) {
        }
        return 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        try {
            return super.computeVerticalScrollExtent();
        } catch (Throwable thr) {
        }
        return 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        try {
            return super.computeHorizontalScrollExtent();
        } catch (Throwable thr) {
        }
        return 0;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each gesture starts a vertical nested scroll so the later pre-scroll and scroll
        // dispatches have a parent to reach.
        startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int y = (int) distanceY;
        // A step against a nonzero previous step only moves lastDistanceY one pixel toward zero
        // and dispatches nothing; e.g. last 5, step -3 leaves last 4. Any other step dispatches
        // the previous plus the current one: last 2, step 3 sends dy 5 and keeps 3.
        if (lastDistanceY != 0 && Math.signum(lastDistanceY) + Math.signum(y) == 0) {
            lastDistanceY += Math.signum(y);
        } else {
            int dy = lastDistanceY + y;
            lastDistanceY = y;
            if (dy != 0) {
                int[] savedScroll = new int[]{0, dy};
                // If the parent does not consume the pre-scroll, the full dy is reported as both
                // consumed and unconsumed.
                if (!dispatchNestedPreScroll(0, dy, savedScroll, null)) {
                    dispatchNestedScroll(0, dy, 0, dy, null);
                }

            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int vy = (int) velocityY;
        // Flings are dispatched only while a gesture is tracked (downY not 0). Speeds below the
        // view height are raised to it with the same sign, then negated; e.g. height 1000 and
        // velocity 300 give -1000.
        if (vy != 0 && downY != 0) {
            if (Math.abs(vy) < getHeight()) {
                vy = (int) (getHeight() * Math.signum(velocityY));
            }
            vy = -vy;
            float vX = 0, vY = vy;
            // Offered first as a pre-fling; only if the parent declines is it dispatched as an
            // unconsumed fling.
            if (!dispatchNestedPreFling(vX, vY)) {
                dispatchNestedFling(vX, vY, false);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Always true, whatever setNestedScrollingEnabled was given.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Field initializers run only after the superclass constructor returns, so scrollHelper is
        // null for any call made during it. The helper is always enabled, whatever the argument.
        if (scrollHelper != null) {
            scrollHelper.setNestedScrollingEnabled(true);
        }
    }


    @Override
    public boolean startNestedScroll(int axes) {
        return scrollHelper.startNestedScroll(axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void stopNestedScroll() {
        scrollHelper.stopNestedScroll();
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        @Nullable int[] offsetInWindow) {
        return scrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return scrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the helper release its nested-scroll state once the view leaves the window.
        scrollHelper.onDetachedFromWindow();
    }


    public void setDidFirstNonEmptyPaint(boolean didFirstNonEmptyPaint) {
        this.didFirstNonEmptyPaint = didFirstNonEmptyPaint;
    }

    public boolean didFirstNonEmptyPaint() {
        return didFirstNonEmptyPaint;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false without calling the superclass, so every key event is reported as
        // unhandled.
        return false;
    }

    private float downY;
    /**
     * Initialized after the superclass constructor finishes; this object receives the detector's
     * callbacks.
     */
    private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), this);

    private final NestedScrollingChildHelper scrollHelper = new NestedScrollingChildHelper(this);

}
