/*
 * Builds the first upsell screen for one UpsellV4Item: an image, a "pro" label, a title and three
 * subtitle rows in a vertically scrolling ConstraintLayout. The text forms a stack that builds
 * upward from the bottom of the parent. The last row links to the parent bottom, and every element
 * above it links its bottom to the top of the element below. Orientation changes only the
 * horizontal column bounds and where the image sits; the vertical order of the text stays the
 * same.
 */
package com.torbelix.android.composables.upsell.upsellv4

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme

@Preview
@Composable
fun PreviewUpsellV4FirstScreen() {
    // The preview takes the first entry from UpsellV4Item.get(), so indexing it throws if that
    // collection is empty.
    val item = UpsellV4Item.get()[0]
    MaterialTheme {
        Surface {
            UpsellV4FirstScreen(item = item)
        }
    }
}

@Composable
internal fun UpsellV4FirstScreen(item: UpsellV4Item) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        val (
            image,
            pro,
            title,
            subtitle1,
            subtitle2,
            subtitle3,
            button
        ) = createRefs()
        // Read from the current configuration, so a rotation recomposes the screen and
        // re-evaluates every orientation branch below.
        val isScreenLandscape = LocalConfiguration.current.checkLandscapeOrientation()

        // The two side guidelines are inset by pro_content_side from each edge and bound every
        // element, except for the image's start in landscape.
        val borderStart = createGuidelineFromStart(dimensionResource(id = R.dimen.pro_content_side))
        val borderEnd = createGuidelineFromEnd(dimensionResource(id = R.dimen.pro_content_side))
        // A fractional guideline at half the width splits the screen into a left text column and a
        // right image column in landscape.
        val centreV = createGuidelineFromStart(.5f)

        Image(
            painter = painterResource(id = item.image),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.pro_content_padding_large))
                .constrainAs(image) {
                    // In portrait, the image sits between the parent top and the "pro" label. In
                    // landscape, it spans the full height from the centre guideline to the end
                    // guideline, beside the text.
                    bottom.linkTo(if (isScreenLandscape) parent.bottom else pro.top)
                    top.linkTo(parent.top)
                    start.linkTo(if (isScreenLandscape) centreV else borderStart)
                    end.linkTo(borderEnd)
                    // fillToConstraints makes the width equal the span between the start and end
                    // anchors, so ContentScale.Fit scales the image into that column.
                    width = Dimension.fillToConstraints
                },
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(id = R.string.pro),
            modifier = Modifier.constrainAs(pro) {
                start.linkTo(borderStart)
                // Linking the label's bottom to the title's top keeps it directly above the title
                // wherever the stack ends up.
                bottom.linkTo(title.top)
            },
            color = ASBTheme.colors.upsellColors.purpleVariant,
            fontSize = 14.sp
        )
        Text(
            text = stringResource(id = item.title),
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(borderStart)
                    // The end anchor chooses the column width: half the screen in landscape, or
                    // the full inset width in portrait. Text wraps within that width.
                    if (isScreenLandscape) end.linkTo(centreV) else end.linkTo(borderEnd)
                    bottom.linkTo(subtitle1.top)
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = dimensionResource(id = R.dimen.pro_content_padding)),
            color = ASBTheme.colors.onBackground,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        UpsellV4Row(
            modifier = Modifier.constrainAs(subtitle1) {
                start.linkTo(borderStart)
                if (isScreenLandscape) end.linkTo(centreV) else end.linkTo(borderEnd)
                bottom.linkTo(subtitle2.top)
                width = Dimension.fillToConstraints
            },
            textId = item.subtitle1
        )
        UpsellV4Row(
            modifier = Modifier.constrainAs(subtitle2) {
                start.linkTo(borderStart)
                if (isScreenLandscape) end.linkTo(centreV) else end.linkTo(borderEnd)
                bottom.linkTo(subtitle3.top)
                width = Dimension.fillToConstraints
            },
            textId = item.subtitle2
        )
        UpsellV4Row(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.pro_content_side))
                .constrainAs(subtitle3) {
                    start.linkTo(borderStart)
                    if (isScreenLandscape) end.linkTo(centreV) else end.linkTo(borderEnd)
                    // Only this row is tied to the parent, so it anchors the whole text stack. Its
                    // bottom padding of pro_content_side keeps the stack clear of the screen edge.
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
            textId = item.subtitle3
        )
    }
}
