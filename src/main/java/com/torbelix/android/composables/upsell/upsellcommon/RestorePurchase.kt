/*
 * Shows an underlined accent-coloured text link that calls onClick when tapped, labelled with the
 * login string resource.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun RestorePurchase(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // With indication set to null, tapping shows no press ripple. The remembered
    // MutableInteractionSource keeps the same instance across recompositions, and enabled is fixed
    // to true, so every tap reaches onClick.
    Text(
        text = stringResource(id = R.string.pro_link_login),
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClick = onClick),
        color = ASBTheme.colors.colorAccent,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        style = TextStyle(textDecoration = TextDecoration.Underline)
    )
}
