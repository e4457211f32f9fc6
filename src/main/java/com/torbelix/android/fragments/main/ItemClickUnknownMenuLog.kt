/*
 * Lazily builds a log line for an item-click menu ID reported as unknown.
 */
package com.torbelix.android.fragments.main

internal class ItemClickUnknownMenuLog(private val menuId: Int) : () -> String {
    override fun invoke() = "Item click handler, unknown menuID $menuId"
}
