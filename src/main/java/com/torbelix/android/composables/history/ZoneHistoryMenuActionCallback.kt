/*
 * Wraps a menu action so that invoking this object runs it unchanged.
 */
package com.torbelix.android.composables.history

internal class ZoneHistoryMenuActionCallback(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
