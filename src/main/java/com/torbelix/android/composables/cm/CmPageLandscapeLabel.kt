package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.cmPageType

/**
 * Animated content showing a clickable caption text.
 *
 * @property label Text to show; nothing is shown as text when null.
 * @property onClick Method that will be performed when tapped.
 */
class CmPageLandscapeLabel(
    private val label: String?,
    private val onClick: () -> Unit
) {

    /**
     * With indication set to null, a tap gives no ripple or other visual feedback. A null label
     * becomes an empty string, yet the Text stays composed and still handles clicks.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        val text = label ?: ""
        val modifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = onClick)
        val style = cmPageType.caption
        Text(
            text = text,
            modifier = modifier,
            color = ASBTheme.colors.cmColors.negativeText,
            style = style
        )
    }
}
