/*
 * Reports the padding added to the action and control bar, so 24 yields a message ending ": 24".
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property padding Int */
internal class OnViewCreatedPaddingMessage(private val padding: Int) : () -> Any? {
    operator override fun invoke(): Any? {
        return "adding padding to action and control bar: ${padding}"
    }
}
