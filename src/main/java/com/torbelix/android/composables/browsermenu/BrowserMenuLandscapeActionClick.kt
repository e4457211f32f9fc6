/*
 * Runs one of two callbacks when invoked, chosen by a flag fixed at construction.
 */
package com.torbelix.android.composables.browsermenu

private class BrowserMenuLandscapeActionClick(
    private val condition: Boolean,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (condition) onTrue() else onFalse()
    }
}
