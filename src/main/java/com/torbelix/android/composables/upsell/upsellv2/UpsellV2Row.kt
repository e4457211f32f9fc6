/*
 * Draws one bullet row: a checkmark icon at the start, a title beside it and a description beneath
 * the title. ConstraintLayout places them: the icon is centred vertically on the title, and the
 * title stretches from the icon's end to the parent's end. The description starts where the title
 * starts. Font sizes drop a step when the current configuration is landscape.
 */
package com.torbelix.android.composables.upsell.upsellv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun UpsellV2Row(
    modifier: Modifier,
    titleRes: Int,
    descriptionRes: Int
) {
    // Picks the font sizes below: 16 sp title and 14 sp description in portrait, 14 sp and 13 sp
    // in landscape.
    val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.pro_content_side))
    ) {
        // All three references exist before any child is placed, so the title can link to the icon
        // even though the icon is declared last.
        val (title, description, icon) = createRefs()
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.pro_content_padding_small),
                    end = dimensionResource(id = R.dimen.pro_content_padding_small)
                )
                .constrainAs(title) {
                    start.linkTo(icon.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // fillToConstraints sizes the title to the span between the icon's end and the
                    // parent's end, so a long title wraps inside that width.
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.onBackground,
            fontSize = if (!isLandscape) 16.sp else 14.sp,
            fontWeight = FontWeight.SemiBold
        )

        Text(
            text = stringResource(id = descriptionRes),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.pro_content_padding_small),
                    end = dimensionResource(id = R.dimen.pro_content_padding_small)
                )
                .constrainAs(description) {
                    // Links to the title's start rather than the icon, so the description lines up
                    // under the title.
                    start.linkTo(title.start)
                    end.linkTo(parent.end)
                    top.linkTo(title.bottom)
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.upsellColors.purpleVariant,
            fontSize = if (!isLandscape) 14.sp else 13.sp
        )

        // The icon is decorative, so a null contentDescription lets accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.ic_checkmark_colored),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(id = R.dimen.pro_content_padding_small))
                .size(dimensionResource(id = R.dimen.pro_upsell_v2_bulletpoint_icon_size))
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    // Top and bottom both link to the title, which centres the icon on the title
                    // alone and not on the whole row.
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                }
        )
    }
}
