/*
 * Singleton whose invocation returns the fixed text "paging started".
 */
package com.torbelix.android.fragments.vault.viewers.book

internal object OnStartTrackingTouchMessage : () -> Any? {
    operator override fun invoke(): Any? {
        return "paging started"
    }
}
