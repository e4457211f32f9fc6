package com.torbelix.android.composables.upsell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class IconButtonContent(
        private val scope: ConstraintLayoutScope,
        private val reference: ConstrainedLayoutReference,
        private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Anchors the button to the parent's top-end corner.
        val modifier: Modifier
                = scope.constrainAs(Modifier, reference, ConstrainTopEndToParent)
        // Remembered so the same interaction source survives recomposition.
        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
        // Keyed on onClick, so a new callback builds a new wrapper instead of calling the stale
        // one.
        val onClickWrapper: () -> Unit = remember(onClick) { OnClickWrapper(onClick) }
        IconButton(
                onClick = onClickWrapper,
                modifier = modifier,
                interactionSource = interactionSource,
                enabled = true,
                content = `ComposableSingletons$UpsellCarouselKt`.lambda_1
        )
    }
}
