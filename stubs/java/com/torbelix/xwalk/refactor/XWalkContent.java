// Stand-in for the browser engine (XWalk/Chromium renderer): the contents behind one view, holding the
// password prompts and the touch-to-fill component the native half talks to.
package com.torbelix.xwalk.refactor;

import org.chromium.content_public.browser.SelectionPopupController;
import org.chromium.content_public.browser.WebContents;

class XWalkContent implements WebContents {
    private final SelectionPopupController mSelectionPopupController = new SelectionPopupController();
    private XWalkTouchToFillComponent mTouchToFillComponent;
    private XWalkSavePasswordMessageDelegate.XWalkSavePasswordPrompt mSavePasswordPrompt;

    @Override
    public SelectionPopupController getSelectionPopupController() {
        return mSelectionPopupController;
    }

    XWalkTouchToFillComponent getXWalkTouchToFillComponent() {
        return mTouchToFillComponent;
    }

    void setXWalkTouchToFillComponent(XWalkTouchToFillComponent component) {
        mTouchToFillComponent = component;
    }

    void setXWalkSavePasswordPrompt(XWalkSavePasswordMessageDelegate.XWalkSavePasswordPrompt prompt) {
        mSavePasswordPrompt = prompt;
    }

    /** A save prompt the native half opens is shown through the prompt the app set. */
    void setXWalkSavePasswordMessageDelegate(XWalkSavePasswordMessageDelegate delegate) {
        delegate.setXWalkSavePasswordPrompt(mSavePasswordPrompt);
    }
}
