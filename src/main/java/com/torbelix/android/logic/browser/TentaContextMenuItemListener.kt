package com.torbelix.android.logic.browser

import android.view.MenuItem
import com.torbelix.xwalk.refactor.XWalkHitTestResult

/**
 * @summary Class representing the listener for clicks on the generated context menu
 */
class TentaContextMenuItemListener(private val webView: TentaWebView, private val hitTestResult: XWalkHitTestResult) : MenuItem.OnMenuItemClickListener {
    /**
     * Called when the user selected a menu item.
     * Forwards the item and the hit test result to the web view's context menu listener, if any.
     * @param item The menu item that was selected.
     * @return Always true.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // With no listener set, the click is still reported as handled, so no other handler runs
        // for it.
        webView.contextMenuListener?.onContextItemClicked(item, hitTestResult)
        return true
    }
}
