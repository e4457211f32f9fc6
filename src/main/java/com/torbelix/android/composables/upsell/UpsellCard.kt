/*
 * Shows caller-supplied upsell content with a close button laid over its top-end corner, and the
 * button calls onClose when tapped.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.upsell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.GreenRippleTheme

@Composable
fun UpsellCard(
    modifier: Modifier,
    upsellView: @Composable () -> Unit,
    onClose: () -> Unit,
) {
    // Box draws its children in order, so the button placed after upsellView sits on top of it.
    Box(modifier, contentAlignment = Alignment.TopEnd) {
        upsellView()

        // Only the close button is inside this provider, so the green ripple does not reach
        // upsellView.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            // remember keeps one interaction source across recompositions, so press state is not
            // reset.
            val interactionSource = remember { MutableInteractionSource() }
            IconButton(
                onClick = { onClose.invoke() },
                enabled = true,
                interactionSource = interactionSource,
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null, // decorative
                )
            }
        }
    }
}
