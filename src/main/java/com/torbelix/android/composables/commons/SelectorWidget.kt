/*
 * Renders one selectable row by handing its arguments on to SelectVpnLocationWidget inside a
 * column stacked from the top and aligned to the start edge. Below the row sits an animated region
 * that is visible only while step is 0. A tap reaches onWidget only when enabled is true;
 * otherwise the click lambda does nothing, though the row is still drawn and still takes the
 * press.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme

/**
 * Color, rippleTheme and icon have no defaults and must always be passed, although icon itself may
 * be null.
 */
@ExperimentalMaterialApi
@Composable
fun SelectorWidget(
    modifier: Modifier? = Modifier,
    step: Int,
    title: String? = null,
    subtitle: String? = null,
    selectorScreenContentDescription: String = "",
    selected: Boolean = false,
    highlighted: Boolean = false,
    enabled: Boolean = true,
    color: Color,
    rippleTheme: RippleTheme,
    icon: Int?,
    badge: Int? = null,
    onWidget: () -> Unit
) {
    // A null modifier falls back to the bare Modifier, so callers can pass null to drop all outer
    // styling.
    Column(
        modifier = modifier ?: Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is the row's name and the subtitle its country code (the location list passes
        // one); highlighted marks the fastest row, badge is the row's own icon, icon the end one.
        SelectVpnLocationWidget(
            modifier = Modifier.fillMaxWidth(),
            countryCode = subtitle,
            locationName = title,
            fallbackDescription = selectorScreenContentDescription,
            isFastest = highlighted,
            isSelected = selected,
            labelColor = color,
            rippleTheme = rippleTheme,
            flagRes = badge,
            iconRes = icon,
            onClick = { if (enabled) onWidget() }
        )
        // Visibility follows step: with step 0 the region animates in, and with any other value,
        // such as 1, it animates out while keeping the full column width.
        AnimatedVisibility(
            visible = step == 0,
            modifier = Modifier.fillMaxWidth()
        ) {

        }
    }
}

/**
 * Design-time preview of a Bucharest row at step 0, unselected and not highlighted, with no end
 * icon, the default null badge and a click that does nothing.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun SelectorWidgetPreview() {
    SelectorWidget(
        step = 0,
        title = "Bucharest (Romania)",
        subtitle = "RO",
        selectorScreenContentDescription = "",
        selected = false,
        highlighted = false,
        enabled = true,
        color = ASBTheme.colors.onBackground,
        rippleTheme = GreenRippleTheme,
        icon = null
    ) {

    }
}
