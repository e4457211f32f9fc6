/*
 * Returns "currentPageUrl: " plus the fragment's current page URL, which is read when invoked
 * rather than when constructed.
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property fragment BookViewerFragment */
internal class OnPagesLoadedUrlMessage(private val fragment: BookViewerFragment) : () -> Any? {
    operator override fun invoke(): Any? {
        return "currentPageUrl: " + fragment.currentPageUrl
    }
}
