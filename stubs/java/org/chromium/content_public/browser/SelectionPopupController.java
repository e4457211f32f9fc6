// Stand-in for the browser engine (Chromium content): the text selection of a WebContents and its action mode.
package org.chromium.content_public.browser;

public class SelectionPopupController {
    private final ActionModeCallbackHelper mHelper = new ActionModeCallbackHelper();

    public static SelectionPopupController fromWebContents(WebContents webContents) {
        return webContents.getSelectionPopupController();
    }

    public ActionModeCallbackHelper getActionModeCallbackHelper() {
        return mHelper;
    }
}
