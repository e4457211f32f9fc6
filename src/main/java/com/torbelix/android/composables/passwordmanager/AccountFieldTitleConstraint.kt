/*
 * Lays out a field title across the full parent width, below a reference, with a top margin read
 * from resources.
 */
package com.torbelix.android.composables.passwordmanager

import android.content.Context

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R

internal class AccountFieldTitleConstraint(
    private val topReference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(
            topReference.bottom,
            margin = (context.resources
                .getDimension(R.dimen.manage_pass_text_field_title_bottom_padding)
                / context.resources.displayMetrics.density).dp
        )
        scope.width = Dimension.fillToConstraints
    }
}
