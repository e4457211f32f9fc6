/*
 * Adapts a callback into a function object; invoking it just runs onClick.
 */
package com.torbelix.android.composables.browsermenu

internal class MenuIconButtonEvent(
        private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
