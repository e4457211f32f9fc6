/*
 * Exposes, as a static Java field, a lambda that renders UpsellV2 with a bare Modifier.
 */
package com.torbelix.android.composables.upsell.upsellv2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object UpsellV2PreviewContent {
    @JvmField
    val instance: @Composable () -> Unit = {
        UpsellV2(Modifier)
    }
}
