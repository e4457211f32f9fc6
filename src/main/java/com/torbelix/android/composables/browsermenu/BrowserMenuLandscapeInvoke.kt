/*
 * Wraps a callback so invoking this object simply runs it.
 */
package com.torbelix.android.composables.browsermenu

private class BrowserMenuLandscapeInvoke(
    private val action: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
