package com.torbelix.android.composables.pincode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.torbelix.android.ui.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.pinCodeType

/**
 * Fingerprint button row with no ripple and a caption colored by the current theme.
 * @param modifier the [Modifier] for the button row.
 * @param onClick what to do when pressed.
 */
@Composable
fun PinFingerprint(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Interaction source shared by the row and the icon button
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    // Both click targets share one interaction source, so presses on the row also reach the icon
    // button's indication.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable( // the whole row acts as the button
                interactionSource = interactionSource,
                indication = null, // no ripple
                enabled = true,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button takes clicks on its own area, so it needs the same onClick as the row for
        // both to behave alike.
        IconButton(
            modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large_padded)),
            onClick = onClick,
            interactionSource = interactionSource
        ) {
            // Filling the button's padded size makes the icon scale with that dimension resource.
            Icon(
                painter = painterResource(R.drawable.ic_fingerprint),
                contentDescription = stringResource(R.string.dlg_title_fingerprint_setup),
                modifier = Modifier.fillMaxSize(),
                tint = ASBTheme.colors.pinColors.pinCardContent
            )
        }
        // Shows the same string used as the icon's content description, in the accent color rather
        // than the pin button color.
        Text(
            text = stringResource(R.string.dlg_title_fingerprint_setup),
            color = ASBTheme.colors.colorAccent,
            textAlign = TextAlign.Center,
            maxLines = 5,
            style = pinCodeType.body2
        )
    }
}
