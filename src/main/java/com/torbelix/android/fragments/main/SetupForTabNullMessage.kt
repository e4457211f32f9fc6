/*
 * Supplies, as a no-argument function, the fixed text that reports a null new tab.
 */
package com.torbelix.android.fragments.main

internal object SetupForTabNullMessage : () -> Any {
    override fun invoke(): Any = "newTab is null, returning to home!"
}
