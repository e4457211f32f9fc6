// Stand-in for the browser engine (XWalk/Chromium renderer): receives find-in-page results.
package com.torbelix.xwalk.refactor;

public abstract class XWalkFindListener {
    public abstract void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
}
