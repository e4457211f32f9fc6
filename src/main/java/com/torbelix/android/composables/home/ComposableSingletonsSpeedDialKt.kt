/*
 * Supplies the speed dial's menu row labels, all drawn in the dropdown item text color, together
 * with an add-tile composable wrapped in a background Surface. The wrapper reads the add-tile
 * lambda as its content.
 */
package com.torbelix.android.composables.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.dropdownItemTextColor

object ComposableSingletonsSpeedDialKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.sponsored_shortcut),
            color = ASBTheme.dropdownItemTextColor()
        )
    }
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.edit_shortcut),
            color = ASBTheme.dropdownItemTextColor()
        )
    }

    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bm_remove),
            color = ASBTheme.dropdownItemTextColor()
        )
    }

    /**
     * A null dial with isAdd set to true draws the add tile. The navigation callback is empty, so
     * tapping this instance does nothing.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        SpeedDial(
            dial = null,
            isAdd = true,
            navigateToSpeedDialEditor = {
            }
        )
    }

    /**
     * Object properties initialize in declaration order. If this were declared above the add-tile
     * lambda, it would read that lambda while it was still null.
     */
    internal val `lambda-5`: @Composable () -> Unit = {
        Surface(
            color = ASBTheme.colors.background,
            content = `lambda-4`
        )
    }
}
