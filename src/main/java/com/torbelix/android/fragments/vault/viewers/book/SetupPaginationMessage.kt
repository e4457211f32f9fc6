/*
 * Shows the fragment's current page, read when invoked, then an arrow to the target page, for
 * example "3 ---> 5".
 */
package com.torbelix.android.fragments.vault.viewers.book

/**
 *
 * @param page Int
 */
internal class SetupPaginationMessage(private val page: Int,
    private val fragment: BookViewerFragment
) : () -> Any? {

    operator override fun invoke(): Any? {
        return "${fragment.currentPage} ---> $page"
    }
}
