/*
 * Builds one settings row: an optional circular icon card, a title with an optional subtitle that
 * depends on state, and a themed Material switch, placed with ConstraintLayout. SwitchWidget
 * creates one MutableInteractionSource and gives it to the row's clickable, the icon card and the
 * inner Switch, so a press on any of them is reported to all three. Taps on the row, the card or
 * the switch each call onSwitch without passing a new value. The caller must therefore flip
 * `checked` itself and recompose. Switch wraps the Material switch with the app's colours, a green
 * ripple and no minimum touch-target padding.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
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
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.settingsType
import unnamed.figmaGreyLight

/**
 * Wraps the Material switch and drops the Boolean it reports, so onSwitch only learns that a
 * toggle was requested.
 */
@ExperimentalMaterialApi
@Composable
fun Switch(
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    onSwitch: () -> Unit,
) {

	// With enforcement off, the switch keeps its drawn size instead of being padded out to the
	// Material minimum touch target, which would shift the row layout.
	CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {

		// Ripples drawn inside this block, such as the thumb ripple, take their colour from
		// GreenRippleTheme.
		CompositionLocalProvider(
			LocalRippleTheme provides GreenRippleTheme
		) {
			// Enabled thumbs are composited over figmaGreyLight so they come out opaque. The
			// disabled checked colours depend on the system dark-mode setting, not on ASBTheme. In
			// dark mode the theme colour is used as is. In light mode it gets
			// ContentAlpha.disabled alpha and is composited over ASBTheme.colors.disabled.
			val colors =
				SwitchDefaults.colors(
					checkedThumbColor = ASBTheme.colors.settingsColors.switchCheckedThumb.compositeOver(figmaGreyLight),
					uncheckedThumbColor = ASBTheme.colors.settingsColors.switchUncheckedThumb.compositeOver(figmaGreyLight),
					uncheckedTrackAlpha = 0.28f,
					disabledUncheckedThumbColor = ASBTheme.colors.settingsColors.switchDisabledUncheckedThumb,
					disabledUncheckedTrackColor = ASBTheme.colors.settingsColors.switchDisabledUncheckedTrack,
					disabledCheckedThumbColor = if (isSystemInDarkTheme())
						ASBTheme.colors.settingsColors.switchDisabledCheckedThumb
					else ASBTheme.colors.settingsColors.switchDisabledCheckedThumb
						.copy(alpha = 0.5f)
						.copy(alpha = ContentAlpha.disabled)
						.compositeOver(ASBTheme.colors.disabled),
					disabledCheckedTrackColor = if (isSystemInDarkTheme())
						ASBTheme.colors.settingsColors.switchDisabledCheckedTrack
					else ASBTheme.colors.settingsColors.switchDisabledCheckedTrack
						.copy(alpha = ContentAlpha.disabled)
						.compositeOver(ASBTheme.colors.disabled)
				)

			// Keyed on onSwitch, so the same lambda instance reaches the Material Switch on each
			// recomposition until the caller passes a different onSwitch.
			val onCheckedChange = remember(onSwitch) {
				{ _: Boolean -> onSwitch() }
			}

			// The name is fully qualified because this file's own Switch shadows it; an
			// unqualified call would resolve to this function and recurse.
			androidx.compose.material.Switch(
				checked = checked,
				onCheckedChange = onCheckedChange,
				modifier = modifier,
				enabled = enabled,
				interactionSource = interactionSource,
				colors = colors
			)
		}
	}
}

@ExperimentalMaterialApi
@Composable
@Preview
fun PreviewSwitchWidget() {
	ASBTheme {
	}
}

/**
 * Picks title-only or title-plus-subtitle layout from the three subtitle strings. When
 * switchClickable is true, the row and the card stay clickable even if enabled is false, while the
 * inner switch is always drawn disabled. For example, switchClickable=true with enabled=false
 * gives a tappable row next to a greyed switch.
 */
