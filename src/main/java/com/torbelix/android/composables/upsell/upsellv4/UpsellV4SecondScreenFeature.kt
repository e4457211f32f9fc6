package com.torbelix.android.composables.upsell.upsellv4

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

/**
 * A layout for a single feature item: an icon with a bold title next to it and a descriptive
 * subtitle. In portrait the subtitle sits beside the icon under the title; in landscape it
 * spans the full width below the icon.
 *
 * @param modifier The modifier to be applied to the root container of the feature item.
 * @param iconId The resource ID of the drawable to be used as the feature's icon.
 * @param titleId The resource ID of the string for the feature's bold title.
 * @param subtitleId The resource ID of the string for the feature's descriptive subtitle.
 */

@Composable
fun UpsellV4SecondScreenFeature(modifier: Modifier, iconId: Int, titleId: Int, subtitleId: Int) {
    // Reading LocalConfiguration recomposes this layout on rotation.
    val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)

    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        val (icon, title, subtitle) = createRefs()

        Image(
            painter = painterResource(id = iconId),
            modifier = Modifier
                .size(
                    dimensionResource(
                        id = when {
                            // Padding is applied after size, so it insets the image inside the
                            // fixed dimension rather than enlarging the box.
                            isLandscape -> R.dimen.icon_size_large
                            else -> R.dimen.icon_size_large_padded
                        }
                    )
                )
                .padding(vertical = dimensionResource(id = R.dimen.pro_content_padding_small))
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            contentDescription = null
        )


        Text(
            modifier = Modifier
                .padding(all = dimensionResource(id = R.dimen.pro_content_padding_small))
                .constrainAs(title) {
                    when {
                        // In landscape the title is linked to both icon edges, which centres it
                        // vertically on the icon; in portrait only the top is linked, so the title
                        // sits at the icon's top with the subtitle below it.
                        isLandscape -> {
                            top.linkTo(icon.top)
                            bottom.linkTo(icon.bottom)
                        }

                        else -> {
                            top.linkTo(icon.top)
                        }
                    }
                    start.linkTo(icon.end)
                    end.linkTo(parent.end)
                    // Fills the space between the icon's end and the parent's end, so long titles
                    // wrap instead of running past the edge.
                    width = Dimension.fillToConstraints
                },
            text = stringResource(id = titleId),
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )


        // Only horizontal padding here; the gap above comes from the title's padding.
        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.pro_content_padding_small))
                .constrainAs(subtitle) {
                    when {
                        isLandscape -> {
                            // Links to the parent on both sides, so in landscape the subtitle
                            // spans the full width under the icon.
                            top.linkTo(icon.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }

                        else -> {
                            start.linkTo(icon.end)
                            end.linkTo(parent.end)
                            top.linkTo(title.bottom)
                        }
                    }
                    width = Dimension.fillToConstraints
                },
            text = stringResource(id = subtitleId),
            color = ASBTheme.colors.upsellColors.greyVariant,
            fontSize = 14.sp
        )
    }
}
