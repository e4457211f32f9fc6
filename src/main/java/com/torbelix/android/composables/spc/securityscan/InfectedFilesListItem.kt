/*
 * Constraint block for a list item that spans the parent from start to end with its top pinned to
 * the parent's top; the width fills between the horizontal links.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object InfectedFilesListItem : (ConstrainScope) -> Unit {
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
