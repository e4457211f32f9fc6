/*
 * Draws a menu icon button tied to a constraint-layout reference, so that it is centred
 * horizontally and pinned to the parent's bottom edge. The icon content and the click callback
 * come in from the caller.
 */
package com.torbelix.android.composables.browsermenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class BrowserMenuPortraitCloseMenuHandle(
    private val scope: ConstraintLayoutScope,
    private val ref: ConstrainedLayoutReference,
    private val onClick: () -> Unit,
    private val icon: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // constrainAs is available only inside the layout scope, so the modifier is built within
        // it.
        val modifier = with(scope) {
            Modifier.constrainAs(ref, BrowserMenuPortraitParentConstraints.parentConstraints)
        }
        val action = onClick
        // Keying on action keeps the same wrapper across recompositions until a different callback
        // is passed in.
        val clickHandler = remember(action) { BrowserMenuPortraitCloseMenuClick(action) }
        MenuIconButton(clickHandler, modifier) {
            icon()
        }
    }
}
