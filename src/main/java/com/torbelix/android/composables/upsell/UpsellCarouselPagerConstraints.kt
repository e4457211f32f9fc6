/*
 * Places the carousel pager above a given layout reference, between the parent's start and end;
 * the invoke extension lets the holder serve as a constraint block.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Holds the reference the carousel pager sits above. */
internal class UpsellCarouselPagerConstraints(val main_reference: ConstrainedLayoutReference)

internal operator fun UpsellCarouselPagerConstraints.invoke(
  constrain_scope: ConstrainScope
)
{
  constrain_scope.apply {
    start.linkTo(constrain_scope.parent.start)
    end.linkTo(constrain_scope.parent.end)
    // Linking the bottom to the reference's top stacks the pager above it instead of overlapping
    // it.
    bottom.linkTo(main_reference.top)
  }
}
