/*
 * Pins a composable to the parent's bottom edge, centred horizontally between its start and end.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomCenterConstraints : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			bottom.linkTo(parent.bottom)
			start.linkTo(parent.start)
			end.linkTo(parent.end)
		}
	}
}
