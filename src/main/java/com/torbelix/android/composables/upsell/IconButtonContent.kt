/*
 * Close-button composables for a ConstraintLayout. The class draws a fixed close icon with a
 * localized description, pins it to the parent's top-end corner and remembers its click wrapper.
 * The function takes the icon as a slot. Both must run inside the ConstraintLayoutScope that
 * created the reference.
 */
package com.torbelix.android.composables.upsell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import com.torbelix.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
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
        // scope.run is needed because constrainAs is only available as an extension inside
        // ConstraintLayoutScope.
        val modifier: Modifier
                = scope.run { Modifier.constrainAs(reference, ConstrainTopEndToParent) }
        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
        // The remember is keyed on onClick: a new callback creates a new wrapper, while
        // recompositions with the same callback reuse the old one.
        val onClickWrapper: () -> Unit = remember(onClick) { OnClickWrapper(onClick) }
        IconButton(
                onClick = onClickWrapper,
                modifier = modifier,
                interactionSource = interactionSource,
                enabled = true,
                content = { Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close)) }
        )
    }
}

@Composable
internal fun IconButtonContent(
    scope: ConstraintLayoutScope,
    reference: ConstrainedLayoutReference,
    onClick: () -> Unit,
    icon: @Composable () -> Unit
) {
    val modifier = scope.run { Modifier.constrainAs(reference, TopEndToParent.instance) }
    val source = remember { MutableInteractionSource() }
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = true,
        interactionSource = source,
        content = icon
    )
}
