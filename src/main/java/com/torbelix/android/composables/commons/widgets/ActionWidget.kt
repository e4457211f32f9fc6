/*
 * Draws a full-width clickable row: an optional circular card holding a remote image or a
 * drawable, a title with an optional subtitle, and an optional image pinned to the end edge. A
 * ConstraintLayout places these, stretching the text between the card (or the start edge) and the
 * end image (or the end edge). When the card is shown, the row and the card share one interaction
 * source, so pressing either one drives the card's ripple. Without a card, the row gets its own
 * source and ripple. A preview renders one configuration inside ASBTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.RemoteGlideImage
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.settingsType

/**
 * Renders the row and calls onClick from the row, or from the card when one is shown. The click
 * and the ripple are both gated by clickable, and the click also by enabled.
 */
@ExperimentalMaterialApi
@Composable
fun ActionWidget(
	modifier: Modifier = Modifier,
	paddingTop: Dp = dimensionResource(id = R.dimen.widget_padding_none),
	paddingBottom: Dp = dimensionResource(id = R.dimen.widget_padding_none),
	paddingStart: Dp = dimensionResource(id = R.dimen.widget_padding_none),
	paddingEnd: Dp = dimensionResource(id = R.dimen.widget_padding_none),
	iconRes: Int? = null,
	iconSize: Dp = dimensionResource(id = R.dimen.widget_icon_size),
	iconTint: Color? = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
	imageModel: Any? = null,
	iconModifier: Modifier = Modifier,
	leftIconRes: Int? = null,
	title: String,
	titleTopPadding: Dp = dimensionResource(id = R.dimen.widget_padding_default),
	titleBottomPadding: Dp = dimensionResource(id = R.dimen.widget_padding_default),
	titleColor: Color = ASBTheme.colors.onBackground,
	subtitle: String = "",
	subtitlePadding: Dp = dimensionResource(id = R.dimen.widget_padding_none),
	subtitleColor: Color = ASBTheme.colors.settingsColors.subtitle,
	subtitleTopPadding: Dp = dimensionResource(id = R.dimen.widget_padding_small),
	subtitleBottomPadding: Dp = dimensionResource(id = R.dimen.widget_padding_small),
	cardElevation: Dp = dimensionResource(id = R.dimen.widget_default_card_elevation),
	cardPaddingStart: Dp = dimensionResource(id = R.dimen.widget_default_card_padding_start),
	cardPaddingTop: Dp = dimensionResource(id = R.dimen.widget_default_card_padding_top),
	cardPaddingBottom: Dp = dimensionResource(id = R.dimen.widget_default_card_padding_bottom),
	clickable: Boolean = true,
	showIndication: Boolean = false,
	enabled: Boolean = true,
	testTagPrefix: String = "action",
	onClick: () -> Unit,
) {
	// Shared with the card so that a click on the row shows its ripple on the card
	val interactionSource = remember { MutableInteractionSource() }

	// Every ripple in this subtree, on both the row and the card, takes GreenRippleTheme.
	CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
		// With no card on screen, a private source is used. Otherwise the row reports its presses
		// into the card's source.
		val clickSource =
			if (iconRes == null && imageModel == null) remember { MutableInteractionSource() }
			else interactionSource
		// The row draws its own ripple only when clickable and either showIndication is set or
		// there is no card. For example, with iconRes set and showIndication false, indication is
		// null and the feedback appears only on the card, through the shared source.
		val indication =
			if (clickable && (showIndication || (iconRes == null && imageModel == null))) LocalIndication.current
			else null

		// The padding is applied both outside and inside the clickable, so the touch area is inset
		// once and the content twice. With paddingStart = 16.dp, the click area starts 16dp in and
		// the content 32dp in. mergeDescendants makes the row read as one accessibility node.
		ConstraintLayout(
			modifier = modifier
				.testTag(testTagPrefix)
				.padding(
					start = paddingStart,
					top = paddingTop,
					end = paddingEnd,
					bottom = paddingBottom,
				)
				.fillMaxWidth()
				.semantics(mergeDescendants = true) {
				}
				.clickable(
					interactionSource = clickSource,
					indication = indication,
					enabled = clickable && enabled,
					onClick = onClick,
				)
				.padding(
					start = paddingStart,
					top = paddingTop,
					end = paddingEnd,
					bottom = paddingBottom,
				),
		) {
			// The card and icon refs are only linked against under the same conditions that place
			// those composables.
			val (card, text, icon) = createRefs()

			// The card uses the same onClick and enabled rule as the row, so a tap on the card
			// acts like a tap on the row.
			if (iconRes != null || imageModel != null)
				Card(
					onClick = onClick,
					modifier = Modifier
						.constrainAs(card) {
							// Pinned to the start edge and centred vertically.
							start.linkTo(parent.start)
							top.linkTo(parent.top)
							bottom.linkTo(parent.bottom)
						}
						.padding(
							start = cardPaddingStart,
							top = cardPaddingTop,
							bottom = cardPaddingBottom,
						)
						.size(dimensionResource(R.dimen.widget_card_size))
						.clearAndSetSemantics {},
					shape = CircleShape,
					backgroundColor = MaterialTheme.colors.background,
					elevation = cardElevation,
					enabled = clickable && enabled,
					interactionSource = interactionSource,
				) {
					Box(
						contentAlignment = Alignment.Center
					) {
						// If both imageModel and iconRes are given, imageModel wins. iconModifier
						// reaches only the remote image.
						if (imageModel != null)
							RemoteGlideImage(
								iconModifier
									.size(iconSize)
									.clearAndSetSemantics {},
								imageModel,
							)
						else if (iconRes != null)
							// The drawable is decorative, with no description and cleared
							// semantics, so only the merged text is announced.
							Image(
								painter = painterResource(id = iconRes),
								contentDescription = null,
								modifier = Modifier
									.size(iconSize)
									.clearAndSetSemantics {},
								colorFilter = iconTint?.let {
									// A null iconTint leaves the drawable's own colours. The
									// default tint is the current content colour at the current
									// content alpha.
									ColorFilter.tint(color = it)
								}
							)
					}
				}

			// An empty subtitle takes the single-Text branch. titleTopPadding and
			// titleBottomPadding apply only there, while this branch uses the subtitle paddings
			// around the whole column.
			if (subtitle != "")
				Column(
					modifier = Modifier
						.constrainAs(text) {
							// The text ends at the end image when one is present, so the two never
							// overlap.
							if (leftIconRes != null) end.linkTo(icon.start) else end.linkTo(parent.end)
							// Without a card, the text starts at the parent edge with default
							// padding; otherwise it starts after the card with micro padding.
							start.linkTo(if (iconRes == null && imageModel == null) parent.start else card.end)
							top.linkTo(parent.top)
							bottom.linkTo(parent.bottom)
							// fillToConstraints sizes the width to the span between the links, so
							// long text wraps inside it.
							width = Dimension.fillToConstraints
						}
						.padding(
							start = if (iconRes == null && imageModel == null) dimensionResource(R.dimen.widget_padding_default)
							else dimensionResource(R.dimen.widget_padding_micro),
							top = subtitleTopPadding,
							end = dimensionResource(R.dimen.widget_padding_default),
							bottom = subtitleBottomPadding,
						),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.Start,
				) {
					// The title carries the tag suffix _title, and the subtitle below carries
					// _description, for test lookup.
					Text(
						text = title,
						modifier = Modifier.testTag("${testTagPrefix}_title"),
						color = titleColor,
						style = settingsType.caption
					)

					// subtitlePadding adds space between the title and the subtitle only.
					Text(
						text = subtitle,
						modifier = Modifier
							.testTag("${testTagPrefix}_description")
							.padding(
								top = subtitlePadding
							),
						color = subtitleColor,
						style = settingsType.subtitle1
					)
				}
			else
				Text(
					text = title,
					modifier = Modifier
						.testTag("${testTagPrefix}_title")
						.constrainAs(text) {
							// Without a card, the title spans the full width.
							if (iconRes == null && imageModel == null) {
								start.linkTo(parent.start)
								end.linkTo(parent.end)
							} else {
								// With a card, the title sits after the card and ends at the end
								// image or at the parent edge.
								start.linkTo(card.end)
								if (leftIconRes != null) end.linkTo(icon.start) else end.linkTo(parent.end)
							}
							top.linkTo(parent.top)
							bottom.linkTo(parent.bottom)
							width = Dimension.fillToConstraints
						}
						.padding(
							start = if (iconRes == null && imageModel == null) dimensionResource(R.dimen.widget_padding_default)
							else dimensionResource(R.dimen.widget_padding_micro),
							top = titleTopPadding,
							end = dimensionResource(R.dimen.widget_padding_default),
							bottom = titleBottomPadding,
						),
					color = titleColor,
					style = settingsType.caption
				)

			// Despite the parameter's name, this image is constrained to the parent end. It is
			// tagged _icon and carries no semantics.
			if (leftIconRes != null)
				Image(
					painter = painterResource(id = leftIconRes),
					contentDescription = null,
					modifier = Modifier
						.testTag("${testTagPrefix}_icon")
						.constrainAs(icon) {
							top.linkTo(parent.top)
							bottom.linkTo(parent.bottom)
							end.linkTo(parent.end)
						}
						.padding(end = dimensionResource(R.dimen.widget_padding_default))
						.clearAndSetSemantics {}
				)
		}
	}
}

/**
 * Preview with a card drawable, an end chevron, a subtitle and 16dp side padding.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun PreviewActionWidget() {
	// ASBTheme supplies the colours and settings type that ActionWidget's defaults read.
	ASBTheme {
		ActionWidget(
			paddingStart = 16.dp,
			paddingEnd = 16.dp,
			iconRes = R.drawable.ic_logo,
			leftIconRes = R.drawable.ic_chevron_right,
			iconModifier = Modifier.size(18.dp),
			title = "Action Widget",
			subtitle = "But this is a subtitle",
			onClick = { }
		)
	}
}
