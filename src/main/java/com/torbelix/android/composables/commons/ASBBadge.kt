/*
 * Draws a short one-line label on a pill-shaped accent background that is sized to its text.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torbelix.android.ui.theme.ASBTheme
import unnamed.figmaPrimaryWhite

/** A small rounded count badge, drawn in the accent colour over an icon's corner. */
@Composable
fun ASBBadge(modifier: Modifier = Modifier, text: String) {
    // RoundedCornerShape(50) rounds each corner by half the shorter side, which gives fully round
    // ends. The background comes before the 4dp padding, so that padding sits inside the coloured
    // pill.
    Text(
        text = text,
        modifier = modifier
            .background(color = ASBTheme.colors.colorAccent, shape = RoundedCornerShape(50))
            .padding(horizontal = 4.dp),
        color = figmaPrimaryWhite,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}
