/*
 * Builds the Compose ad-block settings screen: a collapsing app bar around a scrolling list with a
 * header, three radio-style blocking profiles and an allow-list entry. AdBlockScreen reads the
 * on/off flag and the chosen profile from the view model's LiveData and passes each one down as
 * plain values. User actions go back out only through the callback parameters, so what is on
 * screen changes only when that LiveData emits again. BlockOption draws one profile, and BlockItem
 * draws each bullet line below it. GetCharTextResource supplies styled description text that
 * BlockOption shows in a classic TextView.
 */
package com.torbelix.android.composables.adblock

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockProfile
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.fragments.main.AdBlockViewModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.adBlockType

/**
 * Profiles are identified by AdBlockProfile ordinals, both in the Int from loadBlockOption and in
 * the Int passed to onBlockingOption. Reordering that enum therefore changes which stored value
 * maps to which radio button.
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun AdBlockScreen(view: View,
                  viewModel: AdBlockViewModel,
                  zone: ZoneModel?,
                  onAdBlockCheckedChange: (Boolean) -> Unit,
                  onLearnMore: () -> Unit,
                  onBlockingOption: (Int) -> Unit,
                  onWhitelistWidget: () -> Unit,
                  onZone: (String) -> Unit
                  ) {
    // One interaction source shared by the "learn more" link; with indication set to null a tap
    // there draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Until the LiveData emits, the initial value makes Essential look selected. After that, the
    // selection follows only the emitted ordinal.
    val selectedProfile = viewModel.loadBlockOption().observeAsState(AdBlockProfile.ESSENTIAL.ordinal)
    // Starts as false, so every option and the allow-list widget render dimmed and disabled until
    // the real flag arrives.
    val isAdBlockOn = viewModel.loadIsAdBlockOn().observeAsState(false)

    val title = stringResource(R.string.adblock_title)
    CollapsingAppBarScreen(Modifier,
            view,
            title,
            true,
            ASBTheme.colors.adBlockColors.appBarBg,
            ASBTheme.colors.adBlockColors.appBarText,
            {}) {

        // Providing null turns off the overscroll effect for the list inside this provider; this
        // is the API that needs ExperimentalFoundationApi.
        CompositionLocalProvider(LocalOverscrollConfiguration provides
                null) {

            LazyColumn(
                    Modifier
                            .background(ASBTheme.colors.background)
                            .padding(
                                    bottom = dimensionResource(id = R.dimen.gs_padding_content)
                            )
            ) {

                // The header gets the current on/off value and the toggle and zone callbacks; the
                // rest of the list reacts to the same isAdBlockOn value.
                item {
                    AdBlockHeader(
                            Modifier
                                    .background(ASBTheme.colors.adBlockColors.abBlockHeader)
                                    .fillMaxWidth()
                                    .padding(
                                            horizontal = dimensionResource(id = R.dimen.adblock_content_side)
                                    ),
                            zone,
                            isAdBlockOn.value,
                            onAdBlockCheckedChange,
                            onZone
                    )
                }

                item {
                    Row(
                            Modifier
                                    .fillMaxWidth()
                                    .padding(
                                            start = dimensionResource(id = R.dimen.adblock_content_side),
                                            top = dimensionResource(id = R.dimen.adblock_content_margin),
                                            end = dimensionResource(id = R.dimen.adblock_content_side),
                                            bottom = dimensionResource(id = R.dimen.adblock_content_padding)
                                    ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        GlobalHeader(
                                textRes = R.string.adblock_options,
                                color = ASBTheme.colors.settingsColors.header,
                                startPadding = dimensionResource(id = R.dimen.widget_padding_none),
                                endPadding = dimensionResource(id = R.dimen.widget_padding_none)
                        )
                        // Only the text is clickable, not the whole row, so a tap beside the link
                        // on the options header does nothing.
                        Text(
                                modifier = Modifier
                                        .clickable(
                                                interactionSource = interactionSource,
                                                indication = null,
                                                onClick = onLearnMore
                                        ),
                                text = stringResource(R.string.adblock_learnmore_section),
                                color = ASBTheme.colors.colorAccent,
                                style = adBlockType.subtitle1,
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = TextDecoration.Underline
                        )
                    }
                }

                // Tapping calls onBlockingOption with this profile's ordinal but does not change
                // selectedProfile here. The radio button moves only after loadBlockOption emits
                // the new value.
                item {
                    BlockOption(
                            optionName = stringResource(R.string.adblock_balanced),
                            optionDescription = GetCharTextResource(id = R.string.adblock_balanced_descr),
                            selected = (selectedProfile.value == AdBlockProfile.BALANCED.ordinal),
                            enabled = isAdBlockOn.value,
                            onBlockingOption = {
                                onBlockingOption(AdBlockProfile.BALANCED.ordinal)
                            }
                    )
                }

                // Same pattern as the Balanced item: selected is true only when the observed
                // ordinal equals ESSENTIAL's ordinal.
                item {
                    BlockOption(
                            optionName = stringResource(R.string.adblock_essential),
                            optionDescription = GetCharTextResource(id = R.string.adblock_essential_descr),
                            selected = (selectedProfile.value == AdBlockProfile.ESSENTIAL.ordinal),
                            enabled = isAdBlockOn.value,
                            onBlockingOption = {
                                onBlockingOption(AdBlockProfile.ESSENTIAL.ordinal)
                            }
                    )
                }

                // Option names must be the exact adblock_* strings, because BlockOption compares
                // optionName with them to decide which extra bullets to show.
                item {
                    BlockOption(
                            optionName = stringResource(R.string.adblock_strict),
                            optionDescription = GetCharTextResource(id = R.string.adblock_strict_descr),
                            selected = (selectedProfile.value == AdBlockProfile.STRICT.ordinal),
                            enabled = isAdBlockOn.value,
                            onBlockingOption = {
                                onBlockingOption(AdBlockProfile.STRICT.ordinal)
                            }
                    )

                }

                item {
                    GlobalHeader(
                        textRes = R.string.adblock_withus,
                        color = ASBTheme.colors.settingsColors.header
                    )
                }

                // Alpha 0.3 together with enabled = false gives the same greyed-out look the
                // options use while ad blocking is off.
                item {
                    ActionWidget(
                        Modifier.alpha(alpha = if (isAdBlockOn.value) 1f else 0.3f),
                        paddingTop = dimensionResource(id = R.dimen.adblock_content_padding),
                        paddingBottom = dimensionResource(id = R.dimen.adblock_content_padding),
                        enabled = isAdBlockOn.value,
                        title = stringResource(R.string.adblock_allow_list),
                        subtitle = stringResource(R.string.adlock_allow_always),
                        iconRes = R.drawable.ic_mode_settings_chevron_right,
                        onClick = onWhitelistWidget
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen with no zone and callbacks that do nothing.
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun AdBlockScreenPreview() {
    lateinit var viewModel: AdBlockViewModel
    AdBlockScreen(view = View(LocalContext.current),
            viewModel = viewModel,
            zone = null,
            onAdBlockCheckedChange = {},
            onLearnMore = {},
            onBlockingOption = {},
            onWhitelistWidget = {},
            onZone = {}
    )
}

/**
 * Draws one bullet line, a check icon tinted with the accent color followed by the text, indented
 * by adblock_radio_body_margin so it lines up under the option description. Disabled lines draw at
 * 30% opacity.
 */
