/*
 * Supplies a fixed note about enabling view resizing on soft input.
 */
package com.torbelix.android.fragments.vault.viewers.book

internal object OnDestroyViewEnableMessage : () -> Any? {
    override operator fun invoke(): Any? {
        return "enable resizing of view on soft input"
    }
}
