/*
 * A web view that turns touch input on a book page into tap and swipe callbacks. Every touch event
 * goes to a gesture detector made in init and then still to the view itself. The detector calls
 * back into this class, which passes single taps and fast flings to an optional listener. Flings
 * count as swipes only once a threshold has been set, and key events are not passed to the view.
 */
package com.torbelix.android.media.viewer.book;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torbelix.xwalk.refactor.XWalkView;

public class BookReader extends XWalkView implements GestureDetector.OnGestureListener {

    interface BookReaderListener {
        boolean onTap(MotionEvent event);
        boolean onSwipeUp(float velocity);
        boolean onSwipeDown(float velocity);
        boolean onSwipeLeft(float velocity);
        boolean onSwipeRight(float velocity);
    }


    /**
     * Minimum absolute fling speed for a horizontal swipe. While it stays at Integer.MAX_VALUE no
     * fling can exceed it, so horizontal swipes are off until setHThreshold is called; vThreshold
     * works the same way for vertical swipes.
     */
    private int hThreshold = Integer.MAX_VALUE;
    private int vThreshold = Integer.MAX_VALUE;
    private GestureDetectorCompat detector;
    private BookReaderListener bookReaderListener;

    public BookReader(Context context) {
        super(context);
        init();
    }

    public BookReader(Context context, AttributeSet attrs)  {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both constructors call this, and onTouchEvent relies on the detector it creates.
        detector = new GestureDetectorCompat(getContext(), this);
    }

    public void setBookReaderListener(@Nullable BookReaderListener bookReaderListener) {
        this.bookReaderListener = bookReaderListener;
    }

    public void setHThreshold(int hThreshold) {
        this.hThreshold = hThreshold;
    }

    public void setVThreshold(int vThreshold) {
        this.vThreshold = vThreshold;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // The detector's result is ignored and the web view decides whether the event is consumed,
        // so page scrolling keeps working alongside gesture detection.
        return super.onTouchEvent(event);
    }

    // GestureDetector.OnGestureListener

    @Override
    public boolean onDown(MotionEvent e)  {
        // no op
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)  {
        // no op
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)  {
        return bookReaderListener == null ? false : bookReaderListener.onTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)  {
        // no op
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)  {
        // no op
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)  {
        if (bookReaderListener == null)
            return false;
        float adx = Math.abs(velocityX);
        float ady = Math.abs(velocityY);
        boolean dispatchedH = false;
        boolean dispatchedV = false;
        // Each axis is checked on its own, so a fling fast on both axes fires one horizontal and
        // one vertical callback. A positive X velocity goes to onSwipeLeft and a positive Y
        // velocity to onSwipeUp. For example, velocityX -3000 and velocityY 500 with both
        // thresholds at 1000 give only onSwipeRight(-3000).
        if (adx > hThreshold) {
            dispatchedH = velocityX > 0 ? bookReaderListener.onSwipeLeft(velocityX)
                    : bookReaderListener.onSwipeRight(velocityX);
        }
        if (ady > vThreshold)
            dispatchedV = velocityY > 0 ? bookReaderListener.onSwipeUp(velocityY)
                    : bookReaderListener.onSwipeDown(velocityY);
        // True if either callback reported the swipe as handled.
        return dispatchedH || dispatchedV;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // do nothing
        return false;
    }

}
