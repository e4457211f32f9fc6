/*
 * Anchors a composable to its parent's bottom edge and constrains its start and end to the
 * parent's sides.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Because it implements Function1 over ConstrainScope, this object can be passed directly wherever
 * a constraint lambda is expected.
 */
internal object UpsellCarouselBottomConstraints : Function1<ConstrainScope, Unit>
{
  @Suppress("NAME_SHADOWING")
  override operator fun invoke(p1: ConstrainScope)
  {
    val constraint_scope = p1

    constraint_scope.apply {
      bottom.linkTo(constraint_scope.parent.bottom)
      start.linkTo(constraint_scope.parent.start)
      end.linkTo(constraint_scope.parent.end)
    }
  }
}
