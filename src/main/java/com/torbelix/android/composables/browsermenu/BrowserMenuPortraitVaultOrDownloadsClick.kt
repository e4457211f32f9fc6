/*
 * Runs one of two callbacks, chosen when the object is built.
 */
package com.torbelix.android.composables.browsermenu

internal class BrowserMenuPortraitVaultOrDownloadsClick(
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val useFirst: Boolean,
) : () -> Unit {
    /**
     * useFirst never changes after construction, so every call takes the same branch.
     */
    override fun invoke() {
        (if (useFirst) first else second)()
    }
}
