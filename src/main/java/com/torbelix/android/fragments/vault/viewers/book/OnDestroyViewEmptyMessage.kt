/*
 * Singleton function object that returns an empty string each time it is invoked.
 */
package com.torbelix.android.fragments.vault.viewers.book

internal object OnDestroyViewEmptyMessage : () -> Any? {
    override operator fun invoke(): Any? {
        return ""
    }
}
