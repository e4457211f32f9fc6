/*
 * Draws a bottom sheet: a full-height ConstraintLayout lays out a dimmed backdrop, a content card
 * pinned to the bottom, a logo card straddling that card's top edge, and a background-coloured
 * strip along the bottom. Children are declared in that order, so in the usual ConstraintLayout
 * drawing order later ones paint over earlier ones. The title and subtitle text come straight from
 * the caller, and the preview below supplies the initializing strings.
 */
package com.torbelix.android.composables.commons.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import com.torbelix.android.R
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.bottomSheetInitType

import unnamed.black

/**
 * Bottom sheet with a dimmed backdrop, a card holding the title and subtitle, and the logo above the card.
 */
@Composable
fun BottomSheet(
  modifier: Modifier = Modifier,
  title: String,
  subtitle: String
) {

  ConstraintLayout(modifier = modifier
    .fillMaxHeight()
    ) {
    // Each child binds to one of these refs through constrainAs, and other children can then link
    // to that ref's edges.
    val (backgroundRef, cardRef, logoCardRef, spacerRef) = createRefs()

    // Linking all four edges and filling the size stretches this backdrop over the whole parent;
    // the 0.6 alpha on black dims whatever lies behind the sheet.
    Spacer(modifier = Modifier
      .alpha(.6f)
      .background(black)
      .constrainAs(backgroundRef) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      }
      .fillMaxSize()
    )

    // With only the bottom, start and end linked and no top, the card hugs the bottom edge and
    // grows upward with the height of its content; only its top corners are rounded.
    Card(
      modifier = Modifier.constrainAs(cardRef) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      shape = RoundedCornerShape(
        topStart = dimensionResource(id = R.dimen.bottom_sheet_corner_radius),
        topEnd = dimensionResource(id = R.dimen.bottom_sheet_corner_radius)),
      elevation = dimensionResource(R.dimen.bottomsheet_handle_elevation)
    ) {
      // defaultMinSize keeps the sheet at least the minimum height even when both texts are short;
      // the bottom padding uses a different dimension from the other three sides.
      ConstraintLayout(modifier = Modifier
        .background(ASBTheme.colors.background)
        .defaultMinSize(minHeight = dimensionResource(R.dimen.bottomsheet_min_height))
        .padding(
          start = dimensionResource(R.dimen.bottomsheet_top_offset),
          top = dimensionResource(R.dimen.bottomsheet_top_offset),
          end = dimensionResource(R.dimen.bottomsheet_top_offset),
          bottom = dimensionResource(R.dimen.bottom_sheet_top_padding)
        )
      ) {
        val (titleRef, messageRef) = createRefs()

        // The title is anchored to the top of the inner layout, and the subtitle below chains off
        // its bottom edge.
        BottomSheetText(
          text = title,
          top = dimensionResource(R.dimen.bottomsheet_text_top_padding),
          start = dimensionResource(R.dimen.bottomsheet_modal_padding),
          end = dimensionResource(R.dimen.bottomsheet_modal_padding),
          modifier = Modifier
            .constrainAs(titleRef) {
              top.linkTo(parent.top)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
            }
            .testTag("bottomsheet-title"),
          style = bottomSheetInitType.body2,
          color = ASBTheme.colors.splashColors.text
        )

        // Unlike the title, no start or end padding is passed here, so only the top spacing is set
        // explicitly.
        BottomSheetText(
          text = subtitle,
          top = dimensionResource(R.dimen.bottomsheet_text_top_padding),
          modifier = Modifier
            .constrainAs(messageRef) {
              top.linkTo(titleRef.bottom)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
            }
            .testTag("bottomsheet-message"),
          style = bottomSheetInitType.body1,
          color = ASBTheme.colors.splashColors.text
        )
      }
    }

    // Linking both the top and bottom of this card to the content card's top edge centres it on
    // that edge, so the logo sits half above and half over the sheet.
    Card(
      modifier = Modifier.constrainAs(logoCardRef) {
        top.linkTo(cardRef.top)
        bottom.linkTo (cardRef.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      shape = RoundedCornerShape(
        topStart = 100f,
        topEnd = 100f,
        bottomEnd = 0f,
        bottomStart = 0f
      ),
      elevation = dimensionResource(R.dimen.bottomsheet_elevation)
    ) {
      Logo(modifier = Modifier
        .background(ASBTheme.colors.background)
        .constrainAs(logoCardRef) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        }
        .padding(dimensionResource(R.dimen.bottomsheet_icon_padding))
      ,
        width = dimensionResource(id = R.dimen.icon_size_large),
        height = dimensionResource(id = R.dimen.icon_size_large)
      )
    }

    // This bottom strip is declared last, so it is drawn over the lowest part of the content card
    // in the theme background colour.
    Spacer(modifier = Modifier
      .fillMaxWidth()
      .height(dimensionResource(R.dimen.bottomsheet_spacer_height))
      .background(ASBTheme.colors.background)
      .constrainAs(spacerRef) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      }
    )
  }
}

/**
 * Bottom sheet preview with the initializing texts
 */
@Preview
@Composable
fun BottomSheetPreview() {
  // The preview passes the modal's initializing title and message string resources as the text.
  BottomSheet(
    modifier = Modifier,
    title = stringResource(id = R.string.modal_initializing_title),
    subtitle = stringResource(id = R.string.modal_initializing_message)
  )
}
