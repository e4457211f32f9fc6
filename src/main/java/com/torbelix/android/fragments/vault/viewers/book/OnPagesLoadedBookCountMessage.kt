/*
 * Returns one fixed string, and nothing in it is computed at call time.
 */
package com.torbelix.android.fragments.vault.viewers.book

internal object OnPagesLoadedBookCountMessage : () -> Any? {
    operator override fun invoke(): Any? {
        return "this@BookViewerFragment.pages!!.size pages in the book"
    }
}
