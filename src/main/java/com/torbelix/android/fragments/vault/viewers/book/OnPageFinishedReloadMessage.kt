/*
 * Returns text saying current progress is not reloaded for the given URL.
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property url String */
internal class OnPageFinishedReloadMessage(private val url: String) : () -> Any? {
    operator override fun invoke(): Any? {
        return "not reloading current progress for " + url
    }
}
