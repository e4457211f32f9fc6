package com.torbelix.android.composables.upsell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

@Composable
internal fun IconButtonContent(
    scope: ConstraintLayoutScope,
    reference: ConstrainedLayoutReference,
    onClick: () -> Unit,
    icon: @Composable () -> Unit
) {
    // constrainAs is a ConstraintLayoutScope member, hence run on scope; places the button at the
    // top-end corner.
    val modifier = scope.run { Modifier.constrainAs(reference, TopEndToParent.instance) }
    // remember keeps one interaction source across recompositions, so press state persists.
    val source = remember { MutableInteractionSource() }
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = true,
        interactionSource = source,
        content = icon
    )
}
