/*
 * Supplies a fixed note about preventing view resizing on soft input.
 */
package com.torbelix.android.fragments.vault.viewers.book

internal object OnActivityCreatedMessage : () -> Any? {
    override operator fun invoke(): Any? {
        return "prevent resizing of view on soft input"
    }
}
