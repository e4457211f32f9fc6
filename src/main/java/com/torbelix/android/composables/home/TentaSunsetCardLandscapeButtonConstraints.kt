/*
 * Describes where the landscape card's button sits in a ConstraintLayout; an instance is passed to
 * constrainAs, so invoke runs against that button's ConstrainScope.
 */
package com.torbelix.android.composables.home

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.torbelix.android.R

//---------------------------------------------------------------------------------------------------------------------
internal class TentaSunsetCardLandscapeButtonConstraints(
	val previousReference: ConstrainedLayoutReference,
	val context: Context
) : Function1<ConstrainScope, Unit> {
	//-----------------------------------------------------------------------------------------------------------------
	override fun invoke(scope: ConstrainScope) {
		scope.apply {
			// getDimension returns pixels, so dividing by density turns the value back into dp:
			// for example, 16px at density 2.0 gives Dp(8).
			top.linkTo(previousReference.bottom, 
								 margin = Dp(context.resources.getDimension(R.dimen.card_component_separator) / context.resources.displayMetrics.density))
			// With top and bottom both linked, the button sits between the element above and the
			// parent's bottom, with the same margin on each side.
			bottom.linkTo(parent.bottom,
									  margin = Dp(context.resources.getDimension(R.dimen.card_component_separator) / context.resources.displayMetrics.density))
			// Start is left unlinked, so the button keeps its own width and hugs the parent's end.
			end.linkTo(parent.end)
		}
	}
	//-----------------------------------------------------------------------------------------------------------------
}
//---------------------------------------------------------------------------------------------------------------------
