/*
 * Singleton message supplier that returns the fixed text canGoBack each time it is invoked.
 */
package com.torbelix.android.fragments.main

internal object CanGoBackMessage : () -> Any {

    override fun invoke(): Any {
        return "canGoBack"
    }
}
