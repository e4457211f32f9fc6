/*
 * Returns "js is on page " plus the stored page number, so 7 gives "js is on page 7".
 */
package com.torbelix.android.fragments.vault.viewers.book

/**
 *
 * @param page Int
 */
internal class SetCurrentPageMessage(private val page: Int) : () -> Any? {
    operator override fun invoke(): Any? {
        return "js is on page ${page}"
    }
}
