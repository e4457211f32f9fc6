/*
 * Lays out an upsell screen from one UpsellV1Item inside a vertically scrollable ConstraintLayout,
 * with a stacked portrait arrangement and a two-column landscape arrangement. An orientation flag,
 * read once per composition, picks font sizes, paddings, text styles and the anchors each element
 * links to. In portrait the header, image, title and subtitle stack down the screen between side
 * guidelines. In landscape the image fills the right half, and the title, subtitle, money-back
 * policy and disclaimer share the left half. The preview renders the first catalogue item inside
 * the app theme.
 */
package com.torbelix.android.composables.upsell.upsellv1

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.composables.upsell.upsellcommon.ChooseProDisclaimer
import com.torbelix.android.composables.upsell.upsellcommon.UpsellV1MoneyBackPolicy
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeChoose
import com.torbelix.android.ui.theme.proTypeSubtitle
import com.torbelix.android.ui.theme.upsellV1SubtitleType
import com.torbelix.android.ui.theme.upsellV1TitleType

import unnamed.figmaPrimaryOrange

@Preview
@Composable
fun PreviewUpsellV1() {
  // Indexing with [0] requires UpsellV1Item.get() to return at least one item, or the preview
  // throws.
  val item = UpsellV1Item.get()[0]
  ASBTheme {
    Surface {
      UpsellV1(item)
    }
  }
}

/** Upsell version 1. */
@Composable
fun UpsellV1(
  item: UpsellV1Item
) {
  ConstraintLayout(
    modifier = Modifier
      .fillMaxSize()
      .verticalScroll(rememberScrollState()),
  ) {
    // Read once here and reused by every constrainAs block below, so all elements agree on the
    // same orientation in one pass.
    val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)
    // All seven references are created on every composition, but policy and disclaimer are
    // attached to composables only when isLandscape is true.
    val (unlock, image, header, title, subtitle, policy, disclaimer) = createRefs()

    // Guidelines.
    val guideStart = createGuidelineFromStart(dimensionResource(R.dimen.pro_content_side))
    val guideEnd = createGuidelineFromEnd(dimensionResource(R.dimen.pro_content_side))
    // A fraction of 0.5f puts this guideline at half the width, so landscape splits into a text
    // column from guideStart to guideCenter and an image column from guideCenter to guideEnd.
    val guideCenter = createGuidelineFromStart(0.5f)

    // Headers.
    Text(
      modifier = Modifier.constrainAs(unlock) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      text = stringResource(id = R.string.pro_title_unlock),
      color = ASBTheme.colors.upsellColors.proTitle,
      fontSize = if (isLandscape) 24.sp else 28.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )
    Text(
      modifier = Modifier
        .constrainAs(header) {
          top.linkTo(unlock.bottom)
          start.linkTo(guideStart)
          end.linkTo(guideEnd)
          // fillToConstraints sizes the width to the span between the two side guidelines, so long
          // header text wraps inside the margins.
          width = Dimension.fillToConstraints
        }
        .padding(
          bottom = if (isLandscape) {
            dimensionResource(id = R.dimen.pro_upsell_no_padding)
          } else {
            dimensionResource(id = R.dimen.pro_content_side)
          }
        ),
      text = stringResource(id = item.titleHeader),
      color = figmaPrimaryOrange,
      style = if (isLandscape) proTypeSubtitle.body2
              else proTypeSubtitle.body1,
    )

    // Image.
    Image(
      modifier = Modifier
        .padding(vertical = dimensionResource(id = R.dimen.pro_content_padding_large))
        .constrainAs(image) {
          top.linkTo(header.bottom)
          // In landscape the image sits in the right column beside the text; in portrait it spans
          // both guidelines below the header.
          if (isLandscape) {
            start.linkTo(guideCenter)
            end.linkTo(guideEnd)

          } else {
            start.linkTo(guideStart)
            end.linkTo(guideEnd)
          }
          width = Dimension.fillToConstraints
        },
      painter = painterResource(id = item.image),
      contentDescription = null,
      contentScale = ContentScale.Fit,
    )

    // Title.
    Text(
      modifier = Modifier
        .constrainAs(title) {
          // In landscape the title, subtitle, policy and disclaimer each link both top and bottom
          // to their neighbours, from header.bottom down to parent.bottom, so the four are
          // distributed vertically in the left column.
          if (isLandscape) {
            top.linkTo(header.bottom)
            bottom.linkTo(subtitle.top)
            start.linkTo(guideStart)
            end.linkTo(guideCenter)
          } else {
            // In portrait the title spans the full parent width, unlike the subtitle, which stays
            // between the guidelines.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(image.bottom)
          }
          width = Dimension.fillToConstraints
        }
        .padding(
          top = if (isLandscape) dimensionResource(id = R.dimen.pro_upsell_no_padding)
                else dimensionResource(id = R.dimen.pro_content_side),
          bottom = if (isLandscape) dimensionResource(id = R.dimen.pro_upsell_no_padding)
                   else dimensionResource(id = R.dimen.pro_content_padding)
        ),
      text = stringResource(id = item.title),
      color = ASBTheme.colors.onSurface,
      style = if (isLandscape) upsellV1TitleType.body2
              else upsellV1TitleType.body1,
    )

    // Subtitle.
    Text(
      modifier = Modifier.constrainAs(subtitle) {
        if (isLandscape) {
          start.linkTo(guideStart)
          end.linkTo(guideCenter)
          top.linkTo(title.bottom)
          // This link to policy.top is made only in landscape, the only case in which policy is
          // attached.
          bottom.linkTo(policy.top)
        } else {
          start.linkTo(guideStart)
          end.linkTo(guideEnd)
          top.linkTo(title.bottom)
        }
        width = Dimension.fillToConstraints
      },
      text = stringResource(id = item.subtitle),
      color = ASBTheme.colors.upsellColors.purpleVariant,
      style = if (isLandscape) upsellV1SubtitleType.body2
              else upsellV1SubtitleType.body1,
    )

    // Optional subviews for landscape orientation.
    if (isLandscape) {
      // The policy and disclaimer are composed only in landscape; in portrait no constraint refers
      // to them.
      UpsellV1MoneyBackPolicy(
        modifier = Modifier.constrainAs(policy) {
          start.linkTo(guideStart)
          end.linkTo(guideCenter)
          top.linkTo(subtitle.bottom)
          bottom.linkTo(disclaimer.top)
        }
      )
      ChooseProDisclaimer(
        modifier = Modifier.constrainAs(disclaimer) {
          top.linkTo(policy.bottom)
          // Linking to parent.bottom closes the left-column chain, so its lowest element rests on
          // the layout's bottom edge.
          bottom.linkTo(parent.bottom)
          start.linkTo(guideStart)
          end.linkTo(guideCenter)
        },
        style = proTypeChoose.body2,
      )
    }
  }
}
