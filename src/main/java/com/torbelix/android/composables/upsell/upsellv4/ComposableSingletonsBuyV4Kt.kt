/*
 * Keeps two reusable composable lambdas that draw BuyV4 with fixed arguments, the second placing
 * the first inside a Material Surface.
 */
package com.torbelix.android.composables.upsell.upsellv4

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsBuyV4Kt {
    /**
     * BuyV4 gets the bare Modifier, three empty lambdas that do nothing when invoked, and a
     * mutable list holding one string.
     */
    val `lambda-1`: @Composable () -> Unit = {
        BuyV4(Modifier, {
        }, {
        }, {
        }, mutableListOf("Some text"))
    }

    val `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }
}
