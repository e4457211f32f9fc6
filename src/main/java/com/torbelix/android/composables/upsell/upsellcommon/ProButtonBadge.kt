/*
 * Draws a small one-line yellow pill label with bold black centered text. Its size, padding and
 * corner radius come from dimension resources, and it holds no state. The caller passes the text
 * and may pass a modifier, which is applied before the badge's own sizing and styling.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import unnamed.figmaStatusYellow
import unnamed.figmaTextBlack

@Composable
fun ProButtonBadge(modifier: Modifier = Modifier, text: String) {

    // The same corner radius resource shapes the monthly purchase button, so the badge and button
    // corners match.
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.pro_upsell_corner_radius))

    // Modifier order matters here. The height is fixed first, and the yellow rounded background
    // fills that whole box. The padding then insets the text inside the fill. Text too long for
    // one line is cut off with an ellipsis.
    Text(text = text,
            modifier = modifier
                .height(dimensionResource(id = R.dimen.pro_upsell_badge_height))
                .background(color = figmaStatusYellow, shape = shape)
                .padding(horizontal = dimensionResource(id = R.dimen.pro_upsell_badge_horizontal_padding),
                        vertical = dimensionResource(id = R.dimen.pro_content_padding_micro)),
            color = figmaTextBlack,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1)
}
