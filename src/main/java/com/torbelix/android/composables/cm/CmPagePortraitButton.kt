/*
 * Composable text button with no press ripple that must be called inside an animated-visibility
 * scope. A null label shows as empty text, clicks go straight to the stored callback, and the
 * color and style come from the app theme.
 */
package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.cmPageType

/**
 * Clickable text button without indication.
 *
 * @property label text shown; empty when null
 * @property onClick called when the text is clicked
 */
class CmPagePortraitButton(
    private val label: String?,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Text(
            text = label ?: "",
            modifier = Modifier
                .clickable(
                    MutableInteractionSource(),
                    null,
                    onClick = onClick
                )
                .padding(vertical = dimensionResource(R.dimen.cm_page_button_vpad)),
            color = ASBTheme.colors.cmColors.negativeText,
            style = cmPageType.caption
        )
    }
}