@Composable
fun BlockItem(listElement: String, enabled: Boolean) {
    Row(
        modifier = Modifier
            .alpha(alpha = if (enabled) 1f else 0.3f)
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = (R.dimen.adblock_radio_body_margin)),
                bottom = dimensionResource(id = (R.dimen.adblock_content_padding_small))
            ),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // A null contentDescription keeps the icon out of accessibility, so a screen reader speaks
        // only the bullet text.
        Image(
            painter = painterResource(id = R.drawable.ic_check_list),
            contentDescription = null,
            modifier = Modifier.padding(
                end = dimensionResource(id = (R.dimen.adblock_content_padding))
            ),
            colorFilter = ColorFilter.tint(ASBTheme.colors.colorAccent)
        )
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = listElement,
            color = ASBTheme.colors.onBackground,
            style = adBlockType.body2
        )
    }
}

/**
 * Draws one profile as a clickable radio row, then its description and a list of bullets. Disabled
 * options are dimmed to 30% and ignore taps on both the row and the radio button.
 */
@Composable
fun BlockOption(
        modifier: Modifier = Modifier,
        optionName: String,
        optionDescription: CharSequence,
        selected: Boolean,
        enabled: Boolean,
        onBlockingOption: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // ARGB value of the Compose color, used as the TextView's text color
    val contentBody1 = ASBTheme.colors.onBackground.hashCode()

    Column(
            modifier = modifier
                    .fillMaxWidth()
                    .padding(
                            start = dimensionResource(id = (R.dimen.adblock_content_padding)),
                            end = dimensionResource(id = (R.dimen.adblock_content_side))
                    )
    ) {
        // The row and the RadioButton both call onBlockingOption, so a tap on either one selects
        // the profile. Both use the same enabled flag.
        Row(
                modifier = Modifier
                        .alpha(alpha = if (enabled) 1f else 0.3f)
                        .fillMaxWidth()
                        .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = enabled,
                                onClick = onBlockingOption
                        ),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button carries the option name as its accessibility label.
            RadioButton(
                    selected = selected,
                    onClick = onBlockingOption,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        contentDescription = optionName
                    },
                    enabled = enabled,
                    colors = RadioButtonDefaults.colors(
                            selectedColor = ASBTheme.colors.colorAccent
                    )
            )
            // Clearing the text's semantics stops a screen reader from announcing the option name
            // a second time.
            Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = optionName,
                    color = ASBTheme.colors.onBackground,
                    style = adBlockType.body1
            )
        }

        // The TextView shows the CharSequence as given, so styling spans from the string resource
        // are kept. The factory runs only when the view is created, and there is no update block.
        // Later changes to optionDescription or to the theme color are therefore not applied to an
        // existing TextView.
        AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        this.text = optionDescription
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        // TextView.setTextSize(float) reads the value as sp, so this is 14sp.
                        textSize = 14f
                        setTextColor(contentBody1)
                    }
                },
                modifier = Modifier
                        .alpha(alpha = if (enabled) 1f else 0.3f)
                        .fillMaxWidth()
                        .padding(start = dimensionResource(id = R.dimen.adblock_radio_body_margin),
                                end = dimensionResource(id = R.dimen.adblock_content_side),
                                bottom = dimensionResource(id = R.dimen.adblock_content_padding_small))
        )

        // The first two bullets appear under every option.
        BlockItem(
                listElement = stringResource(id = R.string.adlock_descr1),
                enabled = enabled
        )

        BlockItem(
                listElement = stringResource(id = R.string.adlock_descr2),
                enabled = enabled
        )

        // Shown for any option whose displayed name differs from the Essential string, which means
        // Balanced and Strict. The check compares localized text, so a name that only looks like a
        // profile name still counts.
        AnimatedVisibility(
                visible = optionName != stringResource(id = R.string.adblock_essential),
        ) {
            BlockItem(
                    listElement = stringResource(id = R.string.adlock_descr3),
                    enabled = enabled
            )
        }

          // Shown only for Strict. With the previous check this gives Essential 2 bullets,
          // Balanced 3 and Strict 4. Because these are AnimatedVisibility blocks, a change in
          // optionName animates bullets in or out rather than swapping them instantly.
          AnimatedVisibility(
                  visible = optionName == stringResource(id = R.string.adblock_strict),
          ) {
            BlockItem(
                    listElement = stringResource(id = R.string.adblock_descr4),
                    enabled = enabled
            )
        }

    }
}

/**
 * Returns the resource as a CharSequence through Resources.getText, which keeps styling spans that
 * stringResource would drop. It reads LocalContext, so it can be called only from composable code.
 */
@Composable
fun GetCharTextResource(@StringRes id: Int): CharSequence{
    return LocalContext.current.resources.getText(id)
}
