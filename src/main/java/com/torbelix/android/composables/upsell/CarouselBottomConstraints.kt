/*
 * Centres a composable horizontally in the parent and rests its bottom edge on the top of the
 * given anchor.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CarouselBottomConstraints(
	private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			bottom.linkTo(anchor.top)
		}
	}
}
