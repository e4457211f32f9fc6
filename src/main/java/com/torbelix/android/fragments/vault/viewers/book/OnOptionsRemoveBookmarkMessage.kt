/*
 * Builds text naming the bookmark index and the fragment's current page URL, which is read when
 * invoked, not when constructed.
 */
package com.torbelix.android.fragments.vault.viewers.book

/**
 *
 * @param fragment BookViewerFragment
 */
internal class OnOptionsRemoveBookmarkMessage(private val index: Int,
    private val fragment: BookViewerFragment
) : () -> Any? {

    override operator fun invoke(): Any? {
        return "removing bookmark at " + index + " for " + fragment.currentPageUrl
    }
}
