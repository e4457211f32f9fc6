/*
 * Holds reusable composable lambdas for the search-and-menu top bar: a themed search icon, an
 * empty slot, a call to the bar with fixed arguments, and that call wrapped in a themed Surface.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.iconTint

/**
 * Composable lambdas shared by the top app bar with search and menu.
 */
object ComposableSingletons {
    /**
     * The null content description leaves this icon unlabelled for accessibility services.
     */
    internal var lambda_1: @Composable () -> Unit =
        { Icon(painterResource(R.drawable.ic_search_realdeal), null, tint = ASBTheme.iconTint()) }

    internal var lambda_2: @Composable () -> Unit = {}

    /**
     * Passes lambda_2 as the final slot, so that slot draws nothing.
     */
    internal var lambda_3: @Composable () -> Unit = {
        TopAppbarWithSearchAndMenu(
            false,
            {},
            {},
            true,
            {},
            lambda_2
        )
    }

    /**
     * The vars are read when the lambda runs, so reassigning lambda_3 changes this Surface's
     * content.
     */
    internal var lambda_4: @Composable () -> Unit = {
        Surface(
            color = ASBTheme.colors.background,
            content = lambda_3
        )
    }
}
