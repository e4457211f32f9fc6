/*
 * Keeps four composable lambdas that show BuyV6 with fixed sample inputs. lambda_1 and lambda_3
 * call it with identical arguments: a deal text, a buy label, two price strings and true. lambda_2
 * and lambda_4 each wrap one of those in a Surface colored with the theme background.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.ASBTheme

object ComposableSingletonsBuyV6Kt {
    internal val lambda_1: @Composable () -> Unit = {
        BuyV6(
            Modifier,
            {},
            {},
            "Some Deal text",
            {},
            "Monthly buy",
            mutableListOf("RON 200", "RON 45"),
            true,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Surface(
            color = ASBTheme.colors.background,
            content = lambda_1,
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        BuyV6(
            Modifier,
            {},
            {},
            "Some Deal text",
            {},
            "Monthly buy",
            mutableListOf("RON 200", "RON 45"),
            true,
        )
    }

    /**
     * Same wrapper as lambda_2, but around lambda_3.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Surface(
            color = ASBTheme.colors.background,
            content = lambda_3,
        )
    }
}
