/*
 * Adapts the text-selection action mode of a WebContents to the platform ActionMode.Callback2 by
 * delegating each callback to one ActionModeCallbackHelper. The only local state is the
 * allowed-menu-items value last pushed to the helper, so that setter runs again only when the
 * value changes.
 */
package com.torbelix.xwalk.refactor;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.chromium.content_public.browser.ActionModeCallbackHelper;
import org.chromium.content_public.browser.SelectionPopupController;
import org.chromium.content_public.browser.WebContents;

/**
 * XWalkActionModeCallback implements the methods of
 * android.view.ActionMode.Callback2 by forwarding them to the
 * ActionModeCallbackHelper of the SelectionPopupController that belongs to
 * the given WebContents.
 */
public class XWalkActionModeCallback extends ActionMode.Callback2 {

    /**
     * Fetched once in the constructor, so every later callback talks to the same helper.
     */
    final private ActionModeCallbackHelper helper;
    /**
     * Mirrors the value last passed to setAllowedMenuItems; it starts at 0 to match the
     * constructor's call, so the first onCreateActionMode always pushes 5.
     */
    private int mAllowedMenuItems;

    public XWalkActionModeCallback(WebContents webContents) {
        helper = SelectionPopupController.fromWebContents(webContents).getActionModeCallbackHelper();
        helper.setAllowedMenuItems(0);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // When the helper reports an invalid mode, the click is reported as handled without being
        // forwarded.
        if (!helper.isActionModeValid()) return true;

        return helper.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Allowed menu item flags passed to the helper when the action mode is created
        if (5 != mAllowedMenuItems) {
            helper.setAllowedMenuItems(5);
            mAllowedMenuItems = 5;
        }
        helper.onCreateActionMode(mode, menu);
        // The mode is always reported as created, whatever the helper did.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        helper.onDestroyActionMode();
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        helper.onGetContentRect(mode, view, outRect);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return helper.onPrepareActionMode(mode, menu);
    }
}
