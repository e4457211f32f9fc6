/*
 * Holds two composable lambdas: lambda_1 renders UpsellV6Offer with a plain Modifier, and lambda_2
 * shows it inside a Surface with the theme background color.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.ASBTheme

object ComposableSingletonsUpsellV6OfferKt {
    internal val lambda_1: @Composable () -> Unit = { UpsellV6Offer(Modifier) }

    internal val lambda_2: @Composable () -> Unit = {
        Surface(
            color = ASBTheme.colors.background,
            content = lambda_1,
        )
    }
}
