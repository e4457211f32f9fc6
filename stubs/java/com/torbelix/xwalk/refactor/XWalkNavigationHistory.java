// Stand-in for the browser engine (XWalk/Chromium renderer): the back/forward list of one view.
package com.torbelix.xwalk.refactor;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
    public enum DirectionInternal {
        BACKWARD, FORWARD
    }

    private final XWalkView mView;
    private final List<XWalkNavigationItem> mItems = new ArrayList<>();
    private int mCurrent = -1;

    XWalkNavigationHistory(XWalkView view) {
        mView = view;
    }

    /** The number of entries in the list. */
    public synchronized int size() {
        return mItems.size();
    }

    public synchronized boolean hasItemAt(int index) {
        return index >= 0 && index < mItems.size();
    }

    public synchronized XWalkNavigationItem getItemAt(int index) {
        return hasItemAt(index) ? mItems.get(index) : null;
    }

    public synchronized XWalkNavigationItem getCurrentItem() {
        return getItemAt(mCurrent);
    }

    public synchronized int getCurrentIndex() {
        return mCurrent;
    }

    public synchronized boolean canGoBack() {
        return mCurrent > 0;
    }

    public synchronized boolean canGoForward() {
        return mCurrent < mItems.size() - 1;
    }

    /** Moves steps entries back or forward, as far as the list goes, and loads that entry. */
    public void navigate(DirectionInternal direction, int steps) {
        int target;
        synchronized (this) {
            target = direction == DirectionInternal.BACKWARD ? mCurrent - steps : mCurrent + steps;
            target = Math.max(0, Math.min(mItems.size() - 1, target));
            if (target == mCurrent || target < 0) return;
            mCurrent = target;
        }
        mView.loadHistoryEntry(getItemAt(target));
    }

    /** A new page drops the entries ahead of the current one. */
    synchronized XWalkNavigationItem push(String url, String originalUrl) {
        while (mItems.size() > mCurrent + 1) mItems.remove(mItems.size() - 1);
        XWalkNavigationItem item = new XWalkNavigationItem(url, originalUrl, url);
        mItems.add(item);
        mCurrent = mItems.size() - 1;
        return item;
    }

    synchronized void restore(List<XWalkNavigationItem> items, int current) {
        mItems.clear();
        mItems.addAll(items);
        mCurrent = items.isEmpty() ? -1 : Math.max(0, Math.min(items.size() - 1, current));
    }

    synchronized List<XWalkNavigationItem> items() {
        return new ArrayList<>(mItems);
    }
}
