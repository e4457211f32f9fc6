// Stand-in for the browser engine (Chromium content): the contents of one view, holding its text selection.
package org.chromium.content_public.browser;

public interface WebContents {
    SelectionPopupController getSelectionPopupController();
}
