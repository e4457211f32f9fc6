/*
 * Draws a fixed five-slot bottom bar in Jetpack Compose, where each slot is an equal-width
 * clickable area holding one drawable icon and its own click callback. A slot whose icon is left
 * at R.drawable.ic_none gets no ripple and is disabled whatever enabled says. The third slot also
 * observes downloadCountFlow and marks its icon with a small error-coloured dot while the count is
 * non-null and non-zero. The fourth slot can show badgeCount as text. All slots share one ripple
 * theme provided around them.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Items are drawn fully opaque only when [enabled] is true; a null value dims them
 * but keeps them clickable, false dims and disables them.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    downloadCountFlow: StateFlow<Int?>,
    enabled: Boolean? = null,
    @DrawableRes icon1: Int = R.drawable.ic_none,
    @DrawableRes icon2: Int = R.drawable.ic_none,
    @DrawableRes icon3: Int = R.drawable.ic_none,
    @DrawableRes icon4: Int = R.drawable.ic_none,
    @DrawableRes icon5: Int = R.drawable.ic_none,
    contentDescription1: String? = null,
    contentDescription2: String? = null,
    contentDescription3: String? = null,
    contentDescription4: String? = null,
    contentDescription5: String? = null,
    badgeCount: Int? = null,
    onClick1: () -> Unit = {},
    onClick2: () -> Unit = {},
    onClick3: () -> Unit = {},
    onClick4: () -> Unit = {},
    onClick5: () -> Unit = {},
) {
    // Collected once for the whole bar but read only inside the third slot, so a new emission from
    // the flow recomposes the part that reads it and the dot appears or disappears.
    val downloadCount = downloadCountFlow.collectAsStateLifecycleAware()

    // Each slot uses weight(1f), so the five slots split the full width equally and SpaceAround is
    // left with no free space to distribute. selectableGroup marks the row as one group for
    // accessibility services.
    Row(
        modifier = modifier
            .shadow(elevation = dimensionResource(id = R.dimen.elevation_higher))
            .background(
                color = ASBTheme.colors.homeColors.bottomBarBg,
            )
            .fillMaxWidth()
            .height(height = dimensionResource(id = R.dimen.bottombar_height))
            .selectableGroup(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every slot's ripple below takes its colour from GreenRippleTheme through this provider
        // rather than from the surrounding theme.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            // Worked case: enabled = null with icon1 set gives isEnabled1 = true, so the slot
            // responds to clicks while drawn at 0.26 alpha. Either enabled = false or icon1 left
            // at ic_none makes it false.
            val isEnabled1 = (enabled != false) && icon1 != R.drawable.ic_none
            // remember gives this slot its own interaction source that survives recomposition, so
            // press state isn't reset when the bar recomposes. Each slot keeps a separate one.
            Box(
                modifier = Modifier
                    .alpha(if (enabled == true) 1.0f else 0.26f)
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (icon1 != R.drawable.ic_none) {
                            // Unbounded ripple of icon_size_large radius, so the feedback is a
                            // circle that isn't clipped to the tall slot's bounds.
                            rememberRipple(
                                bounded = false,
                                radius = dimensionResource(R.dimen.icon_size_large)
                            )
                        } else {
                            // An empty slot shows no press feedback, and isEnabled1 already keeps
                            // it from being clicked.
                            null
                        },
                        enabled = isEnabled1,
                        onClickLabel = null,
                        role = Role.Button,
                        onClick = onClick1,
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = icon1),
                    contentDescription = contentDescription1,
                    tint = ASBTheme.colors.onBackground
                )
            }

            // The second slot repeats the first slot's rules with icon2, contentDescription2 and
            // onClick2.
            val isEnabled2 = (enabled != false) && icon2 != R.drawable.ic_none
            Box(
                modifier = Modifier
                    .alpha(if (enabled == true) 1.0f else 0.26f)
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (icon2 != R.drawable.ic_none) {
                            rememberRipple(
                                bounded = false,
                                radius = dimensionResource(R.dimen.icon_size_large)
                            )
                        } else {
                            null
                        },
                        enabled = isEnabled2,
                        onClickLabel = null,
                        role = Role.Button,
                        onClick = onClick2,
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = icon2),
                    contentDescription = contentDescription2,
                    tint = ASBTheme.colors.onBackground
                )
            }

            // ConstraintLayout is used here instead of Box because the badge dot must be placed
            // relative to the icon's edge, not just centred in the slot.
            val isEnabled3 = (enabled != false) && icon3 != R.drawable.ic_none
            ConstraintLayout(
                modifier = Modifier
                    .alpha(if (enabled == true) 1.0f else 0.26f)
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (icon3 != R.drawable.ic_none) {
                            rememberRipple(
                                bounded = false,
                                radius = dimensionResource(R.dimen.icon_size_large)
                            )
                        } else {
                            null
                        },
                        enabled = isEnabled3,
                        onClickLabel = null,
                        role = Role.Button,
                        onClick = onClick3,
                    )
            ) {
                // One reference is for the icon and one is for the badge dot, which is laid out
                // against the icon's end edge.
                val (iconRef, badgeRef) = createRefs()
                // The colour is read during composition so that the onDraw lambda below only uses
                // a plain captured value.
                val colorError = ASBTheme.colors.error
                Icon(
                    painter = painterResource(id = icon3),
                    contentDescription = contentDescription3,
                    modifier = Modifier.constrainAs(iconRef) {
                        // Linking all four sides to the parent centres the icon in the slot,
                        // matching the centred content of the Box slots.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    tint = ASBTheme.colors.onBackground
                )
                // Both null and 0 hide the dot. The dot carries no number, so counts of 1 and 40
                // look the same.
                if (downloadCount.value != null && downloadCount.value != 0) {
                    // These two dimensions become padding on the Canvas, which moves the dot right
                    // of the icon's end and down from the slot's top.
                    val paddingStart = dimensionResource(R.dimen.bottombar_badge_hpadding)
                    val paddingTop = dimensionResource(R.dimen.bottombar_badge_vpadding)
                    // The Canvas has no size modifier, so its drawing area after padding has zero
                    // size and the circle is centred at the padded corner. drawCircle's radius of
                    // 11 is in pixels, not dp, so the dot's size on screen changes with display
                    // density.
                    Canvas(
                        modifier = Modifier
                            .padding(start = paddingStart, top = paddingTop)
                            .constrainAs(badgeRef) {
                                // The badge starts at the icon's end edge but hangs from the
                                // slot's top, not from the icon's top.
                                start.linkTo(iconRef.end)
                                top.linkTo(parent.top)
                            },
                        onDraw = {
                            val radius = 11.0f
                            drawCircle(
                                color = colorError,
                                radius = radius
                            )
                        }
                    )
                }
            }

            // The fourth slot follows the same enable, alpha and ripple rules as the first.
            val isEnabled4 = (enabled != false) && icon4 != R.drawable.ic_none
            Box(
                modifier = Modifier
                    .alpha(if (enabled == true) 1.0f else 0.26f)
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (icon4 != R.drawable.ic_none) {
                            rememberRipple(
                                bounded = false,
                                radius = dimensionResource(R.dimen.icon_size_large)
                            )
                        } else {
                            null
                        },
                        enabled = isEnabled4,
                        onClickLabel = null,
                        role = Role.Button,
                        onClick = onClick4,
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Unlike the third slot's dot, a badgeCount of 0 is still shown, and only null
                // hides it. Box centres both children at the same spot, so the text lies under the
                // icon, which is drawn on top as the later child.
                if (badgeCount != null) {
                    Text(
                        text = "$badgeCount",
                        color = ASBTheme.colors.onBackground,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Icon(
                    painter = painterResource(id = icon4),
                    contentDescription = contentDescription4,
                    tint = ASBTheme.colors.onBackground
                )
            }

            // The fifth slot copies the first slot's rules with its own icon, description and
            // callback.
            val isEnabled5 = (enabled != false) && icon5 != R.drawable.ic_none
            Box(
                modifier = Modifier
                    .alpha(if (enabled == true) 1.0f else 0.26f)
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (icon5 != R.drawable.ic_none) {
                            rememberRipple(
                                bounded = false,
                                radius = dimensionResource(R.dimen.icon_size_large)
                            )
                        } else {
                            null
                        },
                        enabled = isEnabled5,
                        onClickLabel = null,
                        role = Role.Button,
                        onClick = onClick5,
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = icon5),
                    contentDescription = contentDescription5,
                    tint = ASBTheme.colors.onBackground
                )
            }
        }
    }
}

/**
 * With only the flow given, every icon stays at ic_none, so all five slots are disabled, have no
 * ripple and sit at 0.26 alpha. The null count also hides the dot.
 */
@Preview
@Composable
fun BottomBarPreview() {
    BottomBar(
        downloadCountFlow = MutableStateFlow(null),
    )
}
