/*
 * Draws a settings row with a title, a description and an arrow button that opens a pop-up list of
 * options. Picking an option closes the list, reports the option's index through the callback and
 * updates the description locally. Two remembered states, the open/closed flag and the selected
 * option text, are shared by the row's click, the button and the menu items. When `on` is false,
 * the row and button ignore taps and the description shows the fixed off text. A preview composes
 * the widget with lock-timeout resources and an index read from stored preferences.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons.widgets

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.dropDownMenuItemType
import com.torbelix.android.ui.theme.settingsType

/** List widget showing the selected option and a drop-down menu of all options */
@ExperimentalAnimationApi
@Composable
fun ListWidget(
	on: Boolean,
    title: String,
    descriptionOff: String,
    descriptionOnOptions: Array<String>,
    @StringRes descriptionOnRes: Int,
	selectedIndex: Int,
	onMenuItemClick: (Int) -> Unit,
	tag: String = "list"
) {

    // Used only to size the menu: 65% of the pop-up's available height in landscape, 30%
    // otherwise.
    val orientationLandscape = checkLandscapeOrientation(LocalConfiguration.current)
    // The row and the icon button share this source, so presses on either are reported through one
    // stream. The row itself draws no indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Set to its opposite by a tap on the row or the button. Set to false by a dismiss request or
    // a menu pick.
    var expanded by remember { mutableStateOf(false) }
    // Without a key, this is read from `selectedIndex` only on first composition. Later changes to
    // `selectedIndex` or the options from the caller are ignored; only menu picks change it. An
    // index outside 0 until the array size throws here.
    var selected by remember {
        mutableStateOf(descriptionOnOptions[selectedIndex])
    }

	// The whole row toggles the menu, but only while `on` is true.
	ConstraintLayout(
		modifier = Modifier
            .padding(top = dimensionResource(R.dimen.widget_padding_default))
			.fillMaxWidth()
			.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = on,
                onClick = { expanded = !expanded }
			).testTag(tag)
	) {

		// The menu ref anchors the animated pop-up container below the title.
		val (titleRef, descriptionRef, buttonRef, menuRef) = createRefs()

		// Title text
		Text(
			text = title,
			modifier = Modifier
					.constrainAs(titleRef) {
						start.linkTo(parent.start)
						// Ending the title at the button's start keeps long titles from running
						// under the arrow. Together with fillToConstraints, this makes the text
						// wrap within that span.
						end.linkTo(buttonRef.start)
						top.linkTo(parent.top)
						width = Dimension.fillToConstraints
					}
					.padding(
						start = dimensionResource(R.dimen.widget_padding_default),
						end = dimensionResource(R.dimen.widget_padding_default)
					)
					.testTag("${tag}_title"),
			style = settingsType.caption,
			color = ASBTheme.colors.onBackground
		)

		// Description text
		Text(
			text = if (on) {
				// `descriptionOnRes` must be a format string taking one argument. The selected
				// option is inserted in lower case, so an option "Five Minutes" is shown as "five
				// minutes".
				stringResource(
					descriptionOnRes,
					selected.lowercase()
                )
			} else {
				descriptionOff
			},
			modifier = Modifier
					.constrainAs(descriptionRef) {
						start.linkTo(parent.start)
						end.linkTo(parent.end)
						// Unlike the title, the description spans the full width, since the button
						// sits only beside the title.
						top.linkTo(titleRef.bottom)
						width = Dimension.fillToConstraints
					}
					.padding(
						start = dimensionResource(R.dimen.widget_padding_default),
						end = dimensionResource(R.dimen.widget_padding_default),
						bottom = dimensionResource(R.dimen.widget_padding_small)
					)
					.testTag("${tag}_description"),
			style = settingsType.subtitle1,
			color = ASBTheme.colors.settingsColors.subtitle
		)

		// Arrow down icon button
		CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
			// The button is centred vertically on the title and pinned to the row's end.
			IconButton(
				onClick = { expanded = !expanded },
				modifier = Modifier.constrainAs(buttonRef) {
							top.linkTo(titleRef.top)
							bottom.linkTo(titleRef.bottom)
							end.linkTo(parent.end)
						},
                enabled = on,
                interactionSource = interactionSource) {
				Icon(
					painter = painterResource(R.drawable.ic_arrow_down),
					contentDescription = null,
					tint = ASBTheme.colors.onBackground
				)
			}
		}

		// Drop down menu
        val density = LocalDensity.current
		// The menu is anchored under the title. On entry it slides down from 10dp above, expands
		// from its top and fades in from 30% opacity. On exit it fades out over 300 ms.
		AnimatedVisibility(
			visible = expanded,
            modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .constrainAs(menuRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(titleRef.bottom)
                    },
			enter = slideInVertically(
                initialOffsetY = { with(density) { -10.dp.roundToPx() } }
            ).plus(
                expandVertically(expandFrom = Alignment.Top)
            ).plus(
                fadeIn(initialAlpha = 0.3f)
            ),
			exit = fadeOut(
                animationSpec = tween(durationMillis = 300),
                targetAlpha = 0f
            )
		) {

            // Being focusable lets the pop-up receive outside taps and back presses as dismiss
            // requests. A dismiss clears `expanded`, which also runs the exit fade.
            Popup(
                onDismissRequest = { expanded = false },
                properties = PopupProperties(focusable = true)
            ) {
                Card(
                    elevation = dimensionResource(R.dimen.widget_card_elevation),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.widget_padding_default),
                            end = dimensionResource(R.dimen.widget_padding_default)
                        )
                        .fillMaxWidth()
                ) {
                    // The height fraction caps the list, and vertical scrolling reaches the
                    // options beyond it.
                    Column(
                        modifier = Modifier
                                .background(ASBTheme.colors.settingsColors.listWidgetDropdownBackground)
                                .fillMaxHeight(if (orientationLandscape) 0.65f else 0.3f)
                                .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // `withIndex` pairs each label with its position, so the callback gets the
                        // same index that `selectedIndex` uses.
                        for (option in descriptionOnOptions.withIndex()) {
                            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                                // The menu closes first, then the caller is notified, then the
                                // local label is updated. The description therefore changes even
                                // if the caller never passes a new `selectedIndex`.
                                DropdownMenuItem(onClick = {
                                    expanded = false
                                    onMenuItemClick(option.index)
                                    selected = descriptionOnOptions[option.index]
                                }) {
                                    Text(
                                        text = option.value,
                                        modifier = Modifier.padding(
                                            start = dimensionResource(R.dimen.widget_padding_large),
                                            end = dimensionResource(R.dimen.widget_padding_large)
                                        ),
                                        color = ASBTheme.colors.commonColors.dropdownMenuContent,
                                        style = dropDownMenuItemType.body1
                                    )
                                }
                            }
                        }
                    }
                }
            }
		}
	}
}

@ExperimentalAnimationApi
@Preview
@Composable
fun PreviewListWidget() {
    // This view exists only to supply a context for `DataManager`. The stored lock-timeout value,
    // or its default, must be a valid index into `lock_timeouts`, or the widget throws while
    // reading `selected`.
    val view = View(LocalContext.current)
	ASBTheme {
		Surface(color = ASBTheme.colors.background) {
			// With `on` true, the preview shows the formatted description and an enabled button.
			// The no-op callback means picks only change the local label.
			ListWidget(
                on = true,
				title = stringResource(R.string.lock_timeout_title),
				descriptionOff = stringResource(R.string.lock_timeout_summary_disabled),
				descriptionOnOptions = stringArrayResource(R.array.lock_timeouts),
				descriptionOnRes = R.string.lock_timeout_summary,
				selectedIndex = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, view.context).getInt(PrefLiterals.LOCK_TIMEOUT, PrefLiterals.LOCK_TIMEOUT_DEFAULT),
				onMenuItemClick = { }
			)
		}
	}
}
