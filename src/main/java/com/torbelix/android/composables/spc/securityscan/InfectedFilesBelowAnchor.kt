/*
 * Constraint block that stretches a child across the parent's full width and places its top right
 * under the bottom of the anchor reference given at construction.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class InfectedFilesBelowAnchor(private val anchorRef: ConstrainedLayoutReference) :
  (ConstrainScope) -> Unit {

  override fun invoke(
    scopeRef: ConstrainScope,
  ) {
    with(scopeRef) {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      top.linkTo(anchorRef.bottom)
      width = Dimension.fillToConstraints
    }
  }
}
