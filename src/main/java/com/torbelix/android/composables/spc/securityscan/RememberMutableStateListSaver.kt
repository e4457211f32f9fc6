/*
 * Checks through the SaverScope that the list's contents can be saved, then returns a plain List
 * copy for saved state.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RememberMutableStateListSaver : (SaverScope, SnapshotStateList<Any>) -> Any {
    override fun invoke(scope: SaverScope, stateList: SnapshotStateList<Any>): Any {
        // Only the first element is checked; the list is assumed to hold a single type
        if (stateList.isNotEmpty()) {
            // An empty list skips the check entirely and is saved as an empty List.
            val first = stateList.first()
            if (!scope.canBeSaved(first)) {
                throw IllegalStateException("${first::class} cannot be saved. By default only types which can be stored in the Bundle class can be saved.")
            }
        }
        // toList copies the elements, so later edits to the state list leave the saved value
        // unchanged.
        return stateList.toList()
    }
    internal companion object {
        val Instance = RememberMutableStateListSaver()
    }
}
