/*
 * Rebuilds an observable snapshot state list from a plain list, such as the one
 * RememberMutableStateListSaver returns.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.toMutableStateList

internal class RememberMutableStateListInit : (List<*>) -> Any {
    override fun invoke(list: List<*>): Any = list.toMutableStateList()
    internal companion object {
        val Instance = RememberMutableStateListInit()
    }
}
