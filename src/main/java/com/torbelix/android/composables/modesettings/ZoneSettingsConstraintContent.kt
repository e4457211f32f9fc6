/*
 * Lays out a centred title label and an edit icon button pinned to the end, inside a
 * ConstraintLayoutScope supplied by the caller. The title shows state1's text for the CUSTOM
 * preset and the preset's string resource for any other preset. state1, state2 and both change
 * callbacks are also handed to TextLabelCombo. The icon button is enabled and visible only for
 * CUSTOM, and a click on it calls onCustomChange(true).
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.IconButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.composables.commons.TextLabelCombo
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.zoneSettingsType

/**
 * The content block for the preset / custom label and its surrounding edit mode button.
 */
internal class ZoneSettingsConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val preset: ZoneSecurityPreset,
    private val res: ZoneSettingsRes,
    private val onPresetChange: (String) -> Unit,
    private val onCustomChange: (Boolean) -> Unit,
    private val state1: State<String>,
    private val state2: State<Boolean>
) {
    
    @Composable
    operator fun invoke() {
        
        // The references come from the caller's scope, so invoke has to run inside that
        // ConstraintLayout's content.
        val (label, editable) = scope.createRefs()
        
        val changeTitleRowMod = with(scope) {
            Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(start = dimensionResource(R.dimen.gs_menu_item_padding),
                    end = dimensionResource(R.dimen.gs_menu_item_padding))
                .constrainAs(label) {
                    
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Linking both start and end centres the label horizontally at 70% of the
                    // parent's width, so on a 400dp parent it gets 280dp and leaves 60dp on each
                    // side.
                    width = Dimension.percent(0.7f)
                }
        }
        // For CUSTOM the title is state1's text, the same value passed as the next argument.
        val title = when (ZoneSecurityPreset.CUSTOM == preset) {
            true -> state1.value
            else -> stringResource(res.titleRes)
        }
        TextLabelCombo(changeTitleRowMod, title, state1.value, state2.value,
            zoneSettingsType.h1, onPresetChange, onCustomChange)
        
        
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            IconButton(enabled = ZoneSecurityPreset.CUSTOM == preset,
                content = ComposableSingletonsZoneSettingsScreen.lambda1,
                modifier = with(scope) {
                    // For other presets, alpha 0 hides the button but keeps its constrained space,
                    // and enabled=false blocks clicks.
                    Modifier
                        .alpha(if (ZoneSecurityPreset.CUSTOM == preset) 1f else 0f)
                        .padding(start = dimensionResource(R.dimen.gs_menu_item_padding),
                            end = dimensionResource(R.dimen.gs_menu_item_padding))
                        .constrainAs(editable) {
                            
                            // With no start link, the button hugs the parent's end and is centred
                            // vertically.
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                }, onClick = remember(onCustomChange) { { onCustomChange(true) } })
        }
    }
}
