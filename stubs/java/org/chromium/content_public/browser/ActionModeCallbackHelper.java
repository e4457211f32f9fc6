// Stand-in for the browser engine (Chromium content): fills and runs the text selection action mode
// (copy, and share and web search as allowed by the menu item flags).
package org.chromium.content_public.browser;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class ActionModeCallbackHelper {
    public static final int MENU_ITEM_SHARE = 1 << 0;
    public static final int MENU_ITEM_WEB_SEARCH = 1 << 1;

    private int mAllowedMenuItems;
    private ActionMode mActionMode;

    public void setAllowedMenuItems(int allowedMenuItems) {
        mAllowedMenuItems = allowedMenuItems;
    }

    public boolean isActionModeValid() {
        return mActionMode != null;
    }

    public void onCreateActionMode(ActionMode mode, Menu menu) {
        mActionMode = mode;
        menu.clear();
        menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy);
        if ((mAllowedMenuItems & MENU_ITEM_SHARE) != 0) {
            menu.add(Menu.NONE, android.R.id.shareText, Menu.NONE, "Share");
        }
        if ((mAllowedMenuItems & MENU_ITEM_WEB_SEARCH) != 0) {
            menu.add(Menu.NONE, android.R.id.textAssist, Menu.NONE, "Web search");
        }
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return menu.size() > 0;
    }

    /** Every item ends the selection mode. */
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        mode.finish();
        return true;
    }

    public void onDestroyActionMode() {
        mActionMode = null;
    }

    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        view.getLocalVisibleRect(outRect);
    }
}
