/*
 * ConstraintLayout constraint block that puts a child below a given horizontal anchor and
 * stretches it across the container down to its bottom.
 */
package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PortraitFillBelowAnchorConstraints(val anchor: ConstraintLayoutBaseScope.HorizontalAnchor): Function1<ConstrainScope, Unit>
{
	override fun invoke(scope: ConstrainScope)
	{
		with(scope)
		{
			// top follows the given anchor, the other sides follow the container:
			top.linkTo(anchor)
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			bottom.linkTo(parent.bottom)

			// The width spans the gap between the start and end links to the parent instead of
			// wrapping the content.
			width = Dimension.fillToConstraints
		}
	}
}
