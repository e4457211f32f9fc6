/*
 * Lays out the first upsell screen as a vertically scrollable ConstraintLayout with four children:
 * the item's illustration, a pro logo, a title and a subtitle. Every child chooses its constraints
 * from one orientation check. In portrait they stack in one column in the order image, logo,
 * title, subtitle. In landscape the image sits in the right half while the logo, title and
 * subtitle stack in the left half, split by a guideline at half the width. Image and strings come
 * from resource ids on the given UpsellV6Item, and spacing comes from dimension resources.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme

@Preview
@Composable
fun PreviewUpsellV6FirstScreen() {
    ASBTheme {
        Surface {
            // Index 0 requires UpsellV6Item.get() to return at least one item, or the preview
            // throws when it renders.
            UpsellV6FirstScreen(UpsellV6Item.get()[0])
        }
    }
}

@Composable
fun UpsellV6FirstScreen(item: UpsellV6Item) {
    // The vertical scroll lets content taller than the viewport scroll, such as the stacked
    // portrait column on a short screen.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Each reference names one child and is bound by exactly one constrainAs block below.
        val (image, title, subtitle, proLogo) = createRefs()

        val configuration = LocalConfiguration.current
        // This single flag drives every constrainAs branch and the title font size, so all four
        // children switch layout together.
        val isLandscape = checkLandscapeOrientation(configuration)

        val contentSidePadding = dimensionResource(id = R.dimen.pro_content_side)
        val contentPadding = dimensionResource(id = R.dimen.pro_content_padding)
        val contentPaddingLarge = dimensionResource(id = R.dimen.pro_content_padding_large)

        // The top, start and end guidelines share one inset. There is no bottom guideline, so the
        // layout's height comes from its content.
        val topGuide = createGuidelineFromTop(contentSidePadding)
        val leftGuide = createGuidelineFromStart(contentSidePadding)
        val rightGuide = createGuidelineFromEnd(contentSidePadding)
        // A float argument places this guideline at a fraction of the width, here the middle,
        // marking the edge between the two landscape columns.
        val verticalCenterGuide = createGuidelineFromStart(0.5f)

        val separatorMargin = dimensionResource(id = R.dimen.pro_separator_margin)

        Image(
            painter = painterResource(id = item.image),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = contentPaddingLarge)
                .constrainAs(image) {
                    // In landscape the image is top-aligned with the logo and centered in the
                    // right half, between the middle and end guidelines.
                    if (isLandscape) {
                        top.linkTo(topGuide)
                        start.linkTo(verticalCenterGuide)
                        end.linkTo(rightGuide)
                    } else {
                        top.linkTo(topGuide)
                        start.linkTo(leftGuide)
                        end.linkTo(rightGuide)
                    }
                },
            contentScale = ContentScale.Fit
        )

        Image(
            painter = painterResource(id = R.drawable.ic_logo_pro),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.icon_size_med))
                .constrainAs(proLogo) {
                    // The logo starts the left column in landscape. In portrait it hangs from the
                    // image's bottom, centered across the full column.
                    if (isLandscape) {
                        top.linkTo(topGuide)
                        start.linkTo(leftGuide)
                        end.linkTo(verticalCenterGuide)
                    } else {
                        top.linkTo(image.bottom)
                        start.linkTo(leftGuide)
                        end.linkTo(rightGuide)
                    }
                }
        )

        Text(
            text = stringResource(id = item.title),
            modifier = Modifier
                .constrainAs(title) {
                    if (isLandscape) {
                        top.linkTo(proLogo.bottom)
                        start.linkTo(leftGuide)
                        end.linkTo(verticalCenterGuide)
                    } else {
                        top.linkTo(proLogo.bottom)
                        start.linkTo(leftGuide)
                        end.linkTo(rightGuide)
                    }
                    // fillToConstraints stretches the text to the span between its start and end
                    // links, so centered text centers in that column. The padding after
                    // constrainAs then insets it by separatorMargin on each side.
                    width = Dimension.fillToConstraints
                }
                .padding(
                    start = separatorMargin,
                    top = contentPadding,
                    end = separatorMargin,
                    bottom = contentPadding
                ),
            textAlign = TextAlign.Center,
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = if (isLandscape) 24.sp else 28.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = stringResource(id = item.subtitle),
            modifier = Modifier
                .constrainAs(subtitle) {
                    if (isLandscape) {
                        top.linkTo(title.bottom)
                        start.linkTo(leftGuide)
                        end.linkTo(verticalCenterGuide)
                    } else {
                        top.linkTo(title.bottom)
                        // The portrait subtitle links to the parent edges rather than the guides,
                        // so it is wider than the title by contentSidePadding on each side.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    // The bottom padding of contentPaddingLarge leaves space under the last child
                    // at the end of the scrolled content.
                    width = Dimension.fillToConstraints
                }
                .padding(
                    start = separatorMargin,
                    top = 0.dp,
                    end = separatorMargin,
                    bottom = contentPaddingLarge
                ),
            textAlign = TextAlign.Center,
            color = ASBTheme.colors.upsellColors.trivialText,
            fontSize = 14.sp
        )
    }
}
