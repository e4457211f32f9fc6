/*
 * Holds six fixed pieces of composable UI for the zone history screen as properties of one object.
 * Each lambda is created once, when the object initializes, and the same instance is returned on
 * every access. Strings, dimensions and colors are read from resources and the theme only when a
 * lambda is invoked, so they follow the current theme and locale.
 */
package com.torbelix.android.composables.history

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.zoneHistoryType
import com.torbelix.android.ui.theme.menuTextColor
import com.torbelix.android.ui.theme.iconTint

/**
 * Shared composable content used by the zone history screen.
 */
object ComposableSingletonsZoneHistoryScreen {

    /**
     * Back-arrow icon whose back string doubles as its content description for accessibility
     * services.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            stringResource(R.string.back),
            tint = ASBTheme.iconTint()
        )
    }

    /**
     * The RowScope receiver means this can only be invoked from inside a RowScope.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.history_popup_delete_all),
            color = ASBTheme.menuTextColor(),
        )
    }

    /**
     * Runs as the content of an AnimatedVisibility block and shows the empty-list message in a
     * full-size, vertically scrollable box.
     */
    internal val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Centered through the enclosing Box's align modifier and styled with the zone history
            // colors and type, not the menu color helper.
            Text(
                stringResource(id = R.string.history_empty_list),
                modifier = Modifier.align(Alignment.Center),
                color = ASBTheme.colors.zoneHistoryColors.text,
                style = zoneHistoryType.h1
            )
        }
    }

    /**
     * A null content description leaves this icon undescribed. Background comes before padding in
     * the chain, so the colored area includes the padding.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreVert, null,
            modifier = Modifier
                .background(color = ASBTheme.colors.background)
                .padding(
                    dimensionResource(
                        R.dimen.zone_history_widget_image_padding
                    )
                ),
            tint = ASBTheme.colors.onBackground,
        )
    }

    /**
     * Another RowScope label using the shared menu text color.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.history_popup_opennewtab),
            color = ASBTheme.menuTextColor()
        )
    }

    /**
     * Same pattern as the other menu labels, only the string differs.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.history_popup_nuke),
            color = ASBTheme.menuTextColor()
        )
    }
}
