/*
 * Holds two composable lambdas: lambda_1 renders UpsellV6SecondScreen with no arguments, and
 * lambda_2 places it in a Surface with Surface's default color.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletonsUpsellV6SecondScreenKt {
    internal val lambda_1: @Composable () -> Unit = {
        UpsellV6SecondScreen()
    }

    internal val lambda_2: @Composable () -> Unit = {
        Surface(content = lambda_1)
    }
}
