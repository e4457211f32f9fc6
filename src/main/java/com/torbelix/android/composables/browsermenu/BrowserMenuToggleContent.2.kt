package com.torbelix.android.composables.browsermenu

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.composables.utils.MultipleEventsCutterManager

/**
 * Returns a composable that needs the manager before it can draw, and routes clicks through
 * manager.processEvent instead of calling onClick directly. A null enabled counts as enabled for
 * the button, while the raw nullable value still goes to ToggleIconContent.
 */
fun BrowserMenuToggleContent(
        modifier: Modifier,
        isLandscape: Boolean,
        enabled: Boolean?,
        interactionSource: MutableInteractionSource,
        onClick: () -> Unit,
        highlighted: Boolean,
        iconResId: Int,
        labelResId: Int,
        colorResId: Int,
        flagsMask: Int
): @Composable (MultipleEventsCutterManager) -> Unit = {
    manager ->
    MenuIconButton(
            onClick = { manager.processEvent { onClick() } },
            modifier = modifier.padding(
                    vertical = if (isLandscape) {
                        dimensionResource(R.dimen.bmenu_item_padding_landscape)
                    } else {
                        dimensionResource(R.dimen.bmenu_item_padding_portrait)
                    }
            ),
            enabled = enabled != false,
            interactionSource = interactionSource,
            content = ToggleIconContent(
                    highlighted,
                    iconResId,
                    labelResId,
                    enabled,
                    colorResId,
                    flagsMask
            )
    )
}
