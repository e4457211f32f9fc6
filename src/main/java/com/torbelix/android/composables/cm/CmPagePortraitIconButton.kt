/*
 * Composable icon button sized from a large-icon dimension resource that forwards clicks to the
 * stored callback. It needs an animated-visibility scope as its receiver but uses nothing from
 * that scope.
 */
package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R

/**
 * Large icon button.
 *
 * @property onClick called when the button is clicked
 */
class CmPagePortraitIconButton(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size_large)),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_action_close),
                contentDescription = null,
            )
        }
    }
}
