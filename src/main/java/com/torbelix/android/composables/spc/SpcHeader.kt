/*
 * Draws the SPC header as one ConstraintLayout: a close button at the top right, a shield icon
 * beside a title and a tappable subtitle whose zoneMode text takes the accent colour, then a
 * greeting, a Pro line and a row of two tab buttons. The caller passes in all state as parameters
 * and gets taps back through the callbacks, and the only thing remembered here is an interaction
 * source. The branded flag picks between two colour sets and decides which tab button is enabled.
 * isPro, visible and issueState hide their elements with zero alpha, so those elements stay in the
 * layout.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.spc

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.spcType
import com.torbelix.android.utils.ThemeUtils
import unnamed.figmaTextWhite

/**
 * Preview with isPro, issueState and visible all true and branded false, so the Pro line, the
 * issue badge and the button row are all drawn with the unbranded colours.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun SPCHeaderPreview() {
    SpcHeader(
        zoneMode = stringResource(R.string.security_mode_secure),
        isPro = true,
        branded = false,
        issueState = true,
        background = ASBTheme.colors.background,
        onSubtitle = {},
        onCloseButton = {},
        onPrimary = {},
        onSecondary = {},
        visible = true
    )
}

/**
 * SPC header composable.
 */
@ExperimentalMaterialApi
@Composable
fun SpcHeader(
    modifier: Modifier = Modifier,
    zoneMode: String,
    isPro: Boolean,
    branded: Boolean,
    issueState: Boolean?,
    background: Color,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
    visible: Boolean
) {
    // Remembered so the same interaction source survives recomposition. It is used only by the
    // subtitle's clickable.
    val interaction = remember { MutableInteractionSource() }

    // Reading the current configuration means a rotation recomposes the header, and landscape then
    // decides the width of the button row further down.
    val configuration = LocalConfiguration.current
    val landscape = checkLandscapeOrientation(configuration)

    val text = stringResource(R.string.spc_subtitle, zoneMode)
    // The accent colour covers only the first place zoneMode appears in the formatted subtitle,
    // from zoneStart to zoneStart plus its length.
    val zoneStart = text.indexOf(zoneMode)

    // Worked case: if the formatted subtitle were "Mode: Secure" and zoneMode were "Secure",
    // zoneStart would be 6 and the accent span would cover offsets 6 to 12. indexOf gives -1 when
    // zoneMode does not appear in the text.
    val annotations = listOf(
        AnnotatedString.Range(
            SpanStyle(
                color = ASBTheme.colors.colorAccent
            ),
            zoneStart,
            zoneStart + zoneMode.length
        )
    )

    // The layout fills the parent's width and paints the caller's background colour behind all
    // children.
    ConstraintLayout(
        modifier = modifier
            .background(background)
            .fillMaxWidth(),
        optimizationLevel = 257
    ) {
        // Constraint IDs
        val (
            refClose,
            refText,
            refButton,
            refLogo,
            refProtection,
            refPrimary
        ) = createRefs()

        // GreenRippleTheme is provided only around the close button here, and again around the tab
        // row below. Other children get whatever ripple theme comes from higher up.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            IconButton(
                onClick = onCloseButton,
                modifier = Modifier
                    .constrainAs(refClose) {
                        // Pinned to the top-end corner of the parent. The title column's end is
                        // linked to this button's start, so the button also sets the title's right
                        // edge.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .size(dimensionResource(R.dimen.icon_size_large))
                    .testTag("spc_header_close_button"),
            ) {
                // The close icon uses the branded icon colour when branded is true, and
                // onBackground otherwise.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(R.string.acc_close),
                    tint = if (branded) {
                        ASBTheme.colors.spcColors.ssIcon
                    } else {
                        ASBTheme.colors.onBackground
                    }
                )
            }
        }

        // The shield is vertically centred against the title column, because its top and bottom
        // are linked to refText. clearAndSetSemantics takes it out of the accessibility tree along
        // with the null description.
        Image(
            painter = painterResource(id = R.drawable.ic_spc_shield_colored),
            contentDescription = null, // decorative element
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_padding)
                )
                .clearAndSetSemantics { }
                .constrainAs(refLogo) {
                    start.linkTo(parent.start)
                    top.linkTo(refText.top)
                    bottom.linkTo(refText.bottom)
                }
                .size(dimensionResource(R.dimen.icon_size_default))
                .testTag("header_icon"),
            alignment = Alignment.BottomCenter
        )

        // With fillToConstraints, the column stretches between the logo's end and the close
        // button's start, so longer titles wrap inside that gap, up to two lines each.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_padding)
                )
                .constrainAs(refText) {
                    start.linkTo(refLogo.end)
                    top.linkTo(parent.top)
                    end.linkTo(refClose.start)
                    bottom.linkTo(refButton.top)
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title colour follows the same branded switch as the subtitle and the greeting.
            Text(
                text = stringResource(R.string.spc_title),
                modifier = Modifier.testTag("spc_title"),
                color = if (branded) {
                    figmaTextWhite
                } else {
                    ASBTheme.colors.onBackground
                },
                maxLines = 2,
                style = spcType.h2
            )

            // The subtitle is an AnnotatedString, so only the zoneMode span is accent-coloured.
            // The rest of the text uses the branded or onBackground colour.
            Text(
                text = AnnotatedString(
                    text = text,
                    spanStyles = annotations
                ),
                modifier = Modifier
                    .testTag("spc_title_mode")
                    .clickable(
                        interactionSource = interaction,
                        indication = null,
                        onClick = onSubtitle
                    ),
                color = if (branded) {
                    figmaTextWhite
                } else {
                    ASBTheme.colors.onBackground
                },
                maxLines = 2,
                style = spcType.h3
            )
        }

        // The greeting comes from ThemeUtils.greeting, and its text sets the height of the
        // row above the Pro line.
        Text(
            text = stringResource(ThemeUtils.greeting),
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_side)
                )
                .constrainAs(refButton) {
                    top.linkTo(refText.bottom)
                    start.linkTo(parent.start)
                }
                .testTag("greeting"),
            color = if (branded) {
                figmaTextWhite
            } else {
                ASBTheme.colors.onBackground
            },
            style = spcType.h1
        )

        // Zero alpha hides the Pro line when isPro is false but keeps its size, so the button row
        // linked to its bottom stays in place. The test tag gets a _pro suffix only when the line
        // is visible.
        Text(
            text = stringResource(R.string.ssp_protected_pro),
            modifier = Modifier
                .alpha(
                    when (isPro) {
                        true -> 1f
                        false -> 0f
                    }
                )
                .constrainAs(refProtection) {
                    // Sits directly under the greeting and sets the top edge the button row uses
                    // when visible is true.
                    top.linkTo(refButton.bottom)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    bottom = dimensionResource(R.dimen.spc_title_margin)
                )
                .testTag("header_message" + if (isPro) "_pro" else ""),
            color = if (branded) {
                ASBTheme.colors.spcColors.ssProtectionText
            } else {
                ASBTheme.colors.spcColors.bsProtectionText
            },
            style = spcType.h4
        )

        // Turning off minimum touch target enforcement lets the tab buttons measure at their own
        // size instead of being padded out to the default minimum. The nested provider gives both
        // buttons the green ripple.
        CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // The row is painted as one rounded pill in the tab bar colour, and each button
                // inside uses the same background colour.
                Row(
                    modifier = Modifier
                        .alpha(
                            when (visible) {
                                true -> 1f
                                false -> 0f
                            }
                        )
                        .padding(dimensionResource(R.dimen.spc_content_padding))
                        .background(
                            color = if (branded) {
                                ASBTheme.colors.spcColors.ssTabBarBackground
                            } else {
                                ASBTheme.colors.spcColors.bsTabBarBackground
                            },
                            shape = RoundedCornerShape(
                                dimensionResource(R.dimen.spc_tab_rounded_corner)
                            )
                        )
                        .constrainAs(refPrimary) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // When visible is false, both the top and the bottom link to the
                            // parent's bottom, so the row no longer hangs below the Pro line. Zero
                            // alpha hides it.
                            when (visible) {
                                true -> top.linkTo(refProtection.bottom)
                                false -> top.linkTo(parent.bottom)
                            }
                            bottom.linkTo(parent.bottom)
                            // In landscape the row takes half the parent's width and is centred
                            // between its start and end links. In portrait it fills the space
                            // between them.
                            width = when (landscape) {
                                true -> Dimension.percent(0.5f)
                                false -> Dimension.fillToConstraints
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The first button takes half the row's width. It is enabled only when branded
                    // is true, and the second button only when branded is false, so exactly one of
                    // them is enabled at any time.
                    TextButton(
                        onClick = onPrimary,
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.spc_tab_rounded_corner)),
                        enabled = branded,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (branded) {
                                ASBTheme.colors.spcColors.ssTabBarBackground
                            } else {
                                ASBTheme.colors.spcColors.bsTabBarBackground
                            },
                            contentColor = if (branded) {
                                ASBTheme.colors.spcColors.ssEnabledBtnText
                            } else {
                                ASBTheme.colors.spcColors.bsEnabledBtnText
                            },
                            disabledBackgroundColor = ASBTheme.colors.spcColors.bsDisabledBtnBackground,
                            disabledContentColor = if (branded) {
                                ASBTheme.colors.spcColors.ssDisabledBtnText
                            } else {
                                ASBTheme.colors.spcColors.bsDisabledBtnText
                            }
                        ),
                        content = {
                            Text(
                                text = stringResource(R.string.main_home_secure),
                                style = spcType.button,
                                maxLines = 1,
                            )
                        }
                    )

                    // Because the first button has already used half the width, fillMaxWidth here
                    // gives the Box the remaining half. The Box lets the issue badge overlay the
                    // second button.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // Centred in the Box and filling it. In the disabled state it shows the
                        // branded disabled colours when branded is true, and the unbranded tab bar
                        // background otherwise.
                        TextButton(
                            onClick = onSecondary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            enabled = branded.not(),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.spc_tab_rounded_corner)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (branded) {
                                    ASBTheme.colors.spcColors.ssTabBarBackground
                                } else {
                                    ASBTheme.colors.spcColors.bsTabBarBackground
                                },
                                contentColor = if (branded) {
                                    ASBTheme.colors.spcColors.ssEnabledBtnText
                                } else {
                                    ASBTheme.colors.spcColors.bsEnabledBtnText
                                },
                                disabledBackgroundColor = if (branded) {
                                    ASBTheme.colors.spcColors.ssDisabledBtnBackground
                                } else {
                                    ASBTheme.colors.spcColors.bsTabBarBackground
                                },
                                disabledContentColor = if (branded) {
                                    ASBTheme.colors.spcColors.ssDisabledBtnText
                                } else {
                                    ASBTheme.colors.spcColors.bsDisabledBtnText
                                }
                            ),
                            content = {
                                Text(
                                    text = stringResource(R.string.main_home_basic),
                                    style = spcType.button,
                                    maxLines = 1,
                                )
                            }
                        )
                        // The badge sits at the top-end corner of the second button. It is drawn
                        // only when issueState is exactly true, and null or false gives zero
                        // alpha. The test tag changes between _shown and _hidden on the same
                        // condition.
                        Image(
                            painter = painterResource(id = R.drawable.ic_alert_round),
                            contentDescription = null, // decorative element
                            modifier = Modifier
                                .alpha(
                                    when (issueState) {
                                        true -> 1f
                                        else -> 0f
                                    }
                                )
                                .size(dimensionResource(R.dimen.spc_tab_badge_size))
                                .align(Alignment.TopEnd)
                                .testTag("issue_badge${if (issueState == true) "_shown" else "_hidden"}"),
                        )
                    }
                }
            }
        }
    }
}
