/*
 * Constraint block that pins a child to its parent's start and bottom edges and sets its height to
 * fill its constraints instead of wrapping its content.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ActionBarStartConstraint : (ConstrainScope) -> Unit {
  override fun invoke(
    scopeRef: ConstrainScope,
  ) {
    with(scopeRef) {
      start.linkTo(parent.start)
      bottom.linkTo(parent.bottom)
      height = Dimension.fillToConstraints
    }
  }
}
