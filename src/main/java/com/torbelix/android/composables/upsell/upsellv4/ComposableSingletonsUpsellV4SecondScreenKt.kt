/*
 * Keeps two reusable composable lambdas: the first shows UpsellV6SecondScreen with no arguments,
 * and the second passes that first lambda as the content of a Material Surface.
 */
package com.torbelix.android.composables.upsell.upsellv4

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.torbelix.android.composables.upsell.upsellv6.UpsellV6SecondScreen

internal object ComposableSingletonsUpsellV4SecondScreenKt {
    val `lambda-1`: @Composable () -> Unit = {
        UpsellV6SecondScreen()
    }

    val `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }
}
