/*
 * Shows a bold title and a smaller description, both read from string resources, stacked in a
 * ConstraintLayout that carries the caller's modifier; each text fills the parent's width and
 * keeps the same end padding.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun UpsellV6Feature(modifier: Modifier, titleRes: Int, subtitleRes: Int) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // Title spans the parent's width, the description sits right below it
        val (title, description) = createRefs()

        // Padding comes after constrainAs, so the end margin is taken out of the width that the
        // constraints give rather than changing the links.
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // fillToConstraints makes the width follow the start and end links, so a long
                    // title wraps inside the parent instead of overflowing it.
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(id = subtitleRes),
            modifier = Modifier
                .constrainAs(description) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking to title.bottom keeps the description below however many lines the
                    // title wraps to.
                    top.linkTo(title.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = 14.sp,
        )
    }
}
