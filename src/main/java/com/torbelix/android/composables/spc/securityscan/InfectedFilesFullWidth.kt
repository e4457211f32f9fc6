/*
 * Constraint block that spans the parent from start to end and pins the child's top to the
 * parent's top; the width fills the space between the two horizontal links.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object InfectedFilesFullWidth : (ConstrainScope) -> Unit {
  override fun invoke(
    scopeRef: ConstrainScope,
  ) {
    with(scopeRef) {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      top.linkTo(parent.top)
      width = Dimension.fillToConstraints
    }
  }
}