@Composable
@ExperimentalMaterialApi
fun SwitchWidget(
	paddingTop: Dp = dimensionResource(R.dimen.widget_padding_none),
	paddingBottom: Dp = dimensionResource(R.dimen.widget_padding_none),
	paddingStart: Dp = dimensionResource(R.dimen.widget_padding_none),
	paddingEnd: Dp = dimensionResource(R.dimen.widget_padding_none),
	titleStartPadding: Dp = dimensionResource(R.dimen.widget_padding_default),
	cardPaddingStart: Dp = dimensionResource(R.dimen.widget_default_card_padding_start),
	cardPaddingTop: Dp = dimensionResource(R.dimen.widget_default_card_padding_top),
	cardPaddingBottom: Dp = dimensionResource(R.dimen.widget_default_card_padding_bottom),
	cardElevation: Dp = dimensionResource(R.dimen.widget_default_card_elevation),
	@DrawableRes iconRes: Int? = null,
	iconSize: Dp = dimensionResource(R.dimen.widget_icon_size),
	iconColor: Color = ASBTheme.colors.onBackground,
	enabled: Boolean,
	checked: Boolean,
	title: String,
	titlePaddingTop: Dp = dimensionResource(R.dimen.widget_padding_default),
	titlePaddingBottom: Dp = dimensionResource(R.dimen.widget_padding_default),
	titleColor: Color = ASBTheme.colors.onBackground,
	checkedSubtitle: String = "",
	uncheckedSubtitle: String = "",
	disabledSubtitle: String = "",
	subtitlePaddingTop: Dp = dimensionResource(R.dimen.widget_padding_micro),
	subtitleColor: Color = ASBTheme.colors.settingsColors.subtitle,
	textPaddingTop: Dp = dimensionResource(R.dimen.widget_padding_small),
	textPaddingBottom: Dp = dimensionResource(R.dimen.widget_padding_small),
	switchClickable: Boolean = false,
	tag: String = "switch",
	onSwitch: () -> Unit
) {
	// Remembered so the shared press state survives recomposition; a new source on each pass would
	// lose in-progress interactions.
	val interactionSource = remember { MutableInteractionSource() }

	// semantics(true) merges the children into one accessibility node. The row's clickable draws
	// no indication of its own, so presses become visible only through the shared interaction
	// source.
	ConstraintLayout(
		modifier = Modifier
			.testTag(tag = tag)
			.padding(
				start = paddingStart,
				top = paddingTop,
				end = paddingEnd,
				bottom = paddingBottom
			)
			.semantics(true) { }
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null,
				enabled = switchClickable || enabled,
				onClick = onSwitch
			)
	) {
		// iconRef is still created when there is no icon; the title then links to parent.start
		// instead.
		val (iconRef, titleRef, switchRef) = createRefs()
		if (iconRes != null) { // card with icon
			// The card also calls onSwitch and is removed from the semantics tree so the merged
			// row node is the only one announced.
			Card(
				onClick = onSwitch,
				modifier = Modifier
					.constrainAs(iconRef) {
						// Linking both top and bottom to the parent centres the card vertically in
						// the row.
						start.linkTo(parent.start)
						top.linkTo(parent.top)
						bottom.linkTo(parent.bottom)
					}
					.padding(
						start = cardPaddingStart,
						top = cardPaddingTop,
						bottom = cardPaddingBottom
					)
					.clearAndSetSemantics {}
					.size(dimensionResource(R.dimen.widget_card_size)),
				shape = CircleShape,
				backgroundColor = MaterialTheme.colors.background,
				elevation = cardElevation,
				enabled = switchClickable || enabled,
				interactionSource = interactionSource
			) {
				Box(contentAlignment = Alignment.Center) {
					Icon(
						painter = painterResource(id = iconRes),
						contentDescription = title,
						modifier = Modifier
							.testTag(tag = "${tag}_icon")
							.size(iconSize)
							.clearAndSetSemantics {},
						tint = iconColor
					)
				}
			}
		}

		// Title-only mode requires all three subtitles to be empty. If only checkedSubtitle is
		// "On", the Column layout is used, and an unchecked enabled row shows an empty subtitle
		// line.
		if (checkedSubtitle == "" && uncheckedSubtitle == "" && disabledSubtitle == "")
			Text(
				text = title,
				modifier = Modifier
					.testTag(tag = "${tag}_title")
					.constrainAs(titleRef) {
						if (iconRes != null) {
							start.linkTo(iconRef.end)
						} else {
							start.linkTo(parent.start)
						}
						// Ending at the switch with fillToConstraints makes a long title wrap
						// before the switch instead of running under it.
						end.linkTo(switchRef.start)
						top.linkTo(parent.top)
						bottom.linkTo(parent.bottom)
						width = Dimension.fillToConstraints
					}
					.padding(
						start = if (iconRes != null) dimensionResource(R.dimen.widget_padding_micro) else titleStartPadding,
						top = titlePaddingTop,
						end = dimensionResource(R.dimen.widget_padding_small),
						bottom = titlePaddingBottom
					),
				color = titleColor,
				style = settingsType.caption
			)
		else { // subtitle
			// Takes the same horizontal constraints as the title-only Text, but uses
			// textPaddingTop/Bottom instead of the title paddings.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.constrainAs(titleRef) {
						if (iconRes != null) {
							start.linkTo(iconRef.end)
						} else {
							start.linkTo(parent.start)
						}
						end.linkTo(switchRef.start)
						top.linkTo(parent.top)
						bottom.linkTo(parent.bottom)
						width = Dimension.fillToConstraints
					}
					.padding(
						start = if (iconRes != null) dimensionResource(R.dimen.widget_padding_micro) else titleStartPadding,
						top = textPaddingTop,
						bottom = textPaddingBottom,
						end = dimensionResource(R.dimen.widget_padding_default),
					),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.Start
			) {
				Text(
					text = title,
					modifier = Modifier
						.testTag(tag = "${tag}_title")
						.padding(
							top = 0.dp,
							bottom = 0.dp,
							start = 0.dp,
							end = dimensionResource(id = R.dimen.widget_padding_default)
						),
					color = titleColor,
					style = settingsType.caption
				)
				// Disabled takes priority over checked state: enabled=false with checked=true
				// shows disabledSubtitle.
				Text(
					text = if (!enabled) {
						disabledSubtitle
					}
					else if (checked) {
						checkedSubtitle
					}
					else {
						uncheckedSubtitle
					},
					modifier = Modifier
						.testTag(tag = "${tag}_description")
						.padding(
							top = subtitlePaddingTop,
							bottom = dimensionResource(R.dimen.widget_padding_default),
							end = dimensionResource(R.dimen.widget_padding_default)
						),
					color = subtitleColor,
					style = settingsType.subtitle1
				)
			}
		}

		// The top padding follows the same mode test as the text, so the switch's top edge lines
		// up with the title's padded top.
		Switch(
			modifier = Modifier
				.toggleable (
					value = checked,
					onValueChange = {}
				)
				.testTag(tag = "${tag}_switch")
				.padding(
					top = if (checkedSubtitle == "" && uncheckedSubtitle == "" && disabledSubtitle == "") titlePaddingTop else textPaddingTop,
					bottom = 0.dp,
					start = 0.dp,
					end = dimensionResource(id = R.dimen.widget_padding_default)
				)
				.constrainAs(switchRef) {
					// Only top and end are linked, so the switch sits level with the top of the
					// text block rather than centred in the row.
					top.linkTo(titleRef.top)
					end.linkTo(parent.end)
				}
				.clearAndSetSemantics {},
			checked = checked,
			enabled = if (!switchClickable) enabled else false,
			interactionSource = interactionSource,
			onSwitch = onSwitch,
		)
	}
}
