/*
 * Singleton function object that always returns the fixed text "searching...".
 */
package com.torbelix.android.fragments.vault.viewers.book

internal object OnOptionsSearchingMessage : () -> Any? {
    override operator fun invoke(): Any? {
        return "searching..."
    }
}
